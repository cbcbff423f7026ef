package com.vallatec.fx_hang_qing_library.optional.anaother;

/**
 * The K-line chart of the generic detail screen.
 */
public class KChartContainer {

    /** NORMAL, or CURSOR while the long-press cursor shows. */
    public enum DisplayModel {
        NORMAL, CURSOR
    }
}
