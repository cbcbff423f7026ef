package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the engine's plug-in registry and its activity control surface: keeps one plug-in per class,
 * attaches each to the engine when added, and each ActivityAware one to the host activity while there is one.
 */
public class PluginRegistry {
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private Activity activity;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** As in Flutter, a plug-in whose class is already registered with this engine is ignored. */
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(bindingFor(activity));
        }
    }

    /** FlutterActivity attaches itself in onCreate; a previous host activity is detached first. */
    public void attachToActivity(Activity activity) {
        detachFromActivity(this.activity);
        this.activity = activity;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(bindingFor(activity));
            }
        }
    }

    /** FlutterActivity detaches itself in onDestroy, when it is still the host. */
    public void detachFromActivity(Activity activity) {
        if (activity == null || activity != this.activity) {
            return;
        }
        this.activity = null;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    private static ActivityPluginBinding bindingFor(Activity activity) {
        return () -> activity;
    }
}
