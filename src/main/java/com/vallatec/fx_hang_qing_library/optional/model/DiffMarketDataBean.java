/*
 * Holds one trader's quotes as nested plain objects. Every field is a string and is kept as given,
 * with no parsing or checking, and each reads null until it is set.
 */
package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.List;

/**
 * One trader's quotes (GetHXMarket): {content:[{n, bid, sel, spread, swapbid, swapsel}]}, per symbol n its buy and
 * sell prices, its spread and its swaps.
 */
public class DiffMarketDataBean {
    /**
     * Null until set. getContent returns this list itself, so callers share it with the bean.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One symbol's row. It has the price fields of TraderMarketHQ (bid as buy, sel as sell, spread
     * as diff) plus the two swaps, but no time.
     */
    public static class ContentBean {
        private String n;
        private String bid;
        private String sel;
        private String spread;
        private String swapbid;
        private String swapsel;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getSel() {
            return sel;
        }

        public void setSel(String sel) {
            this.sel = sel;
        }

        public String getSpread() {
            return spread;
        }

        public void setSpread(String spread) {
            this.spread = spread;
        }

        public String getSwapbid() {
            return swapbid;
        }

        public void setSwapbid(String swapbid) {
            this.swapbid = swapbid;
        }

        public String getSwapsel() {
            return swapsel;
        }

        public void setSwapsel(String swapsel) {
            this.swapsel = swapsel;
        }
    }
}
