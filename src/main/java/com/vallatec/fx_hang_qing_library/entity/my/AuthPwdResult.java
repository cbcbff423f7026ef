/*
 * Holds a response made of a request id, a timestamp and one ContentBean that carries two boolean
 * flags and a message. The whole object graph is Serializable.
 */
package com.vallatec.fx_hang_qing_library.entity.my;

import java.io.Serializable;

public class AuthPwdResult implements Serializable {

    /**
     * Fixed so the serialized form stays readable after compatible edits; without it Java derives
     * an id from the class shape, and any field change would alter that id.
     */
    private static final long serialVersionUID = 9052673993359926672L;
    private String RequestId;
    private String Timestamp;
    private ContentBean Content;



    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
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

    /**
     * Must stay Serializable because AuthPwdResult keeps it as a field; serializing the outer
     * object would throw NotSerializableException otherwise. Both flags read false until a setter
     * runs.
     */
    public static class ContentBean implements Serializable {

        private boolean result;
        private boolean succeed;
        private String message;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean isSucceed() {
            return succeed;
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
