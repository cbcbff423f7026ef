package com.vallatec.fx_hang_qing_library.optional.anaother;

/**
 * Holds the K-line periods that the charts, the model and the detail screens share.
 */
public class KChartMiddleLayout {

    /** The bar periods; getValue is a bar's length in minutes. */
    public enum KLinePeriod {
        PERIOD_MIN_1(1), PERIOD_MIN_5(5), PERIOD_MIN_15(15), PERIOD_MIN_30(30), PERIOD_MIN_60(60),
        PERIOD_HOUR_2(120), PERIOD_HOUR_4(240), PERIOD_DAY(1440), PERIOD_WEEK(7 * 1440), PERIOD_MONTH(30 * 1440);

        private final int mValue;

        KLinePeriod(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
