/*
 * Hosts one BaseWaihuiListParentFragment that fills the content area and is built from the
 * launching intent's extras.
 */
package com.vallatec.fx_hang_qing_library.optional.activity;

import android.os.Bundle;

import com.vallatec.fx_hang_qing_library.base.BaseFragmentActivity;

/**
 * The forex quote list (marketchannel pushToHomepageCurrencyPage): the host of
 * BaseWaihuiListParentFragment.
 */
public class BaseWaihuiListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds it only on first creation, because after recreation the fragment manager restores
        // the fragment and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BaseWaihuiListParentFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
