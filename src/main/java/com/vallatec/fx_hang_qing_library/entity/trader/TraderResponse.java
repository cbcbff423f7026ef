/*
 * Holds a trader lookup reply as read-only data: a success flag and a ResultBean with the trader's
 * code, short name and local short name. There are getters only, so the private fields can be
 * filled only from outside, as deserialization does.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;

/**
 * The Content of a GetSpecifiedTrader reply: whether it succeeded, and the trader.
 */
public class TraderResponse implements Serializable {

    private boolean succeed;
    private ResultBean result;

    /**
     * Defaults to false, so check it before reading getResult.
     */
    public boolean isSucceed() {
        return succeed;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String traderCode;
        private String shortName;
        private String localShortName;

        public String getTraderCode() {
            return traderCode;
        }

        public String getShortName() {
            return shortName;
        }

        public String getLocalShortName() {
            return localShortName;
        }
    }
}
