/*
 * Formats doubles as fixed-decimal strings. Each method rounds with Math.round on a scaled value,
 * then formats with US DecimalFormatSymbols, so the decimal separator is a dot whatever the device
 * locale. getDoubleToStringFour uses fewer decimals as the value grows.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DoubleUtil {

    public static String getDoubleToString(double value) {
        double raiseTo = 100.0;//float保留两位小数，通过*100方式避免精度误差问题
        // Math.round rounds halves toward positive infinity. The pattern pads to two decimals with
        // at least one integer digit and no grouping. For example, 3.14159 becomes 314.159, rounds
        // to 314 and prints "3.14", while 0.5 prints "0.50".
        double newValue = Math.round(value * raiseTo) / raiseTo;

        return new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(newValue);

    }

    public static String getDoubleToStringThree(double value) {
        double raiseTo = 1000.0;//float保留三位小数，通过*1000方式避免精度误差问题
        double newValue = Math.round(value * raiseTo) / raiseTo;

        return new DecimalFormat("##0.000", new DecimalFormatSymbols(Locale.US)).format(newValue);

    }
    /**
     * Decimals by size: below 10 gets four (1.23456 gives "1.2346"), below 100 gets three (12.3456
     * gives "12.346"), below 50000 gets two, and 50000 or more gets one. Negative values all fall
     * in the first band.
     */
    public static String getDoubleToStringFour(double value){
        String valueString;

        if (value < 10) {
            double raiseTo = 10000.0;//float保留四位小数，通过*10000方式避免精度误差问题
            double newValue = Math.round(value * raiseTo) / raiseTo;

            valueString = new DecimalFormat("##0.0000", new DecimalFormatSymbols(Locale.US)).format(newValue);
        } else if (value< 100) {
            double raiseTo1 = 1000.0;//float保留三位小数，通过*1000方式避免精度误差问题
            double newValue1 = Math.round(value * raiseTo1) / raiseTo1;

            valueString = new DecimalFormat("##0.000", new DecimalFormatSymbols(Locale.US)).format(newValue1);
        } else if (value < 1000) {
            double raiseTo2 = 100.0;//float保留两位小数，通过*100方式避免精度误差问题
            double newValue2 = Math.round(value * raiseTo2) / raiseTo2;

            valueString = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(newValue2);
        }else   if (value < 50000) {
            double raiseTo3 = 100.0;//float保留两位小数，通过*100方式避免精度误差问题
            double newValue1 = Math.round(value * raiseTo3) / raiseTo3;

            valueString = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)).format(newValue1);
        }else {
            double raiseTo5 = 100.0;//float保留一位小数，先通过*100方式避免精度误差问题
            // DecimalFormat's own half-even rounding then cuts the hundredths to one decimal; for
            // example, 60000.06 gives "60000.1".
            double newValue1 = Math.round(value * raiseTo5) / raiseTo5;

            valueString = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US)).format(newValue1);

        }
        return valueString;
    }

}
