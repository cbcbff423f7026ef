/*
 * Holds one purchase result's order id, token, product id and type, set once through the
 * constructor.
 */
package com.velsania.wikibit.googlepay;

public class PlayCallBackEntity {
    String orderId;
    String token;
    String pid;
    String type;

    public PlayCallBackEntity(String orderId, String token, String pid, String type) {

        this.orderId = orderId;
        this.token = token;
        this.pid = pid;
        this.type = type;
    }
}
