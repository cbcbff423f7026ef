/*
 * Maps the detail reply: YuQingReply supplies success and data, with data typed as DataBean, which
 * wraps a single ResultBean. Every field is a String with a getter only, so a JSON library fills
 * the fields by name and callers only read them. A key missing from the reply leaves its field
 * null.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.model;

/**
 * The reply of detail: one item in full, with its source link and page snapshot (linkimage).
 */
public class YuQingDetailBean extends YuQingReply<YuQingDetailBean.DataBean> {

    /**
     * Fixes YuQingReply's type parameter, so getData() returns this class with no cast.
     */
    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private String title;
            private String share;
            private String text;
            private String link;
            private String traderico;
            /**
             * linkimage and linkImageSmall differ in case, and each JSON key must match its field
             * name exactly.
             */
            private String linkimage;
            private String linkImageSmall;
            private String source;
            private String time;
            /**
             * Kept as text, so a caller must parse it before using it as a colour.
             */
            private String sourcecolor;
            private String summary;
            private String triggerpercent;
            /**
             * The trader code and both names come with the item, so the detail can show its trader
             * without another request.
             */
            private String tradercode;
            private String trader_englishname;
            private String trader_chinesename;

            public String getTitle() {
                return title;
            }

            public String getShare() {
                return share;
            }

            public String getText() {
                return text;
            }

            public String getLink() {
                return link;
            }

            public String getTraderico() {
                return traderico;
            }

            public String getLinkimage() {
                return linkimage;
            }

            public String getLinkImageSmall() {
                return linkImageSmall;
            }

            public String getSource() {
                return source;
            }

            public String getTime() {
                return time;
            }

            public String getSourcecolor() {
                return sourcecolor;
            }

            public String getSummary() {
                return summary;
            }

            public String getTriggerpercent() {
                return triggerpercent;
            }

            public String getTradercode() {
                return tradercode;
            }

            public String getTrader_englishname() {
                return trader_englishname;
            }

            public String getTrader_chinesename() {
                return trader_chinesename;
            }
        }
    }
}
