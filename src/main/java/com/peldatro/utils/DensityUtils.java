package com.peldatro.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /** sp to pixels at the context's density and font scale. */
    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
