package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.graphics.Typeface;

/**
 * What the parts of a K-line chart (its content layout, the cursor's time label) ask of their
 * container; the forex and the futures K-line containers both answer it.
 */
public interface KChartHolder extends ChartContentLayout.Holder {
    StockData getDataModel();

    KChartMiddleLayout.KLinePeriod getKLinePeriod();

    KChartContainer.DisplayModel getDisplayModel();

    int getScreenIndex();

    int getKLineWidth();

    int getKLineSize();

    Typeface getTypeFace();

    boolean isNight();

    void moveKlineToOld();

    void moveKlineToNew();

    void cancelMoveKline();
}
