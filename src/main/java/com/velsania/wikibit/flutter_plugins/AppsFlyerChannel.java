/*
 * Bridges Flutter's "appsflyer" method channel to the AppsFlyer and Sensors Analytics SDKs.
 * registerWith binds a new handler each time it is called and marks AppsFlyer as out-of-store with
 * "googleplay". "initAndStart" starts AppsFlyer for the activity and starts Sensors Analytics
 * through initShenceFlyer. "trackevent" and "scTrackevent" forward a named event with its map of
 * values to AppsFlyer or Sensors Analytics respectively. Each handled call replies success with
 * null right away, without waiting for the SDK.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.flutter.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerChannel implements MethodChannel.MethodCallHandler {
    private static final String SA_SERVER_URL = "https://analytics.example/sa?project=production";
    public static String TAG = AppsFlyerChannel.class.getSimpleName();
    public static String CHANNEL = "appsflyer";
    private Activity activity;
    static MethodChannel channel;

    private AppsFlyerChannel(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        channel = new MethodChannel(messenger, CHANNEL);
        AppsFlyerChannel appsFlyerChannel= new AppsFlyerChannel(activity);
        channel.setMethodCallHandler(appsFlyerChannel);
        AppsFlyerLib.getInstance().setOutOfStore("googleplay");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("trackevent")) {
            String event = call.argument("event");
            Map values = call.argument("values");
            // The listener only logs the outcome and is not tied to the Flutter result, so a
            // failed AppsFlyer request never reaches the Dart side.
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, values, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "=============================onSuccess=");
                }

                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "=============================onError=");
                }
            });
            result.success(null);
        } else if (call.method.equals("initAndStart")) {
            AppsFlyerLib.getInstance().start(activity);
            initShenceFlyer(activity);
            result.success(null);
        }else if(call.method.equals("scTrackevent")){
            String event = call.argument("event");
            Map mapValues = call.argument("mapValues");
            try {
                // The event properties are built from the map with JSONObject(Map). An exception
                // here or in track is printed, and the call still replies success.
                JSONObject jsonObject=new JSONObject(mapValues);
                SensorsDataAPI.sharedInstance().track(event,jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }
            result.success(null);

        }

    }

    /**
     * Configures Sensors Analytics for SA_SERVER_URL with automatic tracking of app start, app
     * end, click and screen view events. It turns log output off and turns visualized properties
     * and the JavaScript bridge on. It sets a 16 MiB cache (16 * 1024 * 1024 = 16,777,216 bytes)
     * and then starts the SDK with this configuration.
     */
    public static void initShenceFlyer(Context context) {
        SAConfigOptions configOptions = new SAConfigOptions(SA_SERVER_URL);
        // 打开自动采集, 并指定追踪哪些 AutoTrack 事件
        configOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_CLICK |
                SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN);
        configOptions.enableLog(false);
        configOptions.enableVisualizedProperties(true);
        configOptions.enableJavaScriptBridge(true);
        configOptions.setMaxCacheSize(16 * 1024 * 1024);
        SensorsDataAPI.startWithConfigOptions(context, configOptions);
    }

}
