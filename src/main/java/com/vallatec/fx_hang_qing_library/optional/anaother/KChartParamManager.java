package com.vallatec.fx_hang_qing_library.optional.anaother;

/**
 * The parameters of the K-line indicators, at their usual values.
 */
public class KChartParamManager {
    private static final KChartParamManager INSTANCE = new KChartParamManager();

    public static KChartParamManager getInstance() {
        return INSTANCE;
    }

    /** Moving averages of the close. */
    public int[] getMAParams() {
        return new int[]{5, 10, 20};
    }

    /** Moving averages of the volume. */
    public int[] getVOLParams() {
        return new int[]{5, 10};
    }

    /** Short EMA, long EMA, DEA period. */
    public int[] getMACDParams() {
        return new int[]{12, 26, 9};
    }

    /** RSV period, K and D smoothing. */
    public int[] getKDJParams() {
        return new int[]{9, 3, 3};
    }

    public int[] getRSIParams() {
        return new int[]{6, 12, 24};
    }

    public int[] getBIASParams() {
        return new int[]{6, 12, 24};
    }

    public int[] getCCIParams() {
        return new int[]{14};
    }

    public int[] getWRParams() {
        return new int[]{10, 6};
    }

    /** Period and band width in standard deviations. */
    public int[] getBOLLParams() {
        return new int[]{20, 2};
    }

    /** Short and long average, and the average of their difference. */
    public int[] getDMAParams() {
        return new int[]{10, 50, 10};
    }
}
