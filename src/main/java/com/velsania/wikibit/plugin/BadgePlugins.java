/*
 * Connects a Flutter method channel to a launcher badge counter. registerWith creates the channel
 * and installs a handler that holds the Activity. A "setBadge" call passes its integer argument
 * through a content-provider call on a launcher settings URI.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BadgePlugins implements MethodChannel.MethodCallHandler {
    public static String CHANNEL = "com.velsania.fxOneSignalChannel";
    MethodChannel.Result results;

    /**
     * Static, so each registerWith call replaces the channel stored by the previous one.
     */
    public static MethodChannel channel;

    public static String TAG = "BadgePlugins";
    private Activity activity;

    private BadgePlugins(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        channel = new MethodChannel(messenger, CHANNEL);
        BadgePlugins instance = new BadgePlugins(activity);
        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setBadge")) {
            try {
                // A missing "badge" argument fails when unboxed from null, and a non-integer fails
                // the cast. Both are caught and reported as the "setBadge" error.
                setBadge((int) call.argument("badge"));
                result.success(null);
            } catch (Exception e) {
                result.error("setBadge", e.getMessage(), null);
            }
        }

    }

    public void setBadge(int badge) {
        Log.d(TAG, "setBadge: " + badge);
        try {
            Bundle localBundle =new Bundle();
            localBundle.putString("package","com.foreigncurrency.internationalfxeye");
            localBundle.putString("class","com.velsania.wikibit.MainActivity");
            localBundle.putInt("badgenumber",badge);
            // The Bundle carries the package name, the activity class and the count. Any failure
            // of this call is only logged, so onMethodCall still replies with success.
            activity.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),"change_badge",null,localBundle);

        } catch (Exception e) {
            Log.e(TAG, "setBadgeNum=" + e.getMessage());
        }
    }

}
