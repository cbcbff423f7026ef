package com.vallatec.fx_hang_qing_library.optional.model;

/**
 * One record of a pushed spread frame ("01"): trader code, symbol, spread, time (yyyyMMddHHmmss).
 */
public class TraderMarketSP {
    public String tradecode;
    public String stockcode;
    public String diff;
    public String time;

    public TraderMarketSP(String tradecode, String stockcode, String diff, String time) {
        this.tradecode = tradecode;
        this.stockcode = stockcode;
        this.diff = diff;
        this.time = time;
    }
}
