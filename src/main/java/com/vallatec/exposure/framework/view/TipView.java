package com.vallatec.exposure.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice over a list (layout tag).
 */
public class TipView extends TextView {

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
