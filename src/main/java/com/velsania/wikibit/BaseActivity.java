/*
 * Base Flutter host activity whose instances share one FlutterEngine kept in FlutterEngineCache.
 * onCreate creates and caches the engine before super.onCreate, because FlutterActivity asks
 * provideFlutterEngine for it and then runs configureFlutterEngine during that call.
 * configureFlutterEngine registers generated plugins, reads the launch push payload, and registers
 * the token, deep-link and badge channels. Push data in the launch intent or a later intent is
 * sent to Dart through BadgePlugins.channel. A window-layout listener sets the screen orientation
 * from the fold state. Subclasses must supply getToken.
 */
package com.velsania.wikibit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.google.firebase.messaging.Constants;
import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.velsania.wikibit.entity.MessageFCM;
import com.velsania.wikibit.plugin.BadgePlugins;
import com.velsania.wikibit.plugin.FacebookDeepLinkChannel;
import com.velsania.wikibit.plugin.GetTokenChannel;
import com.velsania.wikibit.util.WeakRefHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;

public abstract class BaseActivity extends FlutterActivity implements WeakRefHandler.HandleMessageImpl {
    String TAG = "BaseActivity";
    /**
     * Key for the shared engine; onCreate stores under it and provideFlutterEngine reads it back,
     * so both must use the same string.
     */
    private static final String ENGINE_ID = "my_engine_id";
    /**
     * Launch extras read from outside; getFCMMessage can swap in a smaller bundle during engine
     * configuration.
     */
    public static Bundle bundle;
    /**
     * The most recently created instance, also handed to FXMyApplication, so a later instance
     * replaces it.
     */
    public static BaseActivity mainActivity;
    /**
     * Selects the FCM path or the other push path; it is set from MyUtils.isGoogleChannel in both
     * configureFlutterEngine and onCreate.
     */
    public boolean isGoogle = false;
    String jpush_data = null;
    /**
     * JSON form of a MessageFCM built from the launch intent's FCM data map; in the code shown it
     * is only written to the log.
     */
    String fcm_data = null;
    /**
     * Created first in onCreate and emptied in onDestroy, so no queued message runs after the
     * activity is destroyed.
     */
    private WeakRefHandler mHandler;
    private WindowInfoTrackerCallbackAdapter windowInfoTrackerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mHandler = new WeakRefHandler(this);
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        // Both statics are overwritten by each new instance. The bundle is set before
        // super.onCreate so that getFCMMessage can replace it during engine configuration.
        bundle = this.getIntent().getExtras();
        // Only the first instance builds an engine and starts the default Dart entrypoint; later
        // instances reuse the cached engine, so provideFlutterEngine finds one during
        // super.onCreate.
        if (flutterEngine == null) {
            FlutterEngine engine = new FlutterEngine(this);
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        // Runs provideFlutterEngine and configureFlutterEngine, so channels are registered and
        // getFCMMessage has run before the lines below.
        super.onCreate(savedInstanceState);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        mainActivity = this;
        FXMyApplication.getFXMyApplication(getApplication()).setActivity(mainActivity);
        // Runs on every launch whichever channel is chosen, so jpush_data may already have been
        // read once during configuration.
        getJpushMessage();
        isGoogle = MyUtils.isGoogleChannel();
        // Passing null makes the handler fall back to getIntent(), so the launch intent's push
        // data reaches Dart.
        if (isGoogle) {
            getGoogleSchemeIntentData(null);
        } else {
            getSchemeIntentData(null);
        }

        // The subclass hands a token to this callback, which keeps it in MyUtils.huaweiToken.
        getToken(token -> MyUtils.huaweiToken = token);
        windowInfoTrackerAdapter = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
        // Runnable::run runs each layout update on the thread that delivers it, with no hop to
        // another executor; onDestroy removes this listener.
        windowInfoTrackerAdapter.addWindowLayoutInfoListener(
                        this,
                        Runnable::run,
                        layoutStateChangeCallback
                );
    }

    abstract public void getToken(GetHWToken token);


