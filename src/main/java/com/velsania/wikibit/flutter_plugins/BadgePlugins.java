/*
 * Sets the launcher icon badge count from Flutter over the "com.velsania.fxOneSignalChannel"
 * channel. onMethodCall handles only "setBadge". It passes the integer "badge" argument to
 * setBadge and replies success, or replies an error tagged with TAG if reading the argument
 * throws. setBadge sends the count to a launcher content provider.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BadgePlugins implements MethodChannel.MethodCallHandler {
    public static String TAG = BadgePlugins.class.getSimpleName();
    public static String CHANNEL = "com.velsania.fxOneSignalChannel";
    MethodChannel.Result results;
    private Activity activity;
    static MethodChannel channel;

    private BadgePlugins(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        channel = new MethodChannel(messenger, CHANNEL);
        BadgePlugins flutterPlugins = new BadgePlugins(activity);
        channel.setMethodCallHandler(flutterPlugins);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setBadge")) {
            try {
                // A missing argument is null and throws NullPointerException when unboxed to int,
                // which becomes the error reply.
                setBadge((Integer) call.argument("badge"));
                result.success(null);
            }catch (Exception e){
                result.error(TAG, e.toString(), null);
            }
        }
    }

    /**
     * Calls the provider's "change_badge" method with a bundle naming a fixed package,
     * MainActivity's class and the count. Failures, such as the provider being absent, are only
     * logged, so the Flutter side still sees success.
     */
    public void setBadge(int count) {
        Log.d(TAG, "setBadge: " + count);
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.foreigncurrency.internationalfxeye");
            bunlde.putString("class", "com.velsania.wikibit.MainActivity");
            bunlde.putInt("badgenumber", count);
            activity.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            Log.e(TAG, "setBadgeNum=" + e.getMessage());
        }
    }
}
