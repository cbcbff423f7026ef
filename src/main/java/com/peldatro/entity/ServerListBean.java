/*
 * Holds a response made of an integer error code, a request identifier and a list of per-host
 * records, each record a flat set of string and integer properties. Nothing is computed or
 * checked: each setter stores its argument as given and each getter returns the stored value or
 * reference. The outer class and its nested record class both implement Serializable. A whole
 * instance, list included, can therefore go through Java serialization, provided the List
 * implementation it holds is serializable too.
 */
package com.peldatro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that id, and an instance serialized before the change will not
 * deserialize after it.
 */
public class ServerListBean implements Serializable {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    private int ErrorCode;
    private String requestId;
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

    /**
     * Returns the stored list reference itself, or null if setData was never called; changes made
     * through the returned list show in this object.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }


    public static class DataBean implements Serializable {


        /**
         * Bean introspection leaves a name unchanged when its first two letters are capitals. So
         * getUHostId and getIP map to properties UHostId and IP, while getRemainderDays maps to
         * remainderDays.
         */
        private String UHostId;
        private String IP;
        private String Language;
        private String Region;
        private String Flag;
        private String CreateTime;
        private String ExpireTime;
        private int RemainderDays;
        private String ServerState;
        private int BindRealMTCount;
        private int MonthTradeCount;
        private String LastServerSyncTime;

        public String getUHostId() {
            return UHostId;
        }

        public void setUHostId(String UHostId) {
            this.UHostId = UHostId;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }


        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String Region) {
            this.Region = Region;
        }


        public String getFlag() {
            return Flag;
        }

        public void setFlag(String Flag) {
            this.Flag = Flag;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(String ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public int getRemainderDays() {
            return RemainderDays;
        }

        public void setRemainderDays(int RemainderDays) {
            this.RemainderDays = RemainderDays;
        }


        public String getServerState() {
            return ServerState;
        }

        public void setServerState(String ServerState) {
            this.ServerState = ServerState;
        }

        public int getBindRealMTCount() {
            return BindRealMTCount;
        }

        public void setBindRealMTCount(int BindRealMTCount) {
            this.BindRealMTCount = BindRealMTCount;
        }

        public int getMonthTradeCount() {
            return MonthTradeCount;
        }

        public void setMonthTradeCount(int MonthTradeCount) {
            this.MonthTradeCount = MonthTradeCount;
        }

        public String getLastServerSyncTime() {
            return LastServerSyncTime;
        }

        public void setLastServerSyncTime(String LastServerSyncTime) {
            this.LastServerSyncTime = LastServerSyncTime;
        }


    }
}
