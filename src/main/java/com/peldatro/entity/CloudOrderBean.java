/*
 * Models the response listing cloud purchase orders: an error code, a request id and a list of
 * DataBean entries, one per order. Each entry records the order and payment ids, platform, app id,
 * amounts, status, finish time and return code. It also records the host bought, its zone,
 * language, months and config. They are plain Serializable holders, so values come back as
 * received.
 */
package com.peldatro.entity;

import java.io.Serializable;
import java.util.List;

public class CloudOrderBean implements Serializable {

    /**
     * ErrorCode : 0
     * Data : [{"order_id":"1de39aa4-5473-487d-b62e-5c432c455960","platform":"google","app_id":"net.mcxt.app.global","amount":"0.03","trade_status":11,"finished_at":"2021-01-26 23:15:49","return_code":"ok","Zone":"0","Language":"0","UHostId":"VM-1f8e551b-9d3a-4c59-9bb7-c6c8b7ee0013","Months":"1","Config":"1","diplay_amount":10,"currencySymbol":"$"}]
     * requestId : 936d6384-f2a1-4090-af86-5550cbb0af65
     */

    private int ErrorCode;
    private String requestId;
    /**
     * Data is a list with one element per order, and it is null on a new instance until set.
     */
    private List<DataBean> Data;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {
        /**
         * order_id : 1de39aa4-5473-487d-b62e-5c432c455960
         * platform : google
         * app_id : net.mcxt.app.global
         * amount : 0.03
         * trade_status : 11
         * finished_at : 2021-01-26 23:15:49
         * return_code : ok
         * Zone : 0
         * Language : 0
         * UHostId : VM-1f8e551b-9d3a-4c59-9bb7-c6c8b7ee0013
         * Months : 1
         * Config : 1
         * diplay_amount : 10
         * currencySymbol : $
         */

        private String order_id;
        private String platform;
        private String app_id;
        /**
         * order_id and payment_id are separate strings; payment_id is absent from the sample, so
         * it can be null while order_id is set.
         */
        private String payment_id;
        /**
         * amount and diplay_amount are separate fields with no conversion between them; the sample
         * pairs 0.03 with 10 and a $ symbol, so one must not stand in for the other.
         */
        private String amount;
        /**
         * trade_status is held as text although the sample sends the number 11, so compare it with
         * "11" rather than 11.
         */
        private String trade_status;
        private String finished_at;
        private String return_code;
        private String diplay_amount;
        /**
         * UserId is not in the sample; on a new entry it is null.
         */
        private String UserId;
        private String currencySymbol;// 显示
        /**
         * Zone is text, "0" in the sample, so compare it as a string.
         */
        private String Zone;
        /**
         * Language is an int here, while the host list keeps Language as a string; values read
         * from this class compare as numbers, such as 0.
         */
        private int Language;
        /**
         * UHostId has the same VM-prefixed form as the UHostId of CloudHostList entries, so the
         * two can be matched by exact string.
         */
        private String UHostId;
        /**
         * Months and Config are ints, shown in the sample as "1"; code reading them works with the
         * number 1, not the string.
         */
        private int Months;
        public String getDiplay_amount() {
            return diplay_amount;
        }

        public void setDiplay_amount(String diplay_amount) {
            this.diplay_amount = diplay_amount;
        }
        private int Config;
        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }
        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTrade_status() {
            return trade_status;
        }

        public void setTrade_status(String trade_status) {
            this.trade_status = trade_status;
        }

        public String getFinished_at() {
            return finished_at;
        }

        public void setFinished_at(String finished_at) {
            this.finished_at = finished_at;
        }

        public String getReturn_code() {
            return return_code;
        }

        public void setReturn_code(String return_code) {
            this.return_code = return_code;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public int getLanguage() {
            return Language;
        }

        public void setLanguage(int Language) {
            this.Language = Language;
        }

        public String getUHostId() {
            return UHostId;
        }

        public void setUHostId(String UHostId) {
            this.UHostId = UHostId;
        }

        public int getConfig() {
            return Config;
        }

        public void setConfig(int Config) {
            this.Config = Config;
        }

        public int getMonths() {
            return Months;
        }

        public void setMonths(int Months) {
            this.Months = Months;
        }



    }
}
