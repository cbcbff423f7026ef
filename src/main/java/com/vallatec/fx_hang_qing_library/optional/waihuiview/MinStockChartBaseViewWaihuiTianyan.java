/*
 * Turns touches on a minute chart into a selected data index when the shared holder is not in
 * NORMAL display mode. Each touch records its x, scales it across the plot width (view width minus
 * the holder's right margin and blank) into the holder's display window, and pushes the index and
 * x back to the holder. Down and move events cancel any pending exit, while up and cancel schedule
 * it 500 ms later; the exit hides the holder's move view and resets the index to -1. setHolder
 * must run before any touch, because onTouchEvent reads mHolder.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartBaseView;

public abstract class MinStockChartBaseViewWaihuiTianyan extends StockChartBaseView {

    public MinStockChartBaseViewWaihuiTianyan(Context context) {
        super(context);
    }

    public MinStockChartBaseViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinStockChartBaseViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    protected MinChartContainerWaihuiTianyan mHolder;
    public int currentPositon = -1;

    int lastTouchX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before the mode check, so changePosition() can reuse the latest x even after a
        // touch handled in NORMAL mode.
        lastTouchX = (int) event.getX();
        if (mHolder.getDisplayModel() == MinChartContainer.MinDisplayModel.NORMAL) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps scrolling parents from taking over the drag while the selection follows
                // the finger.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(mExitMoveLineModeRunnable);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(mExitMoveLineModeRunnable);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A new ACTION_DOWN within these 500 ms removes this callback, so quick repeated
                // touches keep the selection visible.
                postDelayed(mExitMoveLineModeRunnable, 500);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                postDelayed(mExitMoveLineModeRunnable, 500);
                break;
            }
        }
        // Runs for every action, including UP and CANCEL, so the index reflects where the finger
        // left.
        changePosition(lastTouchX);
        return true;
    }

    // Maps the touch x coordinate to a data index within the displayed range
    private void changePosition(int x) {
        if (mHolder.getDataModel()==null) return;

        // Example: width 400, mRightNumber 50, mBlank 10 gives a plot width of 340; with
        // mDisplayCount 68 and x 172, (170 * 68) / 340 = 34, and mDisplayStart 100 makes index
        // 134.
        float offsetPosition = ((x - 2) * 1.0f * mHolder.mDisplayCount) / (getWidth() - mHolder.mRightNumber - mHolder.mBlank);
        currentPositon = (int) (offsetPosition + mHolder.mDisplayStart);

        mHolder.setScreenIndex(currentPositon);
        mHolder.lastTouchX = x;
    }

    /**
     * Recomputes the index from the last stored touch x, so the selection can be refreshed after
     * the holder's display window changes without a new touch.
     */
    public void changePosition() {
        if (mHolder.getDataModel()==null) return;

        float offsetPosition = ((lastTouchX - 2) * 1.0f * mHolder.mDisplayCount) / (getWidth() - mHolder.mRightNumber - mHolder.mBlank);
        currentPositon = (int) (offsetPosition + mHolder.mDisplayStart);

        mHolder.setScreenIndex(currentPositon);
        mHolder.lastTouchX = lastTouchX;
    }


    private Runnable mExitMoveLineModeRunnable = new Runnable() {
        @Override
        public void run() {
            mHolder.setMoveViewVisibility(View.GONE);
            currentPositon = -1;
            postInvalidate();
        }
    };

    public void setHolder(MinChartContainerWaihuiTianyan holder) {
        mHolder = holder;
        // Dereferences the holder, so it cannot be null here.
        mPaint.setTypeface(mHolder.getTypeFace());
    }

    /**
     * The value is shown as given; -1 is the same value the exit runnable uses to clear the
     * selection.
     */
    public void setCurrentPosition(int p) {
        currentPositon = p;
        postInvalidate();
    }
}
