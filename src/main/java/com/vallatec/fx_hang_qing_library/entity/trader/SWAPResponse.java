/*
 * Holds a response with a request id, a timestamp and a list of ContentBean entries, each made of
 * three strings. toString renders the whole tree for logs, letting the List print each entry
 * through ContentBean.toString.
 */
package com.vallatec.fx_hang_qing_library.entity.trader;

import java.io.Serializable;
import java.util.List;

public class SWAPResponse implements Serializable {

    private String RequestId;
    private String Timestamp;
    /**
     * May be null until set. getContent and setContent pass the same list reference, so changes
     * made through either are visible here. Serializing needs a Serializable List implementation.
     */
    private List<ContentBean> Content;

    @Override
    public String toString() {
        return "SWAPResponse{" +
                "RequestId='" + RequestId + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", Content=" + Content +
                '}';
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public void setContent(List<ContentBean> Content) {
        this.Content = Content;
    }

    public static class ContentBean implements Serializable {

        /**
         * n, b and s are stored and returned exactly as given. toString wraps each one in single
         * quotes, so a null field prints as 'null'.
         */
        private String n;
        private String b;
        private String s;

        @Override
        public String toString()  {
            return "ContentBean{" +
                    "n='" + n + '\'' +
                    ", b='" + b + '\'' +
                    ", s='" + s + '\'' +
                    '}';
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }
    }
}
