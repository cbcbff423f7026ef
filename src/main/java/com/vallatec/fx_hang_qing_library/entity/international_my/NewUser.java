package com.vallatec.fx_hang_qing_library.entity.international_my;

import java.io.Serializable;

/**
 * A user account: its id, phone area code and phone number (mdp).
 */
public class NewUser implements Serializable {

    private String userId;
    private String areaCode;
    private String mdp;

    public String getUserId() {
        return userId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMdp() {
        return mdp;
    }
}
