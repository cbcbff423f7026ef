/*
 * Bridges Flutter to ShareSDK over the "com.wikibit.share" channel. A "Line_login" call fetches
 * the Line platform, binds the Activity to ShareSDK, attaches a one-off listener and requests the
 * user profile. On completion the listener builds a map of id, icon and name and posts it back to
 * Flutter on the UI thread. The class also implements PlatformActionListener itself, showing
 * toasts for share success, failure and cancel.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.vallatec.fx_hang_qing_library.util_tool.ToastUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class ShareChannel implements MethodChannel.MethodCallHandler, PlatformActionListener {

    /**
     * Static, so the last registerWith call wins.
     */
    static MethodChannel channel;
    public static String TAG = ShareChannel.class.getSimpleName();
    public static String CHANNEL = "com.wikibit.share";
    private Activity activity;

    private ShareChannel(Activity activity) {
        this.activity = activity;
    }


    public static void registerWith(BinaryMessenger messenger, Activity registrar) {
        channel = new MethodChannel(messenger, CHANNEL);
        ShareChannel shareChannel = new ShareChannel(registrar);
        channel.setMethodCallHandler(shareChannel);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any other method name is ignored without a reply.
        if (call.method.equals("Line_login")) {
            Platform platform = ShareSDK.getPlatform("Line");
            // The Activity is handed to ShareSDK before showUser starts the login flow.
            ShareSDK.setActivity(activity);
            // Attached before showUser so the callback is in place when the profile request
            // finishes.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Profile values are read from the platform's PlatformDb after the login
                    // completes.
                    PlatformDb db = platform.getDb();
                    db.getToken();
                    db.getUserGender();
                    String userIcon = db.getUserIcon();
                    String userId = db.getUserId();
                    String userName = db.getUserName();
                    // The keys UserId, Icon and Name are what the Flutter side receives.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("UserId", userId);
                    map.put("Icon", userIcon);
                    map.put("Name", userName);
                    // Flutter replies are expected on the main thread, so the reply is posted
                    // there rather than sent from the SDK callback thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                result.success(map);
                            }
                        }
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            platform.showUser(null);
        }
    }

    /**
     * Toast feedback for share actions; the messages mean share succeeded, failed and was
     * cancelled respectively.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast(activity, "分享取消");
    }
}
