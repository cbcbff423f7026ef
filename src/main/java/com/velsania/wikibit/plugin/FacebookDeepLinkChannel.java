/*
 * Answers the Dart call "getDeferredDeepLink" with the deferred app-link target URI from the
 * Facebook SDK, returned as a string or null. Three outcomes can finish a call: the SDK callback,
 * a timeout posted to the main-thread handler, or an exception thrown while starting the fetch. A
 * per-call AtomicBoolean lets only the first of these reply, because a MethodChannel.Result
 * accepts a single answer.
 */
package com.velsania.wikibit.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FacebookDeepLinkChannel implements MethodChannel.MethodCallHandler {
    private static final String CHANNEL = "com.velsania.facebook_deferred_deep_link";
    /**
     * After 15 seconds the timeout replies with an error, and any SDK result that arrives later is
     * dropped.
     */
    private static final long TIMEOUT_MILLIS = 15_000L;
    private static final String TAG = "FacebookDeferredDeepLink";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FacebookDeepLinkChannel(Context context) {
        // Keeps the application context, so the handler does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static void registerWith(BinaryMessenger messenger, Context context) {
        MethodChannel channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(new FacebookDeepLinkChannel(context));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"getDeferredDeepLink".equals(call.method)) {
            result.notImplemented();
            return;
        }

        AtomicBoolean completed = new AtomicBoolean(false);
        String clientToken = FacebookSdk.getClientToken();
        // The token counts as configured only when it is neither empty nor the literal "null".
        // This flag is only logged and does not stop the fetch.
        boolean hasClientToken = !TextUtils.isEmpty(clientToken) && !"null".equalsIgnoreCase(clientToken);
        Log.i(TAG, "fetch started, appId=" + FacebookSdk.getApplicationId() + ", clientTokenConfigured=" + hasClientToken);

        Runnable timeout = () -> {
            // The first path to flip the flag from false to true owns the reply; every later path
            // returns without answering.
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            Log.e(TAG, "fetch timed out");

            result.error(
                    "facebook_deferred_deep_link_timeout",
                    "Facebook deferred deep link fetch timed out",
                    null
            );
        };
        mainHandler.postDelayed(timeout, TIMEOUT_MILLIS);

        try {
            AppLinkData.fetchDeferredAppLinkData(
                    context,
                    appLinkData -> mainHandler.post(() -> {
                        if (!completed.compareAndSet(false, true)) {
                            return;
                        }
                        mainHandler.removeCallbacks(timeout);
                        // Having no deferred link is not an error: null appLinkData or a null
                        // target URI is answered as success(null).
                        Uri targetUri = appLinkData == null ? null : appLinkData.getTargetUri();
                        Log.i(TAG, "fetch result: " + (targetUri == null ? "nil" : targetUri));

                        result.success(targetUri == null ? null : targetUri.toString());
                    })
            );
        } catch (Throwable t) {
            // Catches anything thrown synchronously while starting the fetch. The flag check still
            // runs, so this path cannot answer a result that has already been answered.
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            mainHandler.removeCallbacks(timeout);
            Log.e(TAG, "fetch failed", t);

            result.error(
                    "facebook_deferred_deep_link_error",
                    t.getMessage(),
                    null
            );
        }
    }
}
