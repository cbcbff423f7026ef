/*
 * Base for minute-chart views that share a MinChartContainer holder and turn touches into a
 * selected point index. In the NORMAL display model touches go to the superclass. Otherwise the
 * view keeps the parent from intercepting, maps each touch x to an index, pushes it to the holder,
 * and on release schedules hiding the move view after 500 ms. setHolder must be called before any
 * touch, since mHolder is dereferenced without a check.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class MinStockChartBaseView extends StockChartBaseView {

    protected MinChartContainer mHolder;

    public int currentPositon = -1;

    public MinStockChartBaseView(Context context) {
        super(context);
    }

    public MinStockChartBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinStockChartBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the move view, clears the selection and redraws; a new DOWN or MOVE cancels it while
     * it is still pending.
     */
    private Runnable mExitMoveLineModeRunnable = new Runnable() {
        @Override
        public void run() {
            mHolder.setMoveViewVisibility(View.GONE);
            currentPositon = -1;
            postInvalidate();
        }
    };

    /**
     * Kept so that changePosition() can recompute the index later without a new touch.
     */
    int lastTouchX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        lastTouchX = x;
        if (mHolder.getDisplayModel() == MinChartContainer.MinDisplayModel.NORMAL) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the parent from intercepting, so a horizontal drag moves the selection
                    // instead of scrolling the container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    this.removeCallbacks(mExitMoveLineModeRunnable);
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    this.removeCallbacks(mExitMoveLineModeRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    postDelayed(mExitMoveLineModeRunnable, 500);
                    break;
            }
        }
        changePosition(x);
        return true;
    }

    private void changePosition(int x) {
        if (mHolder.getDataModel() != null) {
            // Scales x - 2 across the full-session point count. For example, width 480, 240 points
            // and x = 242 give index 120.
            int curTouch = (x - 2) * (mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint() : mHolder.getDataModel().getMinTotalPoint()) / getWidth();
            currentPositon = curTouch;
            mHolder.setScreenIndex(curTouch);
        }
    }

    public void changePosition() {
        if (mHolder.getDataModel() != null) {
            final int curTouch = (lastTouchX - 2) * (mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint() : mHolder.getDataModel().getMinTotalPoint()) / getWidth();
            currentPositon = curTouch;
            mHolder.setScreenIndex(curTouch);
        }
    }

    public void setHolder(MinChartContainer minChartContainer) {
        this.mHolder = minChartContainer;
        // The holder's typeface is applied to the shared paint, so the labels use it.
        this.mPaint.setTypeface(this.mHolder.getTypeFace());
    }

    public void setCurrentPosition(int i) {
        currentPositon = i;
        postInvalidate();
    }
}
