package com.vallatec.fx_hang_qing_library.optional.anaother;

/**
 * The kind of instrument a chart shows (StockChartUtility.getStockType): the minute chart's side
 * panel is shown for stocks and funds.
 */
public enum StockType {
    NONE, INDEX, STOCK, STOCKH, FUND, OTHERS
}
