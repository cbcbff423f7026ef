package com.vallatec.fx_hang_qing_library.optional.model;

/**
 * EventBus event of the push socket's heartbeat reply (action 0) with the frame.
 */
public class MessageTraderMarketHeart {
    public int action;
    public String data;

    public MessageTraderMarketHeart(int action, String data) {
        this.action = action;
        this.data = data;
    }
}
