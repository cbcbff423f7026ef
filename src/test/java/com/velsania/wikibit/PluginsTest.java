/*
 * Checks the plug-ins over the channels Dart calls on the launcher's engine, plus the system entry
 * points. Most tests launch through StartTest.launch, call a channel, and then read either the
 * reply or what native code sent back to Dart. Answers that arrive from other threads are awaited
 * by idling the main looper in 50 ms steps. The push, link and scan tests enter another way: a
 * push intent handed to the messaging service, a view intent resolved to its trampoline activity,
 * and a code placed in front of the camera.
 */
package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import cn.bertsir.zbar.QrManager;

import com.appsflyer.AppsFlyerLib;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The plug-ins and channels, through the channel that Dart calls on the launcher's engine, and the system's entries. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /** Each test is a new process: the engine, and the plug-ins on it, are made anew by the launch. */
    @Before
    public void newEngine() {
        // Putting null under my_engine_id drops the engine an earlier test cached, so the launch
        // has to build a new one.
        FlutterEngineCache.getInstance().put("my_engine_id", null);
    }

    /** Runs the main looper until the reply (answered from an SDK thread) is there, 10 s at most. */
    static DartExecutor.Reply await(DartExecutor.Reply reply) throws InterruptedException {
        // Each round advances the looper 50 ms and sleeps 50 ms of real time; the reply is
        // returned even if unanswered, so callers must check answered or its value.
        for (int i = 0; i < 200 && !reply.answered(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return reply;
    }

    /** The last call or event that native code sent to Dart on the channel, waiting for it 10 s at most. */
    static DartExecutor.Sent lastSent(DartExecutor dart, String channel, String method) throws InterruptedException {
        // The whole sent list is scanned each round and the last match kept, so if the method was
        // sent more than once the newest send is returned.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            DartExecutor.Sent found = null;
            for (DartExecutor.Sent sent : dart.sentToDart()) {
                if (sent.channel.equals(channel) && sent.method.equals(method)) {
                    found = sent;
                }
            }
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing sent to Dart: " + channel + " " + method);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void coinPricesAndPurchaseGetTheBillingFailureCodesWithNoStore() throws Exception {
        // No billing store is reachable in the test, so both the price query and the purchase end
        // in failure codes.
        DartExecutor dart = StartTest.launch();

        DartExecutor.Reply prices = await(dart.call("biz_gold", "querySkus",
                Collections.singletonMap("skus", Arrays.asList("gold_60", "gold_300"))));
        Map<String, Object> payment = new HashMap<>();
        payment.put("orderNumber", "order-1");
        payment.put("customCode", "gold_60");
        dart.call("biz_gold", "payments", payment);

        // The price query answers type_state -1 directly, while the purchase answers -3 later
        // through a payResult event; its order number still reaches goldTrackEvent.
        assertEquals("-1", ((Map<String, Object>) prices.value()).get("type_state"));
        assertEquals("-3", ((Map<String, Object>) lastSent(dart, "biz_gold", "payResult").arguments).get("type_state"));
        assertTrue(lastSent(dart, "biz_gold", "goldTrackEvent").arguments.toString().contains("order-1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orientationStreamSendsTheRotationThatTheDeviceOrientationSensorReports() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor deviceOrientation = ShadowSensor.newInstance(27);
        // Added before the launch so the sensor already exists whenever the plug-in asks the
        // manager for it.
        shadowOf(sensors).addSensor(deviceOrientation);
        DartExecutor dart = StartTest.launch();

        assertTrue(dart.listen("biz_player/orientation", Collections.singletonMap("sensor", true)));
        // A single value of 1 is expected to come out as landscapeLeft, while the display stays
        // portraitUp.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(deviceOrientation).setValues(new float[] {1}).build());

        Map<String, Object> event = (Map<String, Object>) lastSent(dart, "biz_player/orientation", "event").arguments;
        assertEquals("landscapeLeft", event.get("sensor"));
        assertEquals("portraitUp", event.get("display"));
    }

    @Test
    public void expandedPresentationHidesTheSystemBarsUntilTheWindowIsReset() throws Exception {
        DartExecutor dart = StartTest.launch();
        WindowInsetsController bars = BaseActivity.mainActivity.getWindow().getInsetsController();
        // Taken before expanding so the reset can be compared with the inline state.
        int inlineBehavior = bars.getSystemBarsBehavior();

        assertEquals(true, dart.call("biz_player", "setPresentation", Collections.singletonMap("presentation", "expanded")).value());
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                BaseActivity.mainActivity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(true, dart.call("biz_player", "resetWindow", null).value());
        assertEquals(inlineBehavior, bars.getSystemBarsBehavior());
        // An unknown presentation name answers false.
        assertEquals(false, dart.call("biz_player", "setPresentation", Collections.singletonMap("presentation", "tiny")).value());
    }

    @Test
    public void pushMessageShowsItsNotificationAndQueuesTheWorkOfItsData() throws Exception {
        StartRun.startProviders();
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg_id", "m-1")
                .putExtra("gcm.n.e", "1").putExtra("gcm.notification.body", "Spread alert");

        // handleIntent is called directly, as the messaging library does when a message is
        // delivered.
        Robolectric.buildService(MyGooglePushService.class).create().get().handleIntent(message);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Spread alert", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Work is tagged with the worker's class name, so one entry shows that exactly one job was
        // queued for this message.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
    }

    @Test
    public void linkOpensTheLauncherThroughWebCallBackActivityWithTheLinkAsJpushData() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wikibit://trader?code=0001")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, so this checks the declared
        // scheme and the BROWSABLE category.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebCallBackActivity.class.getName(), taker.activityInfo.name);

        Activity trampoline = Robolectric.buildActivity(WebCallBackActivity.class, link).setup().get();
        // The intent the trampoline started launches MainActivity, which keeps the link as
        // jpush_data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();

        assertTrue(trampoline.isFinishing());
        assertEquals("wikibit://trader?code=0001", main.jpush_data);
    }

    @Test
    public void scanAnswersTheContentOfTheCodeInFrontOfTheCamera() throws Exception {
        DartExecutor dart = StartTest.launch();
        // pointAt sets what the camera sees before scan is called.
        QrManager.getInstance().pointAt("https://wikibit.example/trader/0001");

        assertEquals("https://wikibit.example/trader/0001", dart.call("com.wikibit.scan", "scan", null).value());
    }

    @Test
    public void eventsGoToAppsFlyerAsFromTheGooglePlayStore() throws Exception {
        DartExecutor dart = StartTest.launch();
        Map<String, Object> event = new HashMap<>();
        event.put("event", "open_trader");
        event.put("values", Collections.singletonMap("code", "0001"));

        assertEquals("success", dart.call("appsflyer", "trackevent", event).kind());
        // getOutOfStore reads back the store name the app set on the AppsFlyer instance.
        assertEquals("googleplay", AppsFlyerLib.getInstance().getOutOfStore(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void lineSignInGetsNoAnswerWithoutTheSignInService() throws Exception {
        // answered stays false because no reply arrives, and nothing here waits for one.
        assertFalse(StartTest.launch().call("com.wikibit.share", "Line_login", null).answered());
    }
}
