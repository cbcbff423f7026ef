package com.velsania.wikibit.geetest;

/**
 * The reply of the person-centre API to a phone code sent after the captcha (api2), {"Data": {"succeed",
 * "result", "message"}}.
 */
public class YanzhengEntity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private boolean succeed;
        private Object result;
        private String message;

        public boolean isSucceed() {
            return succeed;
        }

        public Object getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }
    }
}
