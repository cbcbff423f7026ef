package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartBaseView;

/**
 * Base of the futures minute-chart views. While the cursor shows, a touch moves it to the point
 * under the finger within the shown window (mDisplayStart, mDisplayCount points over the width
 * left of mRightNumber), and the cursor hides 500 ms after the finger lifts.
 */
public abstract class MinStockChartBaseViewFutures extends StockChartBaseView {
    protected MinChartContainerFutures mHolder;
    /** The point under the cursor, -1 for none. */
    public int currentPositon = -1;
    private int lastTouchX;

    private final Runnable mExitMoveLineModeRunnable = new Runnable() {
        @Override
        public void run() {
            mHolder.setMoveViewVisibility(View.GONE);
            currentPositon = -1;
            postInvalidate();
        }
    };

    public MinStockChartBaseViewFutures(Context context) {
        super(context);
    }

    public MinStockChartBaseViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinStockChartBaseViewFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = (int) event.getX();
        if (mHolder.getDisplayModel() == MinChartContainer.MinDisplayModel.NORMAL) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        removeCallbacks(mExitMoveLineModeRunnable);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            postDelayed(mExitMoveLineModeRunnable, 500);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        changePosition();
        return true;
    }

    /** Moves the cursor to the point under the last touch. */
    public void changePosition() {
        if (mHolder.getDataModel() == null) {
            return;
        }
        currentPositon = (lastTouchX - 2) * mHolder.mDisplayCount / Math.max(1, getWidth() - mHolder.mRightNumber) + mHolder.mDisplayStart;
        mHolder.setScreenIndex(currentPositon);
        mHolder.lastTouchX = lastTouchX;
    }

    public void setHolder(MinChartContainerFutures holder) {
        mHolder = holder;
        mPaint.setTypeface(mHolder.getTypeFace());
    }

    /** Marks the point under the cursor (-1: none) and redraws. */
    public void setCurrentPosition(int position) {
        currentPositon = position;
        postInvalidate();
    }
}
