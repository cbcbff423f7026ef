/*
 * Exposes the statistics read-only, with getters and no setters. Fields that were never filled
 * read null, false or 0.
 */
package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.ArrayList;

/**
 * A trader's business-effect statistics: {content:{succeed, result:[{date, vipCount, magazineCount,
 * registerCount}]}}, per date the VIP members, magazine subscriptions and registrations.
 */
public class GetFansStatisticsListBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A missing flag reads false, the same as a reported failure.
         */
        private boolean succeed;
        private ArrayList<ResultBean> result;

        public boolean isSucceed() {
            return succeed;
        }

        /**
         * Returns the stored ArrayList itself, or null when there is no result.
         */
        public ArrayList<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * The date stays text. The three counts are ints defaulting to 0, so a count left out
             * of a row reads 0.
             */
            private String date;
            private int vipCount;
            private int magazineCount;
            private int registerCount;

            public String getDate() {
                return date;
            }

            public int getVipCount() {
                return vipCount;
            }

            public int getMagazineCount() {
                return magazineCount;
            }

            public int getRegisterCount() {
                return registerCount;
            }
        }
    }
}
