package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel picker, the kind of the detail screens' indicator picker field.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
