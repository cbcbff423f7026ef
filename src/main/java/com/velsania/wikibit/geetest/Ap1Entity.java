package com.velsania.wikibit.geetest;

/**
 * The captcha registration (api1) reply of the person-centre API, {"Data": {"result": {...}}}: whether a captcha
 * is asked for and its challenge (the whole result is Geetest's api1 JSON).
 */
public class Ap1Entity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {
        private String challenge;
        private boolean enabled;

        public String getChallenge() {
            return challenge;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
