package com.vallatec.fx_hang_qing_library.optional.util;

import android.content.Context;

/**
 * Figures of a code type from its market's init list (see MarketUtil).
 */
public class MoreUtils {

    /** What prices of the code type are multiplied by to go as integers (100000: five decimals); 1 when not known. */
    public static double getPriceunit(Context context, short codeType) {
        return MarketUtil.getMarket(context, codeType).optDouble("priceunit", 1);
    }
}
