package com.velsania.wikibit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The plug-ins and channels, each through the channel that Dart calls on the launcher's engine. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /** Runs the main looper until the reply (answered from an SDK thread) is there, 10 s at most. */
    static DartExecutor.Reply await(DartExecutor.Reply reply) throws InterruptedException {
        for (int i = 0; i < 200 && !reply.answered(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return reply;
    }

    /** The last call or event that native code sent to Dart on the channel, waiting for it 10 s at most. */
    static DartExecutor.Sent lastSent(DartExecutor dart, String channel, String method) throws InterruptedException {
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
        DartExecutor dart = StartTest.launch();

        DartExecutor.Reply prices = await(dart.call("biz_gold", "querySkus",
                Collections.singletonMap("skus", Arrays.asList("gold_60", "gold_300"))));
        Map<String, Object> payment = new HashMap<>();
        payment.put("orderNumber", "order-1");
        payment.put("customCode", "gold_60");
        dart.call("biz_gold", "payments", payment);

        assertEquals("-1", ((Map<String, Object>) prices.value()).get("type_state"));
        assertEquals("-3", ((Map<String, Object>) lastSent(dart, "biz_gold", "payResult").arguments).get("type_state"));
        assertTrue(lastSent(dart, "biz_gold", "goldTrackEvent").arguments.toString().contains("order-1"));
    }
}
