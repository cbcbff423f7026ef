package com.vallatec.fx_hang_qing_library.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside a pull-to-refresh layout (the layout asks the list itself whether it can scroll further).
 */
public class PullableRecyclerView extends RecyclerView {

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
