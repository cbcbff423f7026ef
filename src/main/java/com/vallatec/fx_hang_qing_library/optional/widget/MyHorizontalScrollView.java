/*
 * Spreads a fixed set of seven menu tabs evenly across this horizontal scroll view when together
 * they are narrower than the view. After inflation or attachment, a handler polls every 100 ms
 * until the view and all tabs have non-zero widths. Then, if the tabs plus their margins leave
 * spare room, it posts a second message that gives every tab equal left and right margins. The
 * tabs are looked up by id, and their parent must use LinearLayout params.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;

import java.util.ArrayList;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private ArrayList<View> childViews = new ArrayList<View>();

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list order has no effect on the margin math, but every id must resolve to a
        // descendant, because later code reads each entry's layout params.
        childViews.add(findViewById(R.id.menu_select_1));
        childViews.add(findViewById(R.id.menu_select_2));
        childViews.add(findViewById(R.id.menu_select_3));
        childViews.add(findViewById(R.id.menu_select_4));
        childViews.add(findViewById(R.id.menu_select_5));
        childViews.add(findViewById(R.id.menu_select_6));
        childViews.add(findViewById(R.id.more_select));
        // Widths are still zero right after inflation, so the first check is delayed and retried.
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_MENU, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the pending message first keeps a single polling chain running when attach
        // follows inflation.
        mHandler.removeMessages(MSG_REFRESH_MENU);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_MENU, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping all pending messages stops polling and adjustment once the view is off screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Returns false while this view or any tab is still unmeasured, which makes the handler retry.
     * Returns true once all are measured, and schedules the adjustment only if there is spare
     * room. Example: a width of 1080 with tabs totalling 700 and margins totalling 140 gives 840 <
     * 1080, so the adjustment runs.
     */
    public boolean checkAdjustTabWidth() {
        int this_width = this.getWidth();
        int childWidth = 0;
        int childMarginWidth = 0;
        int size = childViews.size();
        for (int i = 0; i < size; i++) {
            View view = childViews.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            childMarginWidth += layoutParams.leftMargin + layoutParams.rightMargin;
            if (view.getWidth() > 0) {
                childWidth += view.getWidth();
            } else {
                childWidth = 0;
                break;
            }
        }

        if (childWidth > 0 && this_width > 0) {
            if (childWidth + childMarginWidth < this_width) {
                mHandler.sendEmptyMessageDelayed(MSG_ADJUST_TAB_WIDTH, 0);
            }

            return true;
        }
        return false;
    }

    public void performAdjustTabWidth() {
        int this_width = this.getWidth();
        int childWidth = 0;
        int childMarginWidth = 0;
        int size = childViews.size();
        for (int i = 0; i < size; i++) {
            View view = childViews.get(i);
            childWidth += view.getWidth();
        }

        // Splits the leftover width equally on both sides of each tab using integer division.
        // Example: (1080 - 700) / 7 / 2 = 27, so 378 of the 380 spare pixels are used.
        int newMargin = (this_width - childWidth) / size / 2;

        for (int i = 0; i < size; i++) {
            View view = childViews.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Keeps only the last tab's previous left margin, and only for the log line below.
            childMarginWidth = layoutParams.leftMargin;
            layoutParams.leftMargin = newMargin;
            layoutParams.rightMargin = newMargin;

            view.setLayoutParams(layoutParams);
        }

        Logx.i("行情内页 adjustTabWidth this_width=" + this_width + " childWidth=" + childWidth + " childMarginWidth=" + childMarginWidth + "---> " + newMargin);

        // The margins changed through the layout params, so the tabs must be remeasured and
        // redrawn.
        forceLayout();
        requestLayout();
        postInvalidate();
    }

    private static final int MSG_ADJUST_TAB_WIDTH = 0;
    public static final int MSG_REFRESH_MENU = 281;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    case MSG_REFRESH_MENU:
                        this.removeMessages(MSG_REFRESH_MENU);
                        try {
                            boolean checkOK = checkAdjustTabWidth();
                            if (!checkOK) {
                                // Keeps polling every 100 ms until both this view and every tab
                                // report a width; after that, polling stops.
                                this.sendEmptyMessageDelayed(MSG_REFRESH_MENU, 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_ADJUST_TAB_WIDTH:
                        performAdjustTabWidth();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
