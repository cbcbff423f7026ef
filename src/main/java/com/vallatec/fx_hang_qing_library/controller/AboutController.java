/*
 * Masks the context's uiMode down to its night bits and returns true only when they equal
 * UI_MODE_NIGHT_YES.
 */
package com.vallatec.fx_hang_qing_library.controller;

import android.content.Context;
import android.content.res.Configuration;

public class AboutController {

    /** Night mode: the system's dark theme. */
    public static boolean getNightModle(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
