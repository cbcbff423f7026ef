/*
 * Adds two plug-ins to the engine. Each is added in its own try block, so if one throws while
 * being built or added, the error is logged with the plug-in's name and the other plug-in is still
 * added.
 */
package io.flutter.plugins;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;

/** Registers the project's own Flutter plug-ins with the engine (written by the Flutter tool). */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.example.biz_gold.BizGoldPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin biz_gold, com.example.biz_gold.BizGoldPlugin: " + e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.biz_player.BizPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin biz_player, com.example.biz_player.BizPlayerPlugin: " + e);
        }
    }
}
