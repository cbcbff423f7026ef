package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** Stand-in for Flutter's ActivityPluginBinding: the host activity an ActivityAware plug-in is attached to. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
