/*
 * Holds the parsed spread list as nested plain objects with getters and setters. Every field
 * starts null, and getContent returns the stored list itself rather than a copy, so edits to it
 * show in the bean.
 */
package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.List;

/**
 * The spread list of all traders (GetHXSpreads): {content:[{code, gys, d:[{n, s}]}]}, a trader's code and name and
 * its spread s per symbol n.
 */
public class DiffListDataBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String code;
        private String gys;
        private List<DBean> d;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGys() {
            return gys;
        }

        public void setGys(String gys) {
            this.gys = gys;
        }

        public List<DBean> getD() {
            return d;
        }

        public void setD(List<DBean> d) {
            this.d = d;
        }

        /**
         * Uses the same n and s names as DiffDataBean's points but has no time: one current spread
         * per symbol, not a series.
         */
        public static class DBean {
            private String n;
            /**
             * The spread stays text. Nothing here parses it, and getS returns it exactly as
             * stored, or null if it was never set.
             */
            private String s;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }
        }
    }
}
