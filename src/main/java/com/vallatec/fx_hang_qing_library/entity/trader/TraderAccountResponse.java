/*
 * Holds a trading-account response: a request id, a timestamp and one ContentBean with a success
 * flag, a message and a list of ResultBean rows describing accounts. Each level is a Serializable
 * bean with getters and setters over plain fields. Each toString nests the level below, so
 * printing the top object prints every row. ResultBean's toString leaves out its isShow field.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;
import java.util.List;

public class TraderAccountResponse implements Serializable {

    /**
     * Null until setContent runs; toString then prints Content=null instead of throwing.
     */
    private ContentBean Content;
    private String RequestId;
    private String Timestamp;

    @Override
    public String toString() {
        return "TraderAccountResponse{" +
                "Content=" + Content +
                ", RequestId='" + RequestId + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                '}';
    }

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    /**
     * succeed defaults to false, so isSucceed returns false on a bean whose flag was never set.
     */
    public static class ContentBean implements Serializable {

        private boolean succeed;
        private String message;
        /**
         * getResult hands back this same list, so callers that add or remove rows change this
         * bean. Serialization works only if the list object itself is Serializable, as ArrayList
         * is.
         */
        private List<ResultBean> result;

        @Override
        public String toString() {
            // Prints result through List.toString, which calls ResultBean.toString on each row,
            // giving a bracketed comma-separated list, or null.
            return "ContentBean{" +
                    "succeed=" + succeed +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }

        public boolean isSucceed() {
            return succeed;
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * spread, maxLever, outStockRatio, entryCondition and minCash are kept as the strings
         * given to the setters. Nothing here parses, trims or checks them, so callers doing
         * arithmetic must parse them and handle null.
         */
        public static class ResultBean implements Serializable {

            private String accountName;
            private String category;
            private String spread;
            private String maxLever;
            private String outStockRatio;
            private String entryCondition;
            private String spreadType;
            private String minCash;
            /**
             * The four booleans default to false, so isAllowLockPosition, isAllowScalping,
             * isAllowEA and isShow return false for a row whose setters never ran.
             */
            private boolean allowLockPosition;
            private boolean allowScalping;
            private boolean allowEA;
            /**
             * Exposed as isShow() and setShow(), so JavaBeans introspection sees a property named
             * show rather than isShow.
             */
            private boolean isShow;

            /**
             * String fields are wrapped in single quotes except outStockRatio, which prints bare;
             * booleans print as true or false.
             */
            @Override
            public String toString() {
                return "ResultBean{" +
                        "accountName='" + accountName + '\'' +
                        ", category='" + category + '\'' +
                        ", spread='" + spread + '\'' +
                        ", maxLever='" + maxLever + '\'' +
                        ", outStockRatio=" + outStockRatio +
                        ", entryCondition='" + entryCondition + '\'' +
                        ", spreadType='" + spreadType + '\'' +
                        ", minCash='" + minCash + '\'' +
                        ", allowLockPosition=" + allowLockPosition +
                        ", allowScalping=" + allowScalping +
                        ", allowEA=" + allowEA +
                        '}';
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public String getMaxLever() {
                return maxLever;
            }

            public void setMaxLever(String maxLever) {
                this.maxLever = maxLever;
            }

            public String getOutStockRatio() {
                return outStockRatio;
            }

            public void setOutStockRatio(String outStockRatio) {
                this.outStockRatio = outStockRatio;
            }

            public String getEntryCondition() {
                return entryCondition;
            }

            public void setEntryCondition(String entryCondition) {
                this.entryCondition = entryCondition;
            }

            public String getSpreadType() {
                return spreadType;
            }

            public void setSpreadType(String spreadType) {
                this.spreadType = spreadType;
            }

            public String getMinCash() {
                return minCash;
            }

            public void setMinCash(String minCash) {
                this.minCash = minCash;
            }

            public boolean isAllowLockPosition() {
                return allowLockPosition;
            }

            public void setAllowLockPosition(boolean allowLockPosition) {
                this.allowLockPosition = allowLockPosition;
            }

            public boolean isAllowScalping() {
                return allowScalping;
            }

            public void setAllowScalping(boolean allowScalping) {
                this.allowScalping = allowScalping;
            }

            public boolean isAllowEA() {
                return allowEA;
            }

            public void setAllowEA(boolean allowEA) {
                this.allowEA = allowEA;
            }
        }
    }
}
