/*
 * Returns push tokens kept in MyUtils static fields to Dart. The "huaweiToken" and "fcmToken"
 * methods each reply with the stored value, or with "" when it is null or empty, so Dart never
 * receives null.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velsania.wikibit.MyUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetTokenChannel implements MethodChannel.MethodCallHandler {
    public static String CHANNEL = "com.wikibit.getToken";

    static MethodChannel channel;

    /**
     * Static singleton: registerWith builds the channel only on its first call, and later calls
     * with another messenger or activity are ignored.
     */
    public static GetTokenChannel appUpdateChannel;

    public static String TAG = "GetTokenChannel";
    private Activity activity;

    private GetTokenChannel(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        if (appUpdateChannel == null) {
            channel = new MethodChannel(messenger, CHANNEL);
            appUpdateChannel = new GetTokenChannel(activity);
            channel.setMethodCallHandler(appUpdateChannel);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if (call.method.equals("huaweiToken")) {
                result.success(!TextUtils.isEmpty(MyUtils.huaweiToken) ? MyUtils.huaweiToken : "");
            } else if (call.method.equals("fcmToken")) {
                result.success(!TextUtils.isEmpty(MyUtils.fcmToken) ? MyUtils.fcmToken : "");
            }
        } catch (Exception e) {
            // Exceptions are only logged, so that call gets no reply on the channel.
            Log.e(TAG, e.getMessage());
        }
    }
}
