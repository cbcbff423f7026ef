/*
 * TextView used as one indicator tab, carrying its page index so the tab click listener can map a
 * tap back to a pager page.
 */
package com.vallatec.fx_hang_qing_library.optional.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TabTextView extends TextView {
    /**
     * Set when the tab is created and read through getIndex.
     */
    public int mIndex;

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
       
    }

    /**
     * Passes 0 as the default style resource.
     */
    public TabTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle,0);
        
    }
    @Override
    protected void onFinishInflate() {
        // Runs only when inflated from XML. Tabs built in code get their single line, centering
        // and size from the code that creates them.
        super.onFinishInflate();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setMaxLines(1);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getIndex() {
        return mIndex;
    }
}
