/*
 * A HorizontalScrollView that copies its scroll offset onto a linked view. It reports scroll
 * changes and finger-up to a ScrollViewListener, and IDLE, TOUCH_SCROLL and FLING states to a
 * ScrollViewStateListener. On finger-up, state polling runs only if a Handler was given through
 * setHandler: scrollRunnable then samples getScrollX every 50 ms. It reports FLING while the
 * offset changes and IDLE once two samples match, and a later move cancels the polling. Every
 * touch event also asks the parent not to intercept.
 */
package com.peldatro.wight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * Receives the same (l, t) offset whenever this view scrolls.
     */
    private View mView;
    /**
     * X position recorded on ACTION_DOWN, used as the reference for the move threshold.
     */
    private float mLastX;
    private ScrollViewListener scrollViewListener;
    private ScrollViewStateListener scrollViewStateListener;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context) {
        super(context);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Notifies the listener first, then copies the offset to the linked view.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (mView != null) {
            mView.scrollTo(l, t);
        }
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrollView(View view) {
        this.mView = view;
    }

    public interface ScrollViewListener {
        void onScrollChanged(SyncHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);

        void onTouchEvent(boolean isTouch);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The mask strips the pointer index, so multi-touch actions compare correctly.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (!(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_MOVE) {
                // 触发外层滑动相应区间
                if (Math.abs(ev.getX() - mLastX) > 60) {
                    setEnabled(false);
                    requestDisallowInterceptTouchEvent(true);
                }
                // Every move event reports TOUCH_SCROLL again, with or without a handler.
                scrollType = SyncHorizontalScrollView.ScrollType.TOUCH_SCROLL;
                if (scrollViewStateListener != null) {
                    scrollViewStateListener.onScrollStateChanged(scrollType);
                }
                // 取消滑动停止事件
                if (this.mHandler != null) {
                    // Stops any poll left from an earlier finger-up so it cannot report IDLE or
                    // FLING while the finger is down.
                    mHandler.removeCallbacks(scrollRunnable);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (scrollViewListener != null) {
                scrollViewListener.onTouchEvent(true);
            }
            // 开启滑动停止事件
            if (this.mHandler != null) {
                // Posting without delay makes the first sample run at once against the last stored
                // currentX.
                mHandler.post(scrollRunnable);
            }
        } else {
            // Reached only for ACTION_DOWN, the one action left after the two branches above.
            requestDisallowInterceptTouchEvent(false);
            setEnabled(true);
            mLastX = ev.getX();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    /**
     * 滑动类型
     */
    public enum ScrollType {
        // 停止滑动
        IDLE,
        // 手指按在屏幕上滑动
        TOUCH_SCROLL,
        // 惯性滑动
        FLING
    }

    private ScrollType scrollType = ScrollType.IDLE;

    private Handler mHandler;

    /**
     * 滑动监听时间间隔
     */
    private int scrollDealy = 50;

    /**
     * Last sampled offset. It is not reset after IDLE, so on the next finger-up an unmoved view
     * reads IDLE at once and a moved one reads FLING first.
     */
    private int currentX = -9999999;

    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // For example, a sample of 300 against a stored 250 reports FLING, stores 300 and
            // polls again in 50 ms. A second sample of 300 then matches, reports IDLE and stops.
            if (getScrollX() == currentX) {
                Log.d("", "停止滚动");
                // 处于停止状态
                scrollType = ScrollType.IDLE;

                if (scrollViewStateListener != null) {
                    scrollViewStateListener.onScrollStateChanged(scrollType);
                }

                // Removes any further queued copies of this runnable so polling ends here.
                SyncHorizontalScrollView.this.mHandler.removeCallbacks(this);
                return;
            } else {
                Log.d("", "Fling。。。。。");
                // 滑动类型为手指离开屏幕后的惯性滑动
                scrollType = SyncHorizontalScrollView.ScrollType.FLING;
                if (scrollViewStateListener != null) {
                    scrollViewStateListener.onScrollStateChanged(scrollType);
                }
            }
            // 触发滑动监听
            currentX = getScrollX();
            SyncHorizontalScrollView.this.mHandler.postDelayed(this, scrollDealy);
        }
    };

    /**
     * Without a handler, no IDLE or FLING state is ever reported.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setOnScrollStateChangedListener(
            ScrollViewStateListener scrollViewStateListener) {
        this.scrollViewStateListener = scrollViewStateListener;
    }

    public interface ScrollViewStateListener {
        void onScrollStateChanged(ScrollType scrollType);
    }
}
