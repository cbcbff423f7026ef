package com.velsania.wikibit;

import com.velsania.wikibit.flutter_plugins.LoginChannel;

import io.flutter.embedding.engine.FlutterEngine;

/** The launcher: the Flutter host, with the channels of flutter_plugins beside BaseActivity's. */
public class MainActivity extends BaseActivity {

    /** The Google flavour has no Huawei push, so there is no token to give. */
    @Override
    public void getToken(GetHWToken token) {
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        LoginChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
    }
}
