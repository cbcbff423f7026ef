/*
 * Holds a cost-breakdown response: an error code, a request identifier and one record of spread,
 * commission, swap and Silp amounts, each with a matching percentage, plus a total. Every part is
 * a String stored as given, while the total is a double. The class never sums the parts, so the
 * total holds only what setTotalCost received and may differ from them.
 */
package com.peldatro.entity;

public class TraderCostBean {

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
     * Static nested and, like the outer class, not Serializable; it can be built without an
     * enclosing TraderCostBean.
     */
    public static class DataBean {

        private String SpreadCost;
        private String SpreadCostPercentage;
        private String CommissionCost;
        private String CommissionCostPercentage;
        private String SwapCost;
        private String SwapCostPercentage;
        private String SilpCost;
        private String SilpCostPercentage;
        /**
         * A primitive double, so an unset total reads as 0.0 rather than null, while an unset
         * String part reads as null.
         */
        private double TotalCost;

        public double getTotalCost() {
            return TotalCost;
        }

        /**
         * The lower-case parameter name differs from the field, so this plain assignment reaches
         * the field without this. Renaming the parameter to TotalCost would make the line assign
         * the parameter to itself and leave the field unchanged.
         */
        public void setTotalCost(double totalCost) {
            TotalCost = totalCost;
        }

        public String getSpreadCost() {
            return SpreadCost;
        }

        public void setSpreadCost(String SpreadCost) {
            this.SpreadCost = SpreadCost;
        }

        public String getSpreadCostPercentage() {
            return SpreadCostPercentage;
        }

        public void setSpreadCostPercentage(String SpreadCostPercentage) {
            this.SpreadCostPercentage = SpreadCostPercentage;
        }

        public String getCommissionCost() {
            return CommissionCost;
        }

        public void setCommissionCost(String CommissionCost) {
            this.CommissionCost = CommissionCost;
        }

        public String getCommissionCostPercentage() {
            return CommissionCostPercentage;
        }

        public void setCommissionCostPercentage(String CommissionCostPercentage) {
            this.CommissionCostPercentage = CommissionCostPercentage;
        }

        public String getSwapCost() {
            return SwapCost;
        }

        public void setSwapCost(String SwapCost) {
            this.SwapCost = SwapCost;
        }

        public String getSwapCostPercentage() {
            return SwapCostPercentage;
        }

        public void setSwapCostPercentage(String SwapCostPercentage) {
            this.SwapCostPercentage = SwapCostPercentage;
        }

        public String getSilpCost() {
            return SilpCost;
        }

        public void setSilpCost(String SilpCost) {
            this.SilpCost = SilpCost;
        }

        public String getSilpCostPercentage() {
            return SilpCostPercentage;
        }

        public void setSilpCostPercentage(String SilpCostPercentage) {
            this.SilpCostPercentage = SilpCostPercentage;
        }
    }
}
