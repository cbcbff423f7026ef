/*
 * Turns touches on a forex K-line chart into cursor moves whenever the holder is not in normal
 * display. Each such event sets the holder's cursor slot from the touch x and asks the holder to
 * redraw. Lifting the finger schedules the cursor views to hide after 500 ms. In normal display
 * the touch goes to the base view instead, and setHolder must be called before any touch because
 * every path reads the holder.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartBaseView;

/**
 * Base of the forex K-line views: in cursor mode a touch moves the cursor to the bar under the
 * finger, and the cursor hides 500 ms after the finger lifts.
 */
public abstract class KChartStockChartBaseViewWaihuiTianyan extends StockChartBaseView {
    protected KChartContainerWaihuiTianyan mHolder;

    private int mLastTouchX;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHolder.setMoveViewVisibility(View.GONE);
        }
    };

    public KChartStockChartBaseViewWaihuiTianyan(Context context) {
        super(context);
    }

    public KChartStockChartBaseViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartStockChartBaseViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The x is kept on every event, normal display included, so that showCursorModel can put
        // the cursor where the finger last was.
        mLastTouchX = (int) event.getX();
        if (mHolder.getDisplayModel() == KChartContainer.DisplayModel.NORMAL) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops the parent from taking over the drag while the cursor follows the finger;
                // a new down or move also cancels any pending hide.
                getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(mRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(mRunnable, 500);
                break;
            default:
                break;
        }
        changePosition(mLastTouchX);
        return true;
    }

    /** The bar slot under x: (x - paddingLeft) / bar width. */
    private void changePosition(int x) {
        // Uses integer division: with 10 px of padding and 8 px bars, x = 45 gives (45 - 10) / 8 =
        // slot 4.
        mHolder.setScreenIndex((x - getPaddingLeft()) / mHolder.getKLineWidth());
        mHolder.updateView();
    }

    public void setHolder(KChartContainerWaihuiTianyan holder) {
        mHolder = holder;
        mPaint.setTypeface(mHolder.getTypeFace());
    }

    public void showCursorModel() {
        changePosition(mLastTouchX);
    }
}
