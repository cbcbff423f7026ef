/*
 * Exposes a QR scanner to Flutter over the "com.wikibit.scan" method channel. registerWith builds
 * the channel, keeps it in a static field and installs a handler bound to the given Activity. A
 * "scan" call configures the zbar scanner, starts it on that Activity, and answers the Flutter
 * call with the decoded text from the success callback. Instances can only be made through
 * registerWith because the constructor is private.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velsania.wikibit.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ScanChannel implements MethodChannel.MethodCallHandler {

    public static String TAG = ScanChannel.class.getSimpleName();

    /**
     * Must match the channel name the Dart side opens, or calls never reach this handler.
     */
    public static String CHANNEL = "com.wikibit.scan";

    private Activity activity;

    /**
     * Static, so each registerWith call replaces the previous channel reference.
     */
    static MethodChannel channel;

    MethodChannel.Result results;

    private ScanChannel(Activity activity) {
        this.activity = activity;
    }


    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        channel = new MethodChannel(messenger, CHANNEL);

        ScanChannel payChannel = new ScanChannel(activity);

        // From here on, calls are routed to this instance, and its Activity is used both for
        // resources and for launching the scanner.
        channel.setMethodCallHandler(payChannel);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "scan" is handled; any other method name returns without touching result.
        if (call.method.equals("scan")) {
            scan(result);
        }
    }

    /**
     * Replies with the decoded text once a code is read. If building the options or starting the
     * scan throws, the exception is logged and the call gets an error reply.
     */
    private void scan(final MethodChannel.Result results) {
        try {
            final QrConfig options = new QrConfig.Builder()
                    .setDesText("(识别二维码)")//扫描框底部文字
                    .setShowDes(false)//是否显示扫描框底部文字
                    .setShowLight(false)//显示手电筒按钮
                    .setShowTitle(false)//显示Title
                    .setShowAlbum(false)//显示从相册选择按钮
                    .setCornerColor(Color.TRANSPARENT)//设置扫描框颜色
                    .setLineColor(activity.getResources().getColor(R.color.blue))//设置扫描线颜色
                    .setLineSpeed(2000)//设置扫描线速度
                    .setScanType(1)//设置扫码类型
                    .setScanViewType(1)//设置扫描框类型（二维码还是条形码）
                    .setCustombarcodeformat(25)//自定义条码格式
                    .setPlaySound(false)//是否扫描成功后bi~的声音
                    .setNeedCrop(true)//是否裁剪
                    .setIsOnlyCenter(false)//是否只识别框中内容(默认为全屏识别)
                    .setTitleText("扫描二维码")//设置Tilte文字
                    .setTitleBackgroudColor(Color.BLUE)//设置状态栏颜色
                    .setTitleTextColor(Color.BLACK)//设置Title文字颜色
                    .setShowZoom(false)//是否手动调整焦距
                    .setAutoZoom(false)//是否自动缩放
                    .setFingerZoom(true)//双指缩放
                    .setScreenOrientation(1)//设置屏幕方向
                    .setDoubleEngine(true)//双引擎识别
                    .setOpenAlbumText("选择要识别的图片")//选择图片按钮文字
                    .setLooperScan(false)//识别失败后延时再次识别
                    .setLooperWaitTime(5000)//延迟识别时间
                    .setScanLineStyle(3)//扫描线样式
                    .setAutoLight(false)//光线弱时是否自动打开闪光灯
                    .setShowVibrator(false)//识别成功是否震动
                    .create();

            // init applies these options to the shared QrManager instance and has to run before
            // startScan so the scan uses this configuration.
            final QrManager manager = QrManager.getInstance().init(options);
            manager.startScan(activity, new QrManager.OnScanResultCallback() {
                @Override
                public void onScanSuccess(ScanResult result) {
                    Log.e(TAG, "onScanSuccess: " + result);
                    // This is the scan parameter, not the field of the same name; the reply
                    // carries only the decoded content string.
                    if (results != null) {
                        results.success(result.getContent());
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            results.error("SCAN_ERROR", e.getMessage(), null);
        }
    }
}
