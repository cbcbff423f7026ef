/*
 * Holds one public, mutable int, set by the constructor, that describes the chosen language.
 */
package com.vallatec.fx_hang_qing_library.controller.language;

public class OnChangeLanguageEvent {

    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }
}
