package com.braredex.foreignexchangeeye.view.yuqing_view.model;

/**
 * A reply that only tells whether the request succeeded.
 */
public class PublicRequestEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean succeed;

        public boolean isSucceed() {
            return succeed;
        }
    }
}
