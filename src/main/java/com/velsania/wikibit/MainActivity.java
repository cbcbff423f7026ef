/*
 * Hosts the Flutter engine for the app. When the engine is configured, BaseActivity's
 * configuration runs first, and then six method-channel handlers are registered on the Dart
 * executor's binary messenger, each given this activity. getToken has an empty body, so a
 * GetHWToken passed to it never receives a token.
 */
package com.velsania.wikibit;

import com.velsania.wikibit.flutter_plugins.AppUpdateChannel;
import com.velsania.wikibit.flutter_plugins.AppsFlyerChannel;
import com.velsania.wikibit.flutter_plugins.FlutterPlugins;
import com.velsania.wikibit.flutter_plugins.LoginChannel;
import com.velsania.wikibit.flutter_plugins.ScanChannel;
import com.velsania.wikibit.flutter_plugins.ShareChannel;

import io.flutter.embedding.engine.FlutterEngine;

/** The launcher: the Flutter host, with the channels of flutter_plugins beside BaseActivity's. */
public class MainActivity extends BaseActivity {

    /** The Google flavour has no Huawei push, so there is no token to give. */
    @Override
    public void getToken(GetHWToken token) {
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The superclass call comes first, so its setup of the engine is done before the channels
        // below are added.
        super.configureFlutterEngine(flutterEngine);
        // LoginChannel puts the maps that Dart sends with "translate" into the static TRANSLATE,
        // which the native screens read their texts from.
        LoginChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        AppsFlyerChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        ScanChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        ShareChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        AppUpdateChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        FlutterPlugins.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
    }
}
