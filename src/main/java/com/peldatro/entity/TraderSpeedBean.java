/*
 * Holds a trade-speed response: an error code, a request identifier and one record of six strings.
 * These are a unit and five average speeds for the dealer, all dealers, opening, closing and
 * overall trades. Values are stored and returned as given, with no parsing or conversion.
 */
package com.peldatro.entity;

public class TraderSpeedBean {

    /**
     * Zero unless set, indistinguishable from an explicit 0.
     */
    private int ErrorCode;
    /**
     * Null until setData runs; check it before reading any speed.
     */
    private DataBean Data;
    private String requestId;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static class DataBean {

        /**
         * The class neither attaches unit to the speed strings nor converts between units.
         * Comparing speeds from two records is left to the caller, who must read and match each
         * record's unit.
         */
        private String unit;
        private String dealerAvgTradeSpeed;
        private String allDealerAvgTradeSpeed;
        private String openAvgTradeSpeed;
        private String closeAvgTradeSpeed;
        private String avgTradeSpeed;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDealerAvgTradeSpeed() {
            return dealerAvgTradeSpeed;
        }

        public void setDealerAvgTradeSpeed(String dealerAvgTradeSpeed) {
            this.dealerAvgTradeSpeed = dealerAvgTradeSpeed;
        }

        public String getAllDealerAvgTradeSpeed() {
            return allDealerAvgTradeSpeed;
        }

        public void setAllDealerAvgTradeSpeed(String allDealerAvgTradeSpeed) {
            this.allDealerAvgTradeSpeed = allDealerAvgTradeSpeed;
        }

        public String getOpenAvgTradeSpeed() {
            return openAvgTradeSpeed;
        }

        public void setOpenAvgTradeSpeed(String openAvgTradeSpeed) {
            this.openAvgTradeSpeed = openAvgTradeSpeed;
        }

        public String getCloseAvgTradeSpeed() {
            return closeAvgTradeSpeed;
        }

        public void setCloseAvgTradeSpeed(String closeAvgTradeSpeed) {
            this.closeAvgTradeSpeed = closeAvgTradeSpeed;
        }

        public String getAvgTradeSpeed() {
            return avgTradeSpeed;
        }

        public void setAvgTradeSpeed(String avgTradeSpeed) {
            this.avgTradeSpeed = avgTradeSpeed;
        }
    }
}
