package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Holds the texts that the native screens show (TRANSLATE, keyed "c#####"); Dart sends them with
 * "translate", whose arguments are the map of texts.
 */
public class LoginChannel implements MethodChannel.MethodCallHandler {
    public static String CHANNEL = "com.wikibit.login";
    public static HashMap<String, String> TRANSLATE = new HashMap<>();

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new LoginChannel());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("translate")) {
            TRANSLATE.putAll((Map<String, String>) call.arguments);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
