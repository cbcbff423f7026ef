package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's host activity: a plain Activity with no Flutter view. During onCreate it asks
 * provideFlutterEngine, makes its own engine when that gives none, attaches the engine's plug-ins to itself
 * and hands the engine to configureFlutterEngine; onDestroy detaches the plug-ins again.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = provideFlutterEngine(this);
        if (engine == null) {
            engine = new FlutterEngine(this);
        }
        engine.getPlugins().attachToActivity(this);
        configureFlutterEngine(engine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.getPlugins().detachFromActivity(this);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
