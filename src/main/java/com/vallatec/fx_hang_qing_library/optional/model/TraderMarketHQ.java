package com.vallatec.fx_hang_qing_library.optional.model;

/**
 * One record of a pushed quote frame ("02"): trader code, symbol, buy (bid) price, sell price, spread, time
 * (yyyyMMddHHmmss).
 */
public class TraderMarketHQ {
    public String tradecode;
    public String stockcode;
    public String buy;
    public String sell;
    public String diff;
    public String time;

    public TraderMarketHQ(String tradecode, String stockcode, String buy, String sell, String diff, String time) {
        this.tradecode = tradecode;
        this.stockcode = stockcode;
        this.buy = buy;
        this.sell = sell;
        this.diff = diff;
        this.time = time;
    }
}
