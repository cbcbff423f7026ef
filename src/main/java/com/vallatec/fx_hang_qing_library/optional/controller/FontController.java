/*
 * Reports a fixed font choice: isNewFont always returns true.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

public class FontController {
    public static boolean isNewFont() {
        return true;
    }
}
