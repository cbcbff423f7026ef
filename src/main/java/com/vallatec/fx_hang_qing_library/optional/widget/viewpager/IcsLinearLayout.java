package com.vallatec.fx_hang_qing_library.optional.widget.viewpager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tabs inside TabPageIndicator.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context) {
        super(context);
    }
}
