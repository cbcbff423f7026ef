package com.vallatec.fx_hang_qing_library.optional.controller;

import com.vallatec.fx_hang_qing_library.optional.anaother.KChartContainer;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsView;

/**
 * The heat (热度) of a stock's day bars, which the K-line heat pane draws, one row a day bar. The
 * heat figures come from the maker's heat service, which the first commit does not name: without
 * it the rows stay 0, kept in step with the day bars.
 */
public class ReduDataManager {
    private final StockData mStockData;
    private final KChartContainer mKChart;

    public ReduDataManager(String code, BaseDetailsView activity, StockData stockData, KChartContainer kChart,
                           short codeType, BaseDetailsView.CODE_TYPE type) {
        mStockData = stockData;
        mKChart = kChart;
    }

    /** Sizes the heat rows to the day bars, keeping the newest figures, and redraws. */
    public void initRedu() {
        int[][] days = mStockData.getKData(com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod.PERIOD_DAY);
        double[][] redu = new double[days == null ? 0 : days.length][1];
        double[][] old = mStockData.getRedu();
        for (int i = 1; old != null && i <= Math.min(old.length, redu.length); i++) {
            redu[redu.length - i] = old[old.length - i];
        }
        mStockData.setRedu(redu);
        mKChart.updateKLineView();
    }
}
