package io.flutter;

/** Stand-in for the Flutter engine's Log (the engine is not served): writes to android.util.Log. */
public final class Log {
    private Log() {}

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
