package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.optional.anaother.ChartContentLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;

/**
 * The content area of the futures minute chart: dragging moves the shown window of points,
 * pinching asks the container to show more or fewer.
 */
public class MinChartContentLayoutFutures extends ChartContentLayout {
    private MinChartContainerFutures mHolder;

    public MinChartContentLayoutFutures(Context context) {
        super(context);
    }

    public void setHolder(MinChartContainerFutures holder) {
        mHolder = holder;
    }

    @Override
    protected boolean isCursorModel() {
        return mHolder.getDisplayModel() == MinChartContainer.MinDisplayModel.CURSOR;
    }

    @Override
    protected float getStepWidth() {
        return (getWidth() - mHolder.mRightNumber) / (float) Math.max(1, mHolder.mDisplayCount);
    }

    /** A drag to the right (older points) raises the offset from the newest point. */
    @Override
    protected void drag(int steps) {
        mHolder.changeStockOffset(steps);
    }

    @Override
    protected void zoom(boolean enlarge) {
        if (enlarge) {
            mHolder.enlargeKLineWidth();
        } else {
            mHolder.reduceKLineWidth();
        }
    }
}
