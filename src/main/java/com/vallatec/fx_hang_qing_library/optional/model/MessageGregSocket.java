package com.vallatec.fx_hang_qing_library.optional.model;

/**
 * EventBus event of the push socket: action 0 when a connection has come up.
 */
public class MessageGregSocket {
    public int action;
    public String data;

    public MessageGregSocket(int action, String data) {
        this.action = action;
        this.data = data;
    }
}
