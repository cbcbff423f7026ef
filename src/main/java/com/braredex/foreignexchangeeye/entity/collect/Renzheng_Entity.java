package com.braredex.foreignexchangeeye.entity.collect;

/**
 * The reply to a posted record (a complaint or correction): {success, data:{succeed}}.
 */
public class Renzheng_Entity {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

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
