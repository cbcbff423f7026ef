/*
 * Models the cloud host list response: an error code, a request id and a list of DataBean entries,
 * one per host. Each entry mixes host status with price texts and a nested GoodsIdObjectBean of
 * purchase ids. The status covers the id, IP, region, state, creation and expiry times, days left,
 * and the bound account and monthly trade counts. All classes are plain Serializable holders, so
 * values come back as received, with counts and days as numbers and everything else as text.
 */
package com.peldatro.entity;

import java.io.Serializable;
import java.util.List;

public class CloudHostList implements Serializable {


    /**
     * ErrorCode : 0
     * Data : [{"Amount":"15","UHostId":"VM-44ce2f1a-631a-4f35-af61-3f7b4305d98e","Language":"0","Region":"0","Flag":"0","CreateTime":"2020-10-27 13:11:37","ExpireTime":"2021-01-25 13:11:41","RemainderDays":44,"ServerState":"STARTING","BindRealMTCount":0,"MonthTradeCount":0,"LastServerSyncTime":null}]
     * requestId : 116a2a90-f860-4bfd-ad2a-b32a524839b7
     */

    private int ErrorCode;
    private String requestId;
    /**
     * Data here is a list with one element per host; a new instance holds null until it is set, so
     * check before looping.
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

    /**
     * The USD code, symbol and amount strings sit beside the plain Amount field and are not
     * derived from it; both are read as given.
     */
    public static class DataBean implements Serializable {

        private String code_USD;

        public String getCode_USD() {
            return code_USD;
        }

        public void setCode_USD(String code_USD) {
            this.code_USD = code_USD;
        }

        public String getSymbol_USD() {
            return symbol_USD;
        }

        public void setSymbol_USD(String symbol_USD) {
            this.symbol_USD = symbol_USD;
        }

        public String getAmount_USD() {
            return Amount_USD;
        }

        public void setAmount_USD(String Amount_USD) {
            this.Amount_USD = Amount_USD;
        }

        private String symbol_USD;
        private String Amount_USD;

        /**
         * GoodsId_global_ios : uhost-api-81zj1whe
         * GoodsId_global_android : uhost-api-81zj1whf
         * GoodsId_internal_ios : uhost-api-81zj1whf
         * GoodsId_internal_android : uhost-api-81zj1whf
         */

        private GoodsIdObjectBean GoodsId_Object;

        public GoodsIdObjectBean getGoodsId_Object() {
            return GoodsId_Object;
        }

        public void setGoodsId_Object(GoodsIdObjectBean GoodsId_Object) {
            this.GoodsId_Object = GoodsId_Object;
        }

        /**
         * Holds four purchase ids, one for each pairing of internal or global with ios or android.
         * Nothing here chooses among them, so callers pick the field for their platform and build.
         */
        public static class GoodsIdObjectBean implements Serializable {
            private String GoodsId_internal_ios;// 测试
            private String GoodsId_internal_android;// 测试
            private String GoodsId_global_ios;// 正式
            private String GoodsId_global_android;// 正式

            public String getGoodsId_internal_ios() {
                return GoodsId_internal_ios;
            }

            public void setGoodsId_internal_ios(String GoodsId_internal_ios) {
                this.GoodsId_internal_ios = GoodsId_internal_ios;
            }

            public String getGoodsId_internal_android() {
                return GoodsId_internal_android;
            }

            public void setGoodsId_internal_android(String GoodsId_internal_android) {
                this.GoodsId_internal_android = GoodsId_internal_android;
            }

            public String getGoodsId_global_ios() {
                return GoodsId_global_ios;
            }

            public void setGoodsId_global_ios(String GoodsId_global_ios) {
                this.GoodsId_global_ios = GoodsId_global_ios;
            }

            public String getGoodsId_global_android() {
                return GoodsId_global_android;
            }

            public void setGoodsId_global_android(String GoodsId_global_android) {
                this.GoodsId_global_android = GoodsId_global_android;
            }
        }



        /**
         * Color and AccountName are not in the sample response above; on a new entry both are
         * null.
         */
        private String Color;// 文字的颜色
        private String AccountName;
        /**
         * Amount : 15
         * UHostId : VM-44ce2f1a-631a-4f35-af61-3f7b4305d98e
         * Language : 0
         * Region : 0
         * Flag : 0
         * CreateTime : 2020-10-27 13:11:37
         * ExpireTime : 2021-01-25 13:11:41
         * RemainderDays : 44
         * ServerState : STARTING
         * BindRealMTCount : 0
         * MonthTradeCount : 0
         * LastServerSyncTime : null
         */

        private String Amount;
        private String UHostId;// 云主机的名称
        private String IP;
        /**
         * Language, Region and Flag are numeric-looking codes held as text, "0" in the sample, so
         * compare them with "0" rather than 0.
         */
        private String Language;
        private String Region;
        private String Flag;
        /**
         * CreateTime and ExpireTime are strings in yyyy-MM-dd HH:mm:ss layout in the sample; parse
         * them before comparing or measuring time.
         */
        private String CreateTime;
        private String ExpireTime;
        /**
         * RemainderDays is stored as sent and is not computed from ExpireTime here, so the two can
         * disagree if only one is updated.
         */
        private int RemainderDays;
        /**
         * ServerState is free text such as STARTING; compare it by exact string, case included.
         */
        private String ServerState;
        /**
         * BindRealMTCount and MonthTradeCount are long counts, 0 in the sample, and they also read
         * 0 when unset.
         */
        private long BindRealMTCount;
        private long MonthTradeCount;
        /**
         * RegionName is a display string kept apart from the Region code; nothing here maps one to
         * the other.
         */
        private String RegionName;
        private String UHostPwd;
        /**
         * LastServerSyncTime may be null, as in the sample, so guard against null before using it.
         */
        private String LastServerSyncTime;

        private String Config;// 配置信息

        /**
         * NextTestTime is not in the sample response; its getter returns null on a new entry.
         */
        public String getNextTestTime() {
            return NextTestTime;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * name on the left is the field.
         */
        public void setNextTestTime(String nextTestTime) {
            NextTestTime = nextTestTime;
        }

        private String NextTestTime;// 下次测试的时间

        public String getUHostPwd() {
            return UHostPwd;
        }

        public void setUHostPwd(String uHostPwd) {
            UHostPwd = uHostPwd;
        }



        public String getConfig() {
            return Config;
        }

        public void setConfig(String Config) {
            this.Config = Config;
        }





        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }


        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        /**
         * Amount is text, "15" in the sample, so parse it before doing sums; as strings, "100"
         * sorts before "15".
         */
        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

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

        public long getBindRealMTCount() {
            return BindRealMTCount;
        }

        public void setBindRealMTCount(long BindRealMTCount) {
            this.BindRealMTCount = BindRealMTCount;
        }

        public long getMonthTradeCount() {
            return MonthTradeCount;
        }

        public void setMonthTradeCount(long MonthTradeCount) {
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
