package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's DartExecutor: no Dart runs. It is the in-process BinaryMessenger, and its
 * call/listen/sentToDart methods let a caller (the start command, the tests) play the Dart side.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    /** There is no Dart to run: the side that plays Dart starts itself. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void toDart(String channel, String method, Object arguments) {
        sent.add(new Sent(channel, method, arguments));
    }

    /** Dart side: calls the channel's native handler; the reply may come later, from any thread. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Object handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            reply.notImplemented();
            return reply;
        }
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // as Flutter does: an exception that escapes the handler becomes the error reply "error"
            reply.error("error", e.getMessage(), android.util.Log.getStackTraceString(e));
        }
        return reply;
    }

    /** Dart side: listens to an event channel; each event it sends is kept as ("event", value). */
    public boolean listen(String channel, Object arguments) {
        Object handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onListen(arguments, event -> toDart(channel, "event", event));
        return true;
    }

    /** Dart side: everything native code sent to Dart so far, oldest first. */
    public synchronized List<Sent> sentToDart() {
        return new ArrayList<>(sent);
    }

    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }

    /** One call or event from native code to Dart. */
    public static final class Sent {
        public final String channel;
        public final String method;
        public final Object arguments;

        Sent(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + " " + method + " " + json(arguments);
        }
    }

    /** The reply a native handler gives to one call: success, error or notImplemented, or none yet. */
    public static final class Reply implements MethodChannel.Result {
        private volatile String kind;
        private volatile Object value;

        public boolean answered() {
            return kind != null;
        }

        /** "success", "error" or "notImplemented"; null while there is no reply. */
        public String kind() {
            return kind;
        }

        /** The success value, or for an error the list [code, message, details]. */
        public Object value() {
            return value;
        }

        @Override
        public void success(Object result) {
            answer("success", result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            List<Object> error = new ArrayList<>();
            error.add(errorCode);
            error.add(errorMessage);
            error.add(errorDetails);
            answer("error", error);
        }

        @Override
        public void notImplemented() {
            answer("notImplemented", null);
        }

        private synchronized void answer(String kind, Object value) {
            if (this.kind != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            this.value = value;
            this.kind = kind;
        }

        @Override
        public String toString() {
            if (kind == null) {
                return "(no reply)";
            }
            if (kind.equals("error")) {
                return "error " + ((List<?>) value).get(0) + ": " + ((List<?>) value).get(1);
            }
            return kind + (kind.equals("success") ? " " + json(value) : "");
        }
    }

    /** A value as JSON, the way Dart would see it. */
    public static String json(Object value) {
        return value instanceof String ? org.json.JSONObject.quote((String) value) : String.valueOf(org.json.JSONObject.wrap(value));
    }
}
