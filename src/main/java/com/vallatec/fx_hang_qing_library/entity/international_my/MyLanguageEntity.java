/*
 * Pairs a name string with an int selection value; until they are set, these hold null and 0.
 */
package com.vallatec.fx_hang_qing_library.entity.international_my;

public class MyLanguageEntity {


    private String luage_name;
    /**
     * A primitive int, so an entity whose selection was never set reports 0 rather than null.
     */
    private int selectedLanguage;

    public String getLuage_name() {
        return luage_name;
    }

    public void setLuage_name(String luage_name) {
        this.luage_name = luage_name;
    }

    public int getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(int selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }
}
