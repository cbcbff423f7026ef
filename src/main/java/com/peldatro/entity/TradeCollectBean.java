/*
 * Carries a response with an integer error code, a request identifier and one nested record of
 * trade statistics. The record mixes types: tallies such as the total, more and empty counts and
 * the streak figures are ints. Amounts and rates such as profit, loss and the per-side profit
 * rates are Strings kept exactly as supplied. No method derives one figure from another; each
 * setter stores its argument and each getter hands it back.
 */
package com.peldatro.entity;

/**
 * Unlike ServerListBean, neither this class nor its nested record implements Serializable, so
 * writing an instance to an ObjectOutputStream throws NotSerializableException.
 */
public class TradeCollectBean {

    /**
     * Zero when unset; an absent code and an explicit 0 look the same to callers.
     */
    private int ErrorCode;
    /**
     * Null until setData is called, so callers reading the statistics must check it before
     * dereferencing.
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

    /**
     * Static nested, so it holds no reference to an outer TradeCollectBean and can be constructed
     * on its own.
     */
    public static class DataBean {

        /**
         * totalNum, moreNum and emptyNum are separate ints with no cross-check. A record with 10
         * total, 6 more and 3 empty is stored exactly as given.
         */
        private int totalNum;
        private int moreNum;
        private int emptyNum;
        /**
         * These String fields keep the supplied text unparsed. A caller doing arithmetic must
         * parse them itself: Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on empty or non-numeric text.
         */
        private String profitLoss;
        private String totalProfit;
        private String totalLoss;
        private String profitRate;
        private String profitExpect;
        private String moreProfitRate;
        private String emptyProfitRate;
        /**
         * maxReturn and maxReturnRate are ints, unlike the String rates, so they hold whole
         * numbers only; a figure such as 12.5 cannot be stored without losing the fraction.
         */
        private int maxReturn;
        private int maxReturnRate;
        private String maxProfit;
        private String maxLoss;
        private String avgProfit;
        private String avgLoss;
        /**
         * The average streak lengths are ints too, so an average of 2.5 must be rounded or
         * truncated before it reaches setAvgContinuityProfitNum.
         */
        private int avgContinuityProfitNum;
        private int avgContinuityLossNum;
        private int maxContinuityProfitNum;
        private int maxContinuityLossNum;
        /**
         * These streak totals are ints, while the single-trade maxProfit and maxLoss are Strings,
         * so comparing the two kinds needs parsing on one side.
         */
        private int maxContinuityProfit;
        private int maxContinuityLoss;

        public String getProfitLoss() {
            return profitLoss;
        }

        public void setProfitLoss(String profitLoss) {
            this.profitLoss = profitLoss;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public String getTotalLoss() {
            return totalLoss;
        }

        public void setTotalLoss(String totalLoss) {
            this.totalLoss = totalLoss;
        }

        public String getProfitRate() {
            return profitRate;
        }

        public void setProfitRate(String profitRate) {
            this.profitRate = profitRate;
        }

        public String getProfitExpect() {
            return profitExpect;
        }

        public void setProfitExpect(String profitExpect) {
            this.profitExpect = profitExpect;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getMoreNum() {
            return moreNum;
        }

        public void setMoreNum(int moreNum) {
            this.moreNum = moreNum;
        }

        public int getEmptyNum() {
            return emptyNum;
        }

        public void setEmptyNum(int emptyNum) {
            this.emptyNum = emptyNum;
        }

        public String getMoreProfitRate() {
            return moreProfitRate;
        }

        public void setMoreProfitRate(String moreProfitRate) {
            this.moreProfitRate = moreProfitRate;
        }

        public String getEmptyProfitRate() {
            return emptyProfitRate;
        }

        public void setEmptyProfitRate(String emptyProfitRate) {
            this.emptyProfitRate = emptyProfitRate;
        }

        public int getMaxReturn() {
            return maxReturn;
        }

        public void setMaxReturn(int maxReturn) {
            this.maxReturn = maxReturn;
        }

        public int getMaxReturnRate() {
            return maxReturnRate;
        }

        public void setMaxReturnRate(int maxReturnRate) {
            this.maxReturnRate = maxReturnRate;
        }

        public String getMaxProfit() {
            return maxProfit;
        }

        public void setMaxProfit(String maxProfit) {
            this.maxProfit = maxProfit;
        }

        public String getMaxLoss() {
            return maxLoss;
        }

        public void setMaxLoss(String maxLoss) {
            this.maxLoss = maxLoss;
        }

        public String getAvgProfit() {
            return avgProfit;
        }

        public void setAvgProfit(String avgProfit) {
            this.avgProfit = avgProfit;
        }

        public String getAvgLoss() {
            return avgLoss;
        }

        public void setAvgLoss(String avgLoss) {
            this.avgLoss = avgLoss;
        }

        public int getMaxContinuityProfitNum() {
            return maxContinuityProfitNum;
        }

        public void setMaxContinuityProfitNum(int maxContinuityProfitNum) {
            this.maxContinuityProfitNum = maxContinuityProfitNum;
        }

        public int getMaxContinuityLossNum() {
            return maxContinuityLossNum;
        }

        public void setMaxContinuityLossNum(int maxContinuityLossNum) {
            this.maxContinuityLossNum = maxContinuityLossNum;
        }

        public int getMaxContinuityProfit() {
            return maxContinuityProfit;
        }

        public void setMaxContinuityProfit(int maxContinuityProfit) {
            this.maxContinuityProfit = maxContinuityProfit;
        }

        public int getMaxContinuityLoss() {
            return maxContinuityLoss;
        }

        public void setMaxContinuityLoss(int maxContinuityLoss) {
            this.maxContinuityLoss = maxContinuityLoss;
        }

        public int getAvgContinuityProfitNum() {
            return avgContinuityProfitNum;
        }

        public void setAvgContinuityProfitNum(int avgContinuityProfitNum) {
            this.avgContinuityProfitNum = avgContinuityProfitNum;
        }

        public int getAvgContinuityLossNum() {
            return avgContinuityLossNum;
        }

        public void setAvgContinuityLossNum(int avgContinuityLossNum) {
            this.avgContinuityLossNum = avgContinuityLossNum;
        }
    }
}
