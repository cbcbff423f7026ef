package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.optional.anaother.ChartContentLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartHolder;

/**
 * The content area of a K-line chart (the forex one, and the futures one through
 * KChartContentLayoutFutures): dragging moves the bars, pinching changes their width, and a cursor
 * taken to the left or right end scrolls on to older or newer bars until the finger lifts.
 */
public class KChartWaihuiTianyanContentLayout extends ChartContentLayout {
    private KChartHolder mHolder;
    /** -1 scrolling to older bars, 1 to newer, 0 none. */
    private int mAutoMove;

    public KChartWaihuiTianyanContentLayout(Context context) {
        super(context);
    }

    public void setHolder(KChartHolder holder) {
        mHolder = holder;
    }

    @Override
    protected Holder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean isCursorModel() {
        return mHolder.getDisplayModel() == KChartContainer.DisplayModel.CURSOR;
    }

    @Override
    protected float getStepWidth() {
        return mHolder.getKLineWidth();
    }

    @Override
    protected void moveCursor(float x, boolean up) {
        if (up) {
            if (mAutoMove != 0) {
                mHolder.cancelMoveKline();
            }
            mAutoMove = 0;
        } else if (mAutoMove == 0 && x < mHolder.getKLineWidth()) {
            mAutoMove = -1;
            mHolder.moveKlineToOld();
        } else if (mAutoMove == 0 && x > mHolder.getKLineSize() * mHolder.getKLineWidth()) {
            mAutoMove = 1;
            mHolder.moveKlineToNew();
        }
    }
}
