/*
 * Base class for K-line chart views that, outside the normal display model, turn touches into
 * crosshair selection. Each event's x becomes the holder's screen index, and the holder is then
 * asked to update its views. After a lift or cancel, a runnable hides the crosshair views 500ms
 * later unless a new touch removes it first. setHolder must be called before touches arrive, and
 * it also applies the holder's typeface to the base class's paint.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartBaseView;

/**
 * K线图抽象视图基类
 */
public abstract class KChartStockChartBaseViewFutures extends StockChartBaseView{
    protected KChartContainerFutures mHolder;

    public int currentPositon = -1;

    /**
     * Hides the holder's crosshair views. It is posted 500ms after a lift or cancel and removed on
     * down or move.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHolder.setMoveViewVisibility(View.GONE);
        }
    };

    /**
     * Kept so that showCursorModel can select the same bar again without a new touch.
     */
    private int mLastTouchX;

    public KChartStockChartBaseViewFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KChartStockChartBaseViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartStockChartBaseViewFutures(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLastTouchX = (int) event.getX();
        // In the normal display model, touches go to the base class and no bar is selected.
        if (mHolder.getDisplayModel() == KChartContainer.DisplayModel.NORMAL) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking the gesture, so dragging moves the crosshair
                // instead of scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(mRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(mRunnable);
                break;
            case MotionEvent.ACTION_UP:
                postDelayed(mRunnable, 500);
                break;
            case MotionEvent.ACTION_CANCEL:
                postDelayed(mRunnable, 500);
                break;
            default:
                break;
        }
        // Runs for every action, including up and cancel, so the last x stays selected until the
        // hide runs.
        changePosition(mLastTouchX);
        return true;
    }

    private void changePosition(int x) {
        // Example: x 105, left padding 5 and bar width 10 give index 10. Integer division
        // truncates toward zero, so x 0 with padding 5 gives 0, not -1.
        mHolder.setScreenIndex((x - getPaddingLeft()) / mHolder.getKLineWidth());
        mHolder.updateView();
    }

    public void setHolder(KChartContainerFutures holder) {
        this.mHolder = holder;
        mPaint.setTypeface(mHolder.getTypeFace());
    }

    /**
     * Selects the bar again at the last touched x, which is 0 before any touch.
     */
    public void showCursorModel() {
        changePosition(mLastTouchX);
    }
}
