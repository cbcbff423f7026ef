/*
 * Holds one decoded page of the month list: a success flag, plus data with the month count and the
 * month rows. Each row carries its month label and its snapshot list. It also carries fields the
 * list screen keeps for itself: the row's inner adapter and the row's scroll state. Only the
 * getters read the reply's fields; nothing here sets them.
 */
package com.jalvafen.entity;

import com.jalvafen.ShiguanjiActivity;

import java.util.List;

/**
 * A page of a trader's site snapshots, one result per month; total counts the months.
 */
public class JalvafenEntity {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * Returned as stored, so it is null when the reply has no result.
         */
        private List<ResultBean> result;

        public int getTotal() {
            return total;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String monthDate;
            private List<UrlsBean> urls;
            // the list's own state of the row, not part of the reply
            private transient ShiguanjiActivity.RecyclerViewInnerAdapter innerAdapter;
            /**
             * False until the list sets it for this row.
             */
            private transient boolean scrollBySelf;
            /**
             * Boxed so that null means no saved position yet; the setter takes an int, so the
             * value cannot be put back to null.
             */
            private transient Integer scrollPosition;
            /**
             * Null until it is first set, like scrollPosition.
             */
            private transient Integer scrollOffset;

            public String getMonthDate() {
                return monthDate;
            }

            public List<UrlsBean> getUrls() {
                return urls;
            }

            /**
             * Null until setInnerAdapter is called; after that the row keeps its adapter for as
             * long as the object lives.
             */
            public ShiguanjiActivity.RecyclerViewInnerAdapter getInnerAdapter() {
                return innerAdapter;
            }

            public void setInnerAdapter(ShiguanjiActivity.RecyclerViewInnerAdapter innerAdapter) {
                this.innerAdapter = innerAdapter;
            }

            public boolean isScrollBySelf() {
                return scrollBySelf;
            }

            public void setScrollBySelf(boolean scrollBySelf) {
                this.scrollBySelf = scrollBySelf;
            }

            public Integer getScrollPosition() {
                return scrollPosition;
            }

            public void setScrollPosition(int scrollPosition) {
                this.scrollPosition = scrollPosition;
            }

            public Integer getScrollOffset() {
                return scrollOffset;
            }

            public void setScrollOffset(int scrollOffset) {
                this.scrollOffset = scrollOffset;
            }

            /** A snapshot: its thumbnail and its full picture. */
            public static class UrlsBean {
                private String wIco;
                private String bWIco;

                public String getWIco() {
                    return wIco;
                }

                public String getBWIco() {
                    return bWIco;
                }
            }
        }
    }
}
