/*
 * Holds fixed dp lengths, each converted to whole pixels through FunctionHelper.dp2pxInt. Views
 * read them by name for padding, insets and sizes, such as Dip.dip3 for the margin of the chart's
 * time box.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;

/**
 * Common lengths in whole pixels at the screen's density: dipN is N dp.
 */
public class Dip {
    /**
     * These are set once, when the class is first loaded. They are plain non-final statics, so a
     * later density change does not update them.
     */
    public static int dip1 = FunctionHelper.dp2pxInt(1);
    public static int dip2 = FunctionHelper.dp2pxInt(2);
    public static int dip3 = FunctionHelper.dp2pxInt(3);
    public static int dip5 = FunctionHelper.dp2pxInt(5);
    public static int dip6 = FunctionHelper.dp2pxInt(6);
    public static int dip7 = FunctionHelper.dp2pxInt(7);
    public static int dip8 = FunctionHelper.dp2pxInt(8);
    public static int dip10 = FunctionHelper.dp2pxInt(10);
    public static int dip11 = FunctionHelper.dp2pxInt(11);
    public static int dip13 = FunctionHelper.dp2pxInt(13);
    public static int dip16 = FunctionHelper.dp2pxInt(16);
    public static int dip20 = FunctionHelper.dp2pxInt(20);
    public static int dip35 = FunctionHelper.dp2pxInt(35);
}
