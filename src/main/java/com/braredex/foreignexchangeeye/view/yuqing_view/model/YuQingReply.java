package com.braredex.foreignexchangeeye.view.yuqing_view.model;

/**
 * The form of every reply of the feed's server: whether it succeeded, and its data.
 */
public class YuQingReply<D> {
    private boolean success;
    private D data;

    public boolean isSuccess() {
        return success;
    }

    public D getData() {
        return data;
    }
}
