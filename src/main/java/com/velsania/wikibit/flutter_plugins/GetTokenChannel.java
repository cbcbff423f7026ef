/*
 * Returns push tokens to Flutter over the "com.wikibit.getToken" channel. registerWith keeps one
 * static handler but creates and binds a new channel on every call. "huaweiToken" asks
 * BaseActivity.mainActivity for a token and replies from the GetHWToken callback. "fcmToken"
 * replies at once with BasicUtils.fcmToken. Both turn a null or empty token into an empty string.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.velsania.wikibit.BaseActivity;
import com.velsania.wikibit.GetHWToken;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetTokenChannel implements MethodChannel.MethodCallHandler {
    public static String TAG = AppUpdateChannel.class.getSimpleName();
    public static String CHANNEL = "com.wikibit.getToken";
    private Activity activity;
    static MethodChannel channel;
    private GetTokenChannel(Activity activity) {
        this.activity = activity;
    }

    public static GetTokenChannel appUpdateChannel;
    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        // Because the handler is reused, later registrations keep the activity passed the first
        // time.
        if(appUpdateChannel ==null){
            appUpdateChannel = new GetTokenChannel(activity);
        }
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(appUpdateChannel);

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if (call.method.equals("huaweiToken")) {
                // The reply is sent only when the callback runs, so the Flutter call waits until
                // then.
                BaseActivity.mainActivity.getToken(new GetHWToken() {
                    @Override
                    public void huaiWeiToken(String token) {
                        result.success(TextUtils.isEmpty(token) ? "" : token);
                    }
                });
            }else if(call.method.equals("fcmToken")){
                result.success(TextUtils.isEmpty(BasicUtils.fcmToken) ? "" : BasicUtils.fcmToken);
            }
        }catch (Exception e){
            // Any exception, such as a null BaseActivity.mainActivity, is replied as an error and logged.
            result.error("UNAVAILABLE", e.getMessage(), null);
            Log.e(TAG,e.getMessage());
        }
    }
}
