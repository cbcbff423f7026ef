/*
 * Feeds the minute-chart cursor readout from its forex container: night mode, the data model and
 * the detail row under the cursor all come from the holder set with setHolder.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.util.AttributeSet;

import com.vallatec.fx_hang_qing_library.optional.anaother.MinChartMoveLineDetailView;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;

/**
 * The readout of the forex minute-chart cursor (see MinChartMoveLineDetailView).
 */
public class MinChartMoveLineDetailViewWaihuiTianyan extends MinChartMoveLineDetailView {
    private MinChartContainerWaihuiTianyan mHolder;

    public MinChartMoveLineDetailViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHolder(MinChartContainerWaihuiTianyan holder) {
        mHolder = holder;
    }

    @Override
    protected boolean isNightModel() {
        return mHolder != null && mHolder.isNight();
    }

    @Override
    protected StockData getModel() {
        return mHolder == null ? null : mHolder.getDataModel();
    }

    @Override
    protected double[][] getDetail() {
        // Returns no detail while the cursor slot is negative; otherwise the price view gives the
        // row for that slot. Unlike the two getters above, this one needs the holder to be set.
        return mHolder.getScreenIndex() < 0 ? null : mHolder.getTreadPriceView().getDetailByIndex(mHolder.getScreenIndex());
    }
}
