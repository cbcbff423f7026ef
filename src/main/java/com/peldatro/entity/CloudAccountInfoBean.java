/*
 * Models the cloud account-summary response: an error code and request id around one DataBean.
 * That DataBean carries the currency and the overall balance, equity, free margin and floating
 * profit, plus a list of per-account AccountsBean entries. Each level is a plain getter/setter
 * holder with no logic, so values come back exactly as set, and money amounts stay as decimal
 * strings that callers must parse. All three classes implement Serializable, so a whole tree can
 * be written out together.
 */
package com.peldatro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field makes copies serialized earlier fail to read back.
 */
public class CloudAccountInfoBean implements Serializable {


    /**
     * ErrorCode : 0
     * Data : {"Currency":"USD","TotalBalance":"223569843.6328","TotalEquity":"123897307.6245","TotalFreeMargin":"25147393.7545","TotalFloatingPL":"23569843.6328","accounts":[{"MTId":23579770,"MTAccount":106627,"Server":"BlackBullMarketsUK-Demo","ServerType":"实盘","LastServerSyncTime":"2020-10-08 15:00:00","AccountType":"HEDGED","AccountName":"1","dealerName":"牛仔","dealerLogo":"","bigDealerLogo":"","Currency":"USD","leverage":100,"Balance":"1.3600","Equity":"1.3600","Margin":"2.4600","FreeMargin":"12.9600","CreditFacility":"123.5600","CloseTradePL":"1588.9000","FloatingPL":"158.1500"},{"MTId":23579770,"MTAccount":106627,"Server":"BlackBullMarketsUK-Demo","ServerType":"实盘","LastServerSyncTime":"2020-10-08 15:00:00","AccountType":"HEDGED","AccountName":"1","dealerName":"牛仔","dealerLogo":"","bigDealerLogo":"","Currency":"USD","leverage":100,"Balance":"1.3600","Equity":"1.3600","Margin":"2.4600","FreeMargin":"12.9600","CreditFacility":"123.5600","CloseTradePL":"1588.9000","FloatingPL":"158.1500"}]}
     * requestId : 30b9ac1c-9d14-4345-95d2-bf8c05ede7b8
     */

    private int ErrorCode;
    /**
     * Data is a single object here, unlike the list-shaped Data of the host list and order
     * responses.
     */
    private DataBean Data;
    private String requestId;

    /**
     * ErrorCode is a primitive int, so an instance whose code was never set reports 0, the same
     * value the sample success response shows.
     */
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
     * Must stay Serializable: serializing the outer bean writes this object too, and a nested
     * value that is not Serializable would raise NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Currency : USD
         * TotalBalance : 223569843.6328
         * TotalEquity : 123897307.6245
         * TotalFreeMargin : 25147393.7545
         * TotalFloatingPL : 23569843.6328
         * accounts : [{"MTId":23579770,"MTAccount":106627,"Server":"BlackBullMarketsUK-Demo","ServerType":"实盘","LastServerSyncTime":"2020-10-08 15:00:00","AccountType":"HEDGED","AccountName":"1","dealerName":"牛仔","dealerLogo":"","bigDealerLogo":"","Currency":"USD","leverage":100,"Balance":"1.3600","Equity":"1.3600","Margin":"2.4600","FreeMargin":"12.9600","CreditFacility":"123.5600","CloseTradePL":"1588.9000","FloatingPL":"158.1500"},{"MTId":23579770,"MTAccount":106627,"Server":"BlackBullMarketsUK-Demo","ServerType":"实盘","LastServerSyncTime":"2020-10-08 15:00:00","AccountType":"HEDGED","AccountName":"1","dealerName":"牛仔","dealerLogo":"","bigDealerLogo":"","Currency":"USD","leverage":100,"Balance":"1.3600","Equity":"1.3600","Margin":"2.4600","FreeMargin":"12.9600","CreditFacility":"123.5600","CloseTradePL":"1588.9000","FloatingPL":"158.1500"}]
         */

        private String Currency;
        /**
         * Totals are kept exactly as sent and nothing here sums them from accounts. In the sample,
         * TotalBalance is 223569843.6328 while the two account balances of 1.3600 add to 2.72, so
         * treat the totals as independent values.
         */
        private String TotalBalance;
        private String TotalEquity;
        private String TotalFreeMargin;
        private String TotalFloatingPL;
        /**
         * getAccounts hands back this same list, so adding or removing entries through it changes
         * the bean; a new instance holds null here until set.
         */
        private List<AccountsBean> accounts;

        public String getCurrency() {
            return Currency;
        }

        public void setCurrency(String Currency) {
            this.Currency = Currency;
        }

        public String getTotalBalance() {
            return TotalBalance;
        }

        public void setTotalBalance(String TotalBalance) {
            this.TotalBalance = TotalBalance;
        }

        public String getTotalEquity() {
            return TotalEquity;
        }

        public void setTotalEquity(String TotalEquity) {
            this.TotalEquity = TotalEquity;
        }

        public String getTotalFreeMargin() {
            return TotalFreeMargin;
        }

        public void setTotalFreeMargin(String TotalFreeMargin) {
            this.TotalFreeMargin = TotalFreeMargin;
        }

        public String getTotalFloatingPL() {
            return TotalFloatingPL;
        }

