package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;

import com.vallatec.fx_hang_qing_library.optional.anaother.ChartContentLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartContainer;

/**
 * The content area of the forex minute chart: dragging moves the shown points, pinching asks the
 * container to show more or fewer.
 */
public class MinChartWaihuiTianyanContentLayout extends ChartContentLayout {
    private MinChartContainerWaihuiTianyan mHolder;

    public MinChartWaihuiTianyanContentLayout(Context context) {
        super(context);
    }

    public void setHolder(MinChartContainerWaihuiTianyan holder) {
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
        return (getWidth() - mHolder.mRightNumber - mHolder.mBlank) / Math.max(1, mHolder.mDisplayCount);
    }
}
