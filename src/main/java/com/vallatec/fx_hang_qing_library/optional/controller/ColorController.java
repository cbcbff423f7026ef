package com.vallatec.fx_hang_qing_library.optional.controller;

import android.content.Context;

/**
 * The colour convention of prices, kept in SharedPreferences "color_controller": up red and down
 * green when set, else up green and down red.
 */
public class ColorController {

    public static boolean isUpRed(Context context) {
        return context.getSharedPreferences("color_controller", Context.MODE_PRIVATE).getBoolean("up_red", false);
    }

    public static void setUpRed(Context context, boolean upRed) {
        context.getSharedPreferences("color_controller", Context.MODE_PRIVATE).edit().putBoolean("up_red", upRed).apply();
    }
}
