package com.vallatec.fx_hang_qing_library.optional.anaother;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;

import java.util.Locale;

/**
 * Number and time formats of the charts. Prices in K bars and indicators are integers in units
 * of 10^-decimalLen: formatPrice(108550, 5) is "1.08550"; a double is a price as it is.
 */
public class StockChartUtility {

    /** An integer price of decLen decimals, shown with realLen decimals. */
    public static String formatPrice(int value, int decLen, int realLen) {
        return formatPrice((double) value, decLen, realLen);
    }

    /** An integer price of decLen decimals, shown with as many. */
    public static String formatPrice(int value, int decLen) {
        return formatPrice(value, decLen, decLen);
    }

    /** A scaled price of decLen decimals, shown with realLen decimals. */
    public static String formatPrice(double value, int decLen, int realLen) {
        return formatPrice(value / Math.pow(10, decLen), realLen);
    }

    /** A price, shown with realLen decimals. */
    public static String formatPrice(double value, int realLen) {
        return String.format(Locale.US, "%." + Math.max(0, realLen) + "f", value);
    }

    /** As formatPrice, with no "-" on a value that rounds to zero. */
    public static String formatPrice2(double value, int realLen) {
        String text = formatPrice(value, realLen);
        return text.matches("-0\\.?0*") ? text.substring(1) : text;
    }

    public static String format(int value, int decLen, int realLen) {
        return formatPrice(value, decLen, realLen);
    }

    public static String format(int value, int decLen) {
        return formatPrice(value, decLen);
    }

    public static String formatNumberWithDecimal(float value, int decimals) {
        return formatPrice(value, decimals);
    }

    /** The change of price against the previous close in percent, signed: "+0.52%". */
    public static String formatRate(double price, double preClose) {
        if (preClose == 0) {
            return "--";
        }
        double rate = (price - preClose) * 100 / preClose;
        return (rate > 0 ? "+" : "") + formatPrice2(rate, 2) + "%";
    }

    /** A time HHmm as "HH:mm". */
    public static String formatTime(int time) {
        return String.format(Locale.US, "%02d:%02d", time / 100 % 100, time % 100);
    }

    public static String formatTime(double time) {
        return formatTime((int) time);
    }

    /** The colour of a price against the previous close (up, down or equal, as ColorController sets them). */
    public static double getFiveColor(double price, double preClose) {
        if (price == preClose) {
            return 0xff858c93;
        }
        boolean upRed = ColorController.isUpRed(FXMyApplication.getInstance());
        return (price > preClose) == upRed ? 0xffef5a3c : 0xff39a44d;
    }

    public static StockType getStockType(StockData data) {
        if (data == null) {
            return StockType.NONE;
        }
        if (FunctionHelper.isDPIndex(data.getCode())) {
            return StockType.INDEX;
        }
        if (FunctionHelper.isFundStock(data.getType())) {
            return StockType.FUND;
        }
        if (FunctionHelper.isHsStock(data.getType(), FunctionHelper.getMarket(data.getCode()))) {
            return StockType.STOCK;
        }
        return StockType.OTHERS;
    }
}
