/*
 * Maps the total reply: data holds a succeed flag and a list of Result counts. Each Result can sit
 * among the feed rows as a YuQingEntity.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view.model;

import java.util.ArrayList;

/**
 * The reply of total: a trader's item counts of the last week, month and quarter.
 */
public class YuQingHeadBean extends YuQingReply<YuQingHeadBean.DataBean> {

    public static class DataBean {
        private boolean succeed;
        /**
         * Null when the reply has no result key, so check it before reading.
         */
        private ArrayList<Result> result;

        public boolean isSucceed() {
            return succeed;
        }

        public ArrayList<Result> getResult() {
            return result;
        }
    }

    public static class Result implements YuQingEntity {
        private int week;
        private int month;
        private int quarter;

        public int getWeek() {
            return week;
        }

        public int getMonth() {
            return month;
        }

        public int getQuarter() {
            return quarter;
        }
    }
}
