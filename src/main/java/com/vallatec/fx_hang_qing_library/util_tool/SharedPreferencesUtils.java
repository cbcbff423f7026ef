/*
 * Each call opens the named private preferences file, so callers pass the file and key every time;
 * writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;

/**
 * Values kept in a named SharedPreferences file.
 */
public class SharedPreferencesUtils {

    public static void putStringValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * defValue comes back when the key is absent from that file.
     */
    public static String getStringValue(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putValue(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
