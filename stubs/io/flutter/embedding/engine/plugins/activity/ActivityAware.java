package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for Flutter's ActivityAware: a plug-in told when the engine's host activity comes and goes. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