    /**
     * Every instance gets the same engine stored under ENGINE_ID; it is null only if onCreate has
     * not cached one.
     */
    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }


    /**
     * 读取启动 Intent 中的极光消息
     */
    private void getJpushMessage() {
        Intent intent = getIntent();
        if (null != intent) {
            // jpush_data becomes null when the intent has no such extra.
            jpush_data = intent.getStringExtra("jpush_data");
            intent.getExtras();
        }
    }

    /**
     * 读取启动 Intent 中的 fcm 消息
     */
    private void getFCMMessage() {
        try {
            Intent intent = getIntent();
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    //接收fcm推送
                    Map<String, String> dataMap = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(intent.getExtras());
                    if (dataMap != null && dataMap.size() > 0) {
                        MessageFCM messageFCM = new MessageFCM(dataMap);
                        Gson gson = new Gson();
                        fcm_data = gson.toJson(messageFCM);
                    }
                    String f = intent.getStringExtra("imfrom");
                    if (f != null) {
                        // The new bundle replaces the launch extras, so readers of bundle then see
                        // only f and openMessageList, which defaults to false.
                        BaseActivity.bundle = new Bundle();
                        BaseActivity.bundle.putString("f", f);
                        //判断点击推送 需要打开聊天列表
                        boolean openMessageList = intent.getBooleanExtra("openMessageList", false);
                        BaseActivity.bundle.putBoolean("openMessageList", openMessageList);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so engine configuration continues.
            Log.e(TAG, e.getMessage());
        }
    }


    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Recomputed here because this runs inside super.onCreate, before onCreate assigns
        // isGoogle.
        isGoogle = MyUtils.isGoogleChannel();
        registerCustomPlugin(flutterEngine);
    }

    private void registerCustomPlugin(FlutterEngine flutterEngine) {
        // Without an engine no plugin or channel is registered and the push payload is not read.
        if (flutterEngine == null) {
            Log.e(TAG, "===============注册第3方插件通道 flutterEngine========" + "null");
            return;
        }
        try {
            // If any step from here throws, the steps after it are skipped and the error is only
            // logged.
            GeneratedPluginRegistrant.registerWith(flutterEngine);

            if (isGoogle) {
                getFCMMessage();
            } else {
                getJpushMessage();
            }
            GetTokenChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
            FacebookDeepLinkChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
            // Both scheme handlers later call BadgePlugins.channel; if it is null there, the call
            // throws and is only logged.
            BadgePlugins.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        } catch (Exception e) {
            Log.e(TAG, "=============== flutterEngine========" + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message and callback on mHandler.
        mHandler.removeCallbacksAndMessages(null);
        if (windowInfoTrackerAdapter != null) {
            // Removes the same callback instance added in onCreate, so the tracker stops calling
            // this activity.
            windowInfoTrackerAdapter.removeWindowLayoutInfoListener(layoutStateChangeCallback);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is passed on explicitly, because getIntent() still returns the launch
        // intent here.
        super.onNewIntent(intent);
        if (isGoogle) {
            getGoogleSchemeIntentData(intent);
        } else {
            getSchemeIntentData(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //Google 处理接收
    private void getGoogleSchemeIntentData(Intent data) {

        try {
            if (data == null) {
                data = this.getIntent();
            }
            if (null != data) {
                Log.d(TAG, "通知消息===============getGoogleSchemeIntentData========" + data.getExtras());
                Map dataMap = null;
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        dataMap = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(data.getExtras());
                        if (dataMap != null && dataMap.size() > 0) {
                            // 有数据data  调用发送
                            BadgePlugins.channel.invokeMethod("onOpenIMPushNotification", dataMap);
                        }
                        Log.d(TAG, "通知消息map===============getGoogleSchemeIntentData========" + dataMap + "=========>" + fcm_data);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "===============intent========1" + e.toString());
        }
    }

    //非 Google 渠道处理接收
    private void getSchemeIntentData(Intent data) {

        try {
            if (data == null) {
                data = this.getIntent();
            }
            if (null != data) {
                data.getData();
                Map dataMap = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(data.getExtras());
                if (dataMap != null && dataMap.size() > 0) {
                    BadgePlugins.channel.invokeMethod("onOpenIMPushNotification", dataMap);
                }
                Log.d(TAG, "通知消息===============getSchemeIntentData========" + dataMap);
            }
        } catch (Exception e) {
            Log.e(TAG, "===============intent========11" + e.toString());
        }
    }

    /**
     * Messages delivered to mHandler have no effect here.
     */
    @Override
    public void onHandleMessage(Message msg) {

    }

    /**
     * Only the first FoldingFeature is considered, and a FLAT fold counts as unfolded.
     */
    class LayoutStateChangeCallback implements Consumer<WindowLayoutInfo> {
        @Override
        public void accept(WindowLayoutInfo newLayoutInfo) {
            boolean foldingFeatureInPlace = false;
            boolean isHorizontalFoldingFeatureArea = false;
            for (DisplayFeature feature : newLayoutInfo.getDisplayFeatures()) {
                if (feature instanceof FoldingFeature) {
                    foldingFeatureInPlace = true;
                    isHorizontalFoldingFeatureArea =
                            ((FoldingFeature) feature).getState() == FoldingFeature.State.FLAT;
                    break;
                }
            }
            // With no folding feature the orientation requested earlier is left as it is.
            if (foldingFeatureInPlace) {
                // 展开时跟随传感器旋转，折叠时固定竖屏
                if (isHorizontalFoldingFeatureArea) {
                    BaseActivity.this.setRequestedOrientation(4);
                } else {
                    BaseActivity.this.setRequestedOrientation(1);
                }
            }

        }
    }

    /**
     * Kept in a field so the same instance reaches both the add and the remove listener calls.
     */
    private final LayoutStateChangeCallback layoutStateChangeCallback =
            new LayoutStateChangeCallback();


}
