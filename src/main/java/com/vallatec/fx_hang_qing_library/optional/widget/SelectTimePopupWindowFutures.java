package com.vallatec.fx_hang_qing_library.optional.widget;

import android.app.Activity;
import android.view.View;

/**
 * The period menu of the futures detail: the forex detail's menu, with the same periods in the
 * same rows (mMinPeriodArray).
 */
public class SelectTimePopupWindowFutures extends SelectWaihuiKlineTimePopupWindow {

    public SelectTimePopupWindowFutures(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
