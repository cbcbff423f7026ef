/*
 * Turns a dp length into whole pixels using the display's density.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // For example, 3.3 dp at density 3 gives 9.9, plus 0.5 makes 10.4, which casts to 10.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
