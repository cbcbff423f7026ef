/*
 * Lazily creates one shared wrapper around a private SharedPreferences file, then reads and writes
 * int settings in it by key; callers reach it only through getInstance.
 */
package com.braredex.foreignexchangeeye.controller.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared settings of the app (SharedPreferences file "comm_shared"), such as the chosen language
 * type under "save_language".
 */
public class CommSharedUtil {

    private static CommSharedUtil instance;
    private final SharedPreferences preferences;

    private CommSharedUtil(Context context) {
        // The application context keeps the cached singleton from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("comm_shared", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each create an instance; calls after the first ignore
     * their context.
     */
    public static synchronized CommSharedUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CommSharedUtil(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
