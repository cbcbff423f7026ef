/*
 * Holds a simple response made of an int error code, a text Data value and a request id; the field
 * names mirror the sample keys above, capitals included.
 */
package com.peldatro.entity;

public class ChongzhuangEntity {

    /**
     * ErrorCode : 0
     * Data : ok
     * requestId : a66abd19-3c8e-4fe1-99c4-ecbc5ffb8f54
     */

    private int ErrorCode;
    private String Data;
    private String requestId;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
