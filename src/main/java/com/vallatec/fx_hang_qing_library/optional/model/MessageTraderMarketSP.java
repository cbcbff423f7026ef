package com.vallatec.fx_hang_qing_library.optional.model;

import java.util.ArrayList;

/**
 * EventBus event of a pushed spread frame: its type, the frame and its records.
 */
public class MessageTraderMarketSP {
    public String type;
    public String data;
    public ArrayList<TraderMarketSP> list;

    public MessageTraderMarketSP(String type, String data, ArrayList<TraderMarketSP> list) {
        this.type = type;
        this.data = data;
        this.list = list;
    }
}
