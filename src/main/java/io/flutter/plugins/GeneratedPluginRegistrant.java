package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the project's own Flutter plug-ins with the engine (written by the Flutter tool). */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
