/*
 * Tests the launcher activity's start against its engine's Dart side. The launch helper starts the
 * launcher with string extras and returns the DartExecutor that the activity cached under
 * "my_engine_id". One test hands a token to the push service before the launch and asks for it
 * over the token channel. The other checks that the push extras of the launch intent reach Dart.
 */
package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity with the given extras and gives the Dart side of its engine. */
    @SuppressWarnings("unchecked")
    static DartExecutor launch(String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Extras come as name and value pairs, so their count must be even: launch("msg_id",
        // "m-7") puts one extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // Precondition: the launched activity has cached its engine under this id.
        return FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor();
    }

    @Test
    public void launcherAnswersTheFcmTokenThatThePushServiceReceived() throws Exception {
        // The token is delivered before the launch, so the launcher can already answer it.
        Robolectric.buildService(MyGooglePushService.class).create().get().onNewToken("fcm-token-1");

        DartExecutor.Reply reply = launch().call("com.wikibit.getToken", "fcmToken", null);

        assertEquals("success", reply.kind());
        assertEquals("fcm-token-1", reply.value());
    }

    @Test
    public void pushPayloadOfTheLaunchIntentReachesDart() throws Exception {
        DartExecutor dart = launch("msg_id", "m-7", "n_title", "Spread alert");

        // The push payload must be the most recent message sent to Dart during the launch.
        DartExecutor.Sent last = dart.sentToDart().get(dart.sentToDart().size() - 1);
        assertEquals("com.velsania.fxOneSignalChannel onOpenIMPushNotification", last.channel + " " + last.method);
        assertEquals("m-7", ((Map<String, String>) last.arguments).get("msg_id"));
        assertTrue(((Map<String, String>) last.arguments).containsKey("n_title"));
    }
}
