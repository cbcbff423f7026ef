package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.List;

/**
 * One trader's spread series of a symbol (GetHXSpreadDetails): {content:{n, d:[{t, s}]}}, the symbol n and its
 * spread s at each time t (epoch seconds). The charts also keep, per point, its time as a number, its value, its
 * time label and a type.
 */
public class DiffDataBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String n;
        private List<DBean> d;

        public String getN() {
            return n;
        }

        public List<DBean> getD() {
            return d;
        }

        public static class DBean {
            private long t;
            private String s;
            private double time;
            private double value;
            private String timeString;
            private int type;

            public long getT() {
                return t;
            }

            public void setT(long t) {
                this.t = t;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }

            public double getTime() {
                return time;
            }

            public void setTime(double time) {
                this.time = time;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public String getTimeString() {
                return timeString;
            }

            public void setTimeString(String timeString) {
                this.timeString = timeString;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
