/*
 * Carries six string fields that are written only through setters. No method here reads them back,
 * so a serialiser such as Gson has to reach the fields directly.
 */
package com.velsania.wikibit.entity;

/** The n_extras part of a push payload (MessageFCM), serialised by Gson. */
public class MessageExtras {
    /**
     * With Gson's default naming, a field's name is its JSON key, so this field is written under
     * the capitalised key "Code".
     */
    String Code;
    String countryCode;
    String languageCode;
    String type;
    String velsania;
    String largeIcon;

    public void setCode(String code) {
        Code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVelsania(String velsania) {
        this.velsania = velsania;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }
}
