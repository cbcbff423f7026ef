/*
 * Connects the Flutter side to two helpers: an orientation stream handler built per engine from
 * the application context, and one system-bar controller that follows the host activity. Engine
 * attach registers both channels and engine detach clears them. Activity attach and reattach hand
 * the activity to the controller, and only the final activity detach asks it to clear its request.
 * Method calls are dispatched by name: orientation calls go to the stream handler, and window
 * calls go to the controller.
 */
package com.example.biz_player

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The biz_player plug-in: the orientation event stream on "biz_player/orientation" (OrientationStreamHandler), and on
 * "biz_player" the host activity's full-screen system bars (FullscreenSystemBarsController) and the
 * orientation policy.
 */
class BizPlayerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Assigned before the method channel gets this handler, so method calls find it set.
     */
    private lateinit var orientation: OrientationStreamHandler
    /**
     * Lives as long as the plug-in; only the activity it is attached to changes.
     */
    private val systemBars = FullscreenSystemBarsController()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        orientation = OrientationStreamHandler(binding.applicationContext)
        EventChannel(binding.binaryMessenger, "biz_player/orientation").setStreamHandler(orientation)
        MethodChannel(binding.binaryMessenger, "biz_player").setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // A new channel object with the same messenger and name; setting null unregisters whatever
        // handler that name has.
        EventChannel(binding.binaryMessenger, "biz_player/orientation").setStreamHandler(null)
        MethodChannel(binding.binaryMessenger, "biz_player").setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        systemBars.attach(binding.activity)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Keeps the request across the configuration change, unlike onDetachedFromActivity, which
        // clears it.
        systemBars.detach(clearRequest = false)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        systemBars.attach(binding.activity)
    }

    override fun onDetachedFromActivity() {
        systemBars.detach(clearRequest = true)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // An unknown method name answers notImplemented. Every known one answers success, and
        // setPresentation gets an empty string when its argument is missing.
        when (call.method) {
            "setPresentation" -> result.success(systemBars.setPresentation(call.argument<String>("presentation") ?: ""))
            "resetWindow" -> result.success(systemBars.resetWindow())
            "initializeWindow" -> result.success(systemBars.initializeWindow())
            "currentSnapshot" -> result.success(orientation.currentSnapshot(call.arguments))
            "setTouching" -> {
                // A missing argument counts as not touching.
                orientation.setTouching(call.argument<Boolean>("touching") == true)
                result.success(null)
            }
            "setCommittedRotation" -> {
                // Either argument is null when it is missing and is passed on as is.
                orientation.setCommittedRotation(call.argument<Int>("rotation"), call.argument<List<Int>>("allowedRotations"))
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
