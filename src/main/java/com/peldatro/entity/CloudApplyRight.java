/*
 * Models the reply to a check on whether a cloud host may be requested: an error code and request
 * id around a DataBean that holds a yes/no flag and a tip text.
 */
package com.peldatro.entity;

public class CloudApplyRight {

    /**
     * ErrorCode : 0
     * Data : {"canAskForUHost":true,"tip":""}
     * requestId : 01e251ec-552b-4056-813c-6c0eadaf8a90
     */

    private int ErrorCode;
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
         * canAskForUHost : true
         * tip :
         */

        private boolean canAskForUHost;
        private String tip;

        /**
         * Uses the is-prefix getter form for a boolean; a new DataBean reports false until the
         * flag is set.
         */
        public boolean isCanAskForUHost() {
            return canAskForUHost;
        }

        public void setCanAskForUHost(boolean canAskForUHost) {
            this.canAskForUHost = canAskForUHost;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
