package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.view.View;

/**
 * The side panel beside a stock's minute chart, for its five or ten levels of quotes; the minute
 * container shows it for stocks and funds and gives it no width otherwise.
 */
public class MinChartDetailSwitchView extends View {
    public enum MinChartDetailSwitchType {
        FIVE_TEN_DATA
    }

    private MinChartContainer mHolder;
    private MinChartDetailSwitchType mSwitchType = MinChartDetailSwitchType.FIVE_TEN_DATA;

    public MinChartDetailSwitchView(Context context) {
        super(context);
    }

    public void setHolder(MinChartContainer holder) {
        mHolder = holder;
    }

    public void setSwitchType(MinChartDetailSwitchType switchType) {
        mSwitchType = switchType;
        invalidate();
    }
}
