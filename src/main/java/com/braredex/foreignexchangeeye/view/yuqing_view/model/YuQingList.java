/*
 * Maps one page of the feed: YuQingReply supplies success and data, and DataBean adds its own
 * succeed flag and a ResultBean holding the items. Each YuQingsBean implements YuQingEntity, so
 * items and YuQingHeadBean.Result counts can share one list of feed rows. Every field is a String
 * with a getter only and is filled by field name, so a key missing from the reply leaves its field
 * null.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.model;

import java.util.List;

/**
 * The reply of recommend and list: one page of feed items.
 */
public class YuQingList extends YuQingReply<YuQingList.DataBean> {

    public static class DataBean {
        /**
         * Separate from the inherited success flag; each is read from its own key and must be
         * checked on its own.
         */
        private boolean succeed;
        private ResultBean result;

        public boolean isSucceed() {
            return succeed;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Named in camel case, so the reply's key must be exactly yuQings. It is null when the
             * key is missing, so check it before iterating.
             */
            private List<YuQingsBean> yuQings;

            public List<YuQingsBean> getYuQings() {
                return yuQings;
            }

            /**
             * One item. sourcecolor is "#RRGGBB", triggerpercent a number from 0 to 3, text may
             * mark words with &lt;em&gt;.
             */
            public static class YuQingsBean implements YuQingEntity {
                /**
                 * These three ids share their names with MaiDianSave.FieldsBean's fields, so an
                 * exposure or click record can copy them from the item.
                 */
                private String item_id;
                private String scene_id;
                private String trace_info;
                /**
                 * rawtime and time both arrive as text; this class does not convert between them.
                 */
                private String rawtime;
                private String sourcecolor;
                private String source;
                private String time;
                private String text;
                private String title;
                private String trader_chinesename;
                private String trader_englishname;
                /**
                 * Text such as "2"; the type accepts any string, so a reader must parse it and
                 * handle a value that is not a number.
                 */
                private String triggerpercent;
                private String traderico;
                private String linkImageSmall;

                public String getItem_id() {
                    return item_id;
                }

                public String getScene_id() {
                    return scene_id;
                }

                public String getTrace_info() {
                    return trace_info;
                }

                public String getRawtime() {
                    return rawtime;
                }

                public String getSourcecolor() {
                    return sourcecolor;
                }

                public String getSource() {
                    return source;
                }

                public String getTime() {
                    return time;
                }

                public String getText() {
                    return text;
                }

                public String getTitle() {
                    return title;
                }

                public String getTrader_chinesename() {
                    return trader_chinesename;
                }

                public String getTrader_englishname() {
                    return trader_englishname;
                }

                public String getTriggerpercent() {
                    return triggerpercent;
                }

                public String getTraderico() {
                    return traderico;
                }

                public String getLinkImageSmall() {
                    return linkImageSmall;
                }
            }
        }
    }
}
