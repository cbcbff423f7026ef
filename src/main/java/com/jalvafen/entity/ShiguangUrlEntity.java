/*
 * Holds the decoded site-list reply, which has no success flag, only data with its result rows.
 * Unlike the other replies, its list and its row fields have setters, so the list can be built or
 * changed after decoding.
 */
package com.jalvafen.entity;

import java.util.List;

/**
 * The sites of a trader's snapshots: each URL as shown and as filtered on.
 */
public class ShiguangUrlEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Each row pairs url with originalUrl; both are plain strings and either may be null.
         */
        public static class ResultBean {
            private String url;
            private String originalUrl;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }
        }
    }
}
