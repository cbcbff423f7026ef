package com.velsania.wikibit.googlepay;

/** One Google Play product (its id, as Google names it), put in the wanted order by GooglePayUtil.reSort. */
public class GoogleData_Entity {
    private String productId;

    public String getProductId() {
        return productId;
    }
}
