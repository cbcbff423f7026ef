package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The tick list of the detail screens, a list inside the scrolling page.
 */
public class XListViewScrollIsGroup extends ListView {

    public XListViewScrollIsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
