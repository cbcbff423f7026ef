package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.ArrayList;

/**
 * EventBus event of a pushed quote frame: its type, the frame and its records.
 */
public class MessageTraderMarketHQ {
    public String type;
    public String data;
    public ArrayList<TraderMarketHQ> list;

    public MessageTraderMarketHQ(String type, String data, ArrayList<TraderMarketHQ> list) {
        this.type = type;
        this.data = data;
        this.list = list;
    }
}
