/*
 * Holds the three values of a finished captcha, mapped by Gson from the geetest_seccode,
 * geetest_validate and geetest_challenge JSON keys. GeetestProxy parses the dialog result into it
 * and reads each value back through the getters.
 */
package com.velsania.wikibit.geetest;

import com.google.gson.annotations.SerializedName;

public class Ap2Entity {

    @SerializedName("geetest_seccode")
    private String geetestSeccode;
    @SerializedName("geetest_validate")
    private String geetestValidate;
    @SerializedName("geetest_challenge")
    private String geetestChallenge;

    public String getGeetestSeccode() {
        return geetestSeccode;
    }

    public void setGeetestSeccode(String geetestSeccode) {
        this.geetestSeccode = geetestSeccode;
    }

    public String getGeetestValidate() {
        return geetestValidate;
    }

    public void setGeetestValidate(String geetestValidate) {
        this.geetestValidate = geetestValidate;
    }

    public String getGeetestChallenge() {
        return geetestChallenge;
    }

    public void setGeetestChallenge(String geetestChallenge) {
        this.geetestChallenge = geetestChallenge;
    }
}
