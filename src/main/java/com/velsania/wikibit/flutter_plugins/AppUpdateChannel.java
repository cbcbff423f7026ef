/*
 * Answers Flutter calls on the "com.wikibit.android_app_update_channel" method channel with app
 * and device details. registerWith creates the channel and one shared handler on its first call
 * only, and keeps both in static fields. onMethodCall dispatches on the method name and returns
 * values read from BasicUtils, FXMyApplication or Build. It stores the version arguments of
 * "upAppVersions" in fields and acknowledges the two Getui calls with true. Method names it does
 * not match get no reply.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AppUpdateChannel implements MethodChannel.MethodCallHandler {
    public static String TAG = AppUpdateChannel.class.getSimpleName();
    public static String CHANNEL = "com.wikibit.android_app_update_channel";
    MethodChannel.Result results;
    boolean isToast;
    private String json;
    private String new_version;
    private String update_now;
    private String up_content;
    private Activity activity;
    static MethodChannel channel;
    private AppUpdateChannel(Activity activity) {
        this.activity = activity;
    }

    public static AppUpdateChannel appUpdateChannel;
    /**
     * Later calls return without effect because appUpdateChannel is already set, so the channel
     * stays bound to the first messenger and activity.
     */
    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        if(appUpdateChannel ==null){
            channel = new MethodChannel(messenger, CHANNEL);
            appUpdateChannel = new AppUpdateChannel(activity);
            channel.setMethodCallHandler(appUpdateChannel);
        }

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("UpBiaoshi")) {
            result.success(BasicUtils.GetUpBiaoshi());
            Log.e("TAG","============升级标识========"+BasicUtils.GetUpBiaoshi());
        }else if (call.method.equals("upAppVersions")) {
            // Each argument is read as a String, and a missing key yields null. These fields are
            // overwritten on every "upAppVersions" call.
            json = call.argument("json");
            new_version = call.argument("new_version");
            update_now = call.argument("update_now");
            up_content = call.argument("up_content");
            Log.e(TAG,"===============版本信息========"+json);
            result.success(null);
        }
        else if (call.method.equals("appChannel")) {
            result.success(FXMyApplication.getFXMyApplication(FXMyApplication.getInstance()).FLAVOR);
        }
        else if (call.method.equals("getAndroidStore")){
            result.success(BasicUtils.GetCode());
        }else if ("getSdkVersion".equals(call.method)) {
            // The level goes back as text, so an SDK_INT of 33 is sent as the string "33".
            result.success(String.valueOf(Build.VERSION.SDK_INT));
        }else if ("initGetui".equals(call.method)) {
            result.success(true);
        }
        else if ("settagGetui".equals(call.method)) {
            result.success(true);
        }

    }
}
