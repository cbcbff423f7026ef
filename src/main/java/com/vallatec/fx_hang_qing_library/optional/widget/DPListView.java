/*
 * Reports to PullRefreshLayout whether the list sits exactly at its top or bottom edge, so the
 * layout can decide when a pull gesture belongs to it.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DPListView extends ListView implements PullRefreshLayout.OnScrollPeakListener {

    public DPListView(Context context) {
        super(context);
    }

    public DPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean scrollTop() {
        // An empty list has no child at index 0, so it never counts as at the top.
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0;
    }

    @Override
    public boolean scrollBottom() {
        int lastVisiblePosition = getLastVisiblePosition();
        int lastIndex = getCount() - 1;
        // Both indices are -1 for an empty list, which makes it report false.
        if (lastVisiblePosition >= 0 && lastIndex >= 0) {
            int childIndex = lastVisiblePosition - getFirstVisiblePosition();
            View view = getChildAt(childIndex);
            int childHeight = 0;
            int bottom = 0;
            if (view != null) {
                bottom = view.getBottom();
                childHeight = view.getHeight();
            }
            int height = getHeight();
            // The last row must end exactly at the inner bottom edge; a partly visible last row
            // reports false.
            return lastVisiblePosition == lastIndex && bottom == height - getPaddingBottom();
        }
        return false;
    }

}
