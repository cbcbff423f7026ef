/*
 * Holds a response made of an integer error code, a request id and a DataBean of three independent
 * boolean conditions; every method only reads or writes one field.
 */
package com.peldatro.entity;

import java.io.Serializable;

public class RenewStatusBean implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set.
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

    /**
     * Three flags with no combined result here; each defaults to false, so an unset flag reads the
     * same as an explicit false, and callers decide how to combine them.
     */
    public static class DataBean implements Serializable {

        private boolean ConditionTime;
        private boolean ConditionBinding;
        private boolean ConditionTrade;

        public boolean isConditionTime() {
            return ConditionTime;
        }

        public void setConditionTime(boolean ConditionTime) {
            this.ConditionTime = ConditionTime;
        }

        public boolean isConditionBinding() {
            return ConditionBinding;
        }

        public void setConditionBinding(boolean ConditionBinding) {
            this.ConditionBinding = ConditionBinding;
        }

        public boolean isConditionTrade() {
            return ConditionTrade;
        }

        public void setConditionTrade(boolean ConditionTrade) {
            this.ConditionTrade = ConditionTrade;
        }
    }
}