        public void setTotalFloatingPL(String TotalFloatingPL) {
            this.TotalFloatingPL = TotalFloatingPL;
        }

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<AccountsBean> accounts) {
            this.accounts = accounts;
        }

        /**
         * One trading account within the summary; like its parent it must stay Serializable,
         * because it sits inside the serialized accounts list.
         */
        public static class AccountsBean implements Serializable {
            /**
             * MTId : 23579770
             * MTAccount : 106627
             * Server : BlackBullMarketsUK-Demo
             * ServerType : 实盘
             * LastServerSyncTime : 2020-10-08 15:00:00
             * AccountType : HEDGED
             * AccountName : 1
             * dealerName : 牛仔
             * dealerLogo :
             * bigDealerLogo :
             * Currency : USD
             * leverage : 100
             * Balance : 1.3600
             * Equity : 1.3600
             * Margin : 2.4600
             * FreeMargin : 12.9600
             * CreditFacility : 123.5600
             * CloseTradePL : 1588.9000
             * FloatingPL : 158.1500
             */

            private long MTId;// 主账户的id
            /**
             * MTId and MTAccount are separate numbers, 23579770 and 106627 in the sample, so one
             * must not stand in for the other; both are long, so values beyond 2,147,483,647 still
             * fit.
             */
            private long MTAccount;
            private String Server;
            private String ServerType;
            /**
             * LastServerSyncTime is a plain string in yyyy-MM-dd HH:mm:ss layout in the sample,
             * not a parsed time, so it must be parsed before ordering or measuring.
             */
            private String LastServerSyncTime;
            /**
             * AccountType holds text such as HEDGED, and AccountName is a text label even when it
             * looks numeric, like "1".
             */
            private String AccountType;
            private String AccountName;
            /**
             * dealerLogo and bigDealerLogo are two separate strings; nothing here falls back from
             * one to the other, so callers needing a logo check each.
             */
            private String dealerName;//名字
            private String dealerLogo;
            private String bigDealerLogo;//背后
            /**
             * Each account keeps its own Currency apart from the summary's Currency; both are USD
             * in the sample, but nothing here checks that they match.
             */
            private String Currency;
            /**
             * leverage is a whole number such as 100; nothing here applies it to Margin or
             * FreeMargin.
             */
            private long leverage;
            /**
             * Balance through FloatingPL are decimal strings such as "1.3600". Parse them before
             * comparing, for example with BigDecimal, which keeps all four places, because string
             * order puts "12.9600" before "2.4600".
             */
            private String Balance;
            private String Equity;
            private String Margin;
            private String FreeMargin; // 可用
            private String CreditFacility;
            private String CloseTradePL;
            private String FloatingPL;
            /**
             * LoginStatus and LoginType are absent from the sample above; on a new instance they
             * hold 0 and null, so a missing status reads as 0.
             */
            private int LoginStatus;
            private String LoginType;

            public String getLoginType() {
                return LoginType;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, so the
             * plain assignment writes the field without needing this.
             */
            public void setLoginType(String loginType) {
                LoginType = loginType;
            }

            public int getLoginStatus() {
                return LoginStatus;
            }

            public void setLoginStatus(int loginStatus) {
                LoginStatus = loginStatus;
            }

            public String getBigDealerLogo() {
                return bigDealerLogo;
            }

            public void setBigDealerLogo(String bigDealerLogo) {
                this.bigDealerLogo = bigDealerLogo;
            }

            public long getMTId() {
                return MTId;
            }

            public void setMTId(long MTId) {
                this.MTId = MTId;
            }

            public long getMTAccount() {
                return MTAccount;
            }

            public void setMTAccount(long MTAccount) {
                this.MTAccount = MTAccount;
            }

            public String getServer() {
                return Server;
            }

            public void setServer(String Server) {
                this.Server = Server;
            }

            public String getServerType() {
                return ServerType;
            }

            public void setServerType(String ServerType) {
                this.ServerType = ServerType;
            }

            public String getLastServerSyncTime() {
                return LastServerSyncTime;
            }

            public void setLastServerSyncTime(String LastServerSyncTime) {
                this.LastServerSyncTime = LastServerSyncTime;
            }

            public String getAccountType() {
                return AccountType;
            }

            public void setAccountType(String AccountType) {
                this.AccountType = AccountType;
            }

            public String getAccountName() {
                return AccountName;
            }

            public void setAccountName(String AccountName) {
                this.AccountName = AccountName;
            }

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public String getDealerLogo() {
                return dealerLogo;
            }

            public void setDealerLogo(String dealerLogo) {
                this.dealerLogo = dealerLogo;
            }


            public String getCurrency() {
                return Currency;
            }

            public void setCurrency(String Currency) {
                this.Currency = Currency;
            }

            public long getLeverage() {
                return leverage;
            }

            public void setLeverage(long leverage) {
                this.leverage = leverage;
            }

            public String getBalance() {
                return Balance;
            }

            public void setBalance(String Balance) {
                this.Balance = Balance;
            }

            public String getEquity() {
                return Equity;
            }

            public void setEquity(String Equity) {
                this.Equity = Equity;
            }

            public String getMargin() {
                return Margin;
            }

            public void setMargin(String Margin) {
                this.Margin = Margin;
            }

            public String getFreeMargin() {
                return FreeMargin;
            }

            public void setFreeMargin(String FreeMargin) {
                this.FreeMargin = FreeMargin;
            }

            public String getCreditFacility() {
                return CreditFacility;
            }

            public void setCreditFacility(String CreditFacility) {
                this.CreditFacility = CreditFacility;
            }

            public String getCloseTradePL() {
                return CloseTradePL;
            }

            public void setCloseTradePL(String CloseTradePL) {
                this.CloseTradePL = CloseTradePL;
            }

            public String getFloatingPL() {
                return FloatingPL;
            }

            public void setFloatingPL(String FloatingPL) {
                this.FloatingPL = FloatingPL;
            }
        }
    }
}
