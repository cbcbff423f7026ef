package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.graphics.Paint;

import java.util.Locale;

/**
 * Formats of volumes and amounts in the charts' readouts.
 */
public class DrawHelper {

    /** A large number with a unit: 12345 is "1.23万", 123456789 is "1.23亿". */
    public static String formatSpecialNumber(double value) {
        double abs = Math.abs(value);
        if (abs >= 1e8) {
            return String.format(Locale.US, "%.2f亿", value / 1e8);
        } else if (abs >= 1e4) {
            return String.format(Locale.US, "%.2f万", value / 1e4);
        }
        return String.format(Locale.US, "%.0f", value);
    }

    /** An amount of money, as formatSpecialNumber. */
    public static String StringToBill(double value) {
        return formatSpecialNumber(value);
    }

    public static String formatNumber(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** The width in pixels of a text drawn at a text size (pixels). */
    public static float stringWidthSize(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
