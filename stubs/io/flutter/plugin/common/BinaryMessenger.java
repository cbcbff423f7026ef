package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (no engine, no Dart): an in-process switchboard. Native code
 * sets a handler per channel name; what native code sends to Dart is kept in order. DartExecutor is the
 * one implementation, and the side that plays Dart drives the channels through it.
 */
public interface BinaryMessenger {
    /** Sets (or with null removes) the MethodCallHandler or StreamHandler of a channel. */
    void setHandler(String channel, Object handler);

    /** Keeps a call or event that native code sends to Dart. */
    void toDart(String channel, String method, Object arguments);
}
