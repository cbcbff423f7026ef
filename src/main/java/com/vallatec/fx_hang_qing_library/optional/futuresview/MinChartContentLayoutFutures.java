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
    protected Holder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean isCursorModel() {
        return mHolder.getDisplayModel() == MinChartContainer.MinDisplayModel.CURSOR;
    }

    @Override
    protected float getStepWidth() {
        return (getWidth() - mHolder.mRightNumber) / (float) Math.max(1, mHolder.mDisplayCount);
    }
}
