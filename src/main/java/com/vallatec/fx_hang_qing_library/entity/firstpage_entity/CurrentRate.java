/*
 * Serializable holder for an interbank rate, its inverse, an average, an OFX support value and a
 * fetch time. All five are Strings kept exactly as supplied, with no parsing or checks.
 */
package com.vallatec.fx_hang_qing_library.entity.firstpage_entity;

import java.io.Serializable;

public class CurrentRate implements Serializable {

    /**
     * Some field names start with an uppercase letter and differ from their setter parameters only
     * in case, so those setters can assign without using this.
     */
    private String CurrentInterbankRate;

    private String CurrentInverseInterbankRate;

    private String Average;

    private String supportedByOfx;

    private String fetchTime;

    public String getCurrentInterbankRate() {
        return CurrentInterbankRate;
    }

    public void setCurrentInterbankRate(String currentInterbankRate) {
        CurrentInterbankRate = currentInterbankRate;
    }

    public String getCurrentInverseInterbankRate() {
        return CurrentInverseInterbankRate;
    }

    public void setCurrentInverseInterbankRate(String currentInverseInterbankRate) {
        CurrentInverseInterbankRate = currentInverseInterbankRate;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getSupportedByOfx() {
        return supportedByOfx;
    }

    public void setSupportedByOfx(String supportedByOfx) {
        this.supportedByOfx = supportedByOfx;
    }

    public String getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(String fetchTime) {
        this.fetchTime = fetchTime;
    }
}
