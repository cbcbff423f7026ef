package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The channels of flutter_plugins that MainActivity registers, called as Dart calls them on the launcher's engine. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private ActivityController<MainActivity> main;
    private DartExecutor dart;

    /** The manifest's launcher, as Android starts it, and the Dart side of its engine. */
    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        dart = FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void appUpdateMethodsAnswerTheFlagFlavourStoreAndSdk() {
        String channel = "com.wikibit.android_app_update_channel";

        assertEquals(false, dart.call(channel, "UpBiaoshi", null).value());
        assertEquals("google", dart.call(channel, "appChannel", null).value());
        assertEquals("com.android.vending", dart.call(channel, "getAndroidStore", null).value());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), dart.call(channel, "getSdkVersion", null).value());
        assertEquals(true, dart.call(channel, "initGetui", null).value());
        assertEquals(true, dart.call(channel, "settagGetui", null).value());
        assertFalse(dart.call(channel, "upAppVersions", null).answered());
    }
}
