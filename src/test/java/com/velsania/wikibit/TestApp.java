package com.velsania.wikibit;

import android.os.Handler;
import android.os.Message;

import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.velsania.wikibit.flutter_plugins.AppUpdateChannel;
import com.velsania.wikibit.plugin.GetTokenChannel;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The application of every Robolectric run (robolectric.properties): App, after freeing EventBus's main-thread
 * poster, clearing the double-click guard's time and the once-a-process handlers of the token and app-update
 * channels (these statics outlive a test; the guard's time is on a clock that each test restarts, and a test that
 * makes a new engine is a new process, whose launch registers those channels on it). Robolectric empties the main
 * looper after each test, which drops the poster's message when an event for a main-thread subscriber came in late
 * (the quote socket and the init lists post from their own threads); the poster would wait for that message for
 * good and deliver nothing to the main thread again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            ((Handler) poster.get(EventBus.getDefault())).handleMessage(Message.obtain());
            Field lastClick = DUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            GetTokenChannel.appUpdateChannel = null;
            AppUpdateChannel.appUpdateChannel = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
