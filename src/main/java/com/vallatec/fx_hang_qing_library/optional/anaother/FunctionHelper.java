package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.res.Resources;
import android.util.TypedValue;

import com.vallatec.fx_hang_qing_library.optional.util.Logx;

/**
 * Unit conversions at the screen's density, chart time labels, stock kinds and logging.
 */
public class FunctionHelper {

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp2pxInt(float dp) {
        return (int) (dp2px(dp) + 0.5f);
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2pxInt(float sp) {
        return (int) (sp2px(sp) + 0.5f);
    }

    /**
     * The label of an intraday time, whose last eight digits are MMddHHmm (as in 501151530, the
     * last digit of the year then MMddHHmm): "01/15 15:30".
     */
    public static String getDay(int time) {
        return String.format("%02d/%02d %02d:%02d", time / 1000000 % 100, time / 10000 % 100, time / 100 % 100, time % 100);
    }

    /** The HH:mm of a time whose last four digits are HHmm. */
    public static String getHHmm(int time) {
        return String.format("%02d:%02d", time / 100 % 100, time % 100);
    }

    /** The mainland exchange of a stock code by its first digit: 1 Shanghai, 2 Shenzhen, 0 none (forex, futures). */
    public static int getMarket(String code) {
        if (code == null || code.length() != 6 || !code.matches("\\d+")) {
            return 0;
        }
        return "569".indexOf(code.charAt(0)) >= 0 ? 1 : 2;
    }

    /** A Shanghai or Shenzhen share: type is the kind of StockData.getType(), 1 A shares and 2 B shares. */
    public static boolean isHsStock(int type, int market) {
        return market != 0 && (type == 1 || type == 2);
    }

    /** The market indexes: the Shanghai composite and the Shenzhen component. */
    public static boolean isDPIndex(String code) {
        return "000001".equals(code) || "399001".equals(code);
    }

    /** A fund: kind 4 of StockData.getType(). */
    public static boolean isFundStock(int type) {
        return type == 4;
    }

    public static void logD(String message) {
        Logx.d(message);
    }

    public static void logI(String message) {
        Logx.i(message);
    }

    public static void logE(String message) {
        Logx.e(message);
    }
}
