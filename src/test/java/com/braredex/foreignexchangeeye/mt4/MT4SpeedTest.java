/*
 * Robolectric tests of the two MT4 speed screens. Before each test, a plain host activity is built
 * and the screens' texts are put into the static LoginChannel.TRANSLATE. The first test runs the
 * test screen with real pings and follows it until it starts the result screen. The second test
 * opens the result screen directly and reads every row its adapter binds.
 */
package com.braredex.foreignexchangeeye.mt4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallatec.fx_hang_qing_library.optional.util.GsonUtil;
import com.velsania.wikibit.R;
import com.velsania.wikibit.entity.ServerEntity;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MT4SpeedTest {
    /**
     * shadowOf(app).getNextStartedActivity pops, from this application, the intents that any
     * activity has started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The activity that opens the speed screens, as FlutterPlugins' activity does. */
    private Activity host;

    @Before
    public void hostWithTexts() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screens put a value in place of {0}. For example, "{0} servers" with three servers
        // gives "3 servers", and "Answered {0}" with 25 of 34 gives "Answered 25/34".
        String[][] texts = {{"c18135", "{0} servers"}, {"c18139", "Testing {0} servers"}, {"c18165", "No network"},
                {"c18166", "Network: {0}"}, {"c18144", "Answered {0}"}, {"c18150", "Latency {0}"},
                {"c18152", "excellent"}, {"c18151", "good"}, {"c18154", "fair"}, {"c18167", "poor"}, {"c18153", "failed"}};
        // TRANSLATE is static and outlives each test, so put simply overwrites the same keys every
        // time.
        for (String[] text : texts) {
            LoginChannel.TRANSLATE.put(text[0], text[1]);
        }
    }

    /** Pings this machine's addresses for real, and an address ping rejects; the results go to the result screen. */
    @Test
    public void pingsEachServerOnceAndHandsTheTimesToTheResultScreen() throws Exception {
        // as FlutterPlugins opens it from the marketchannel's serverData
        String serverData = "{\"servers\":[{\"ip\":\"127.0.0.1\",\"name\":\"Local 1\",\"type\":\"1\"},"
                + "{\"ip\":\"1..1\",\"name\":\"Bad\",\"type\":\"2\"},{\"ip\":\"127.0.0.2\",\"name\":\"Local 2\",\"type\":\"1\"}]}";
        // "1..1" is not a usable address, so the ping of the second server fails, while the two
        // loopback addresses answer.
        MT4SpeedTestActivity.startActivity(host, (ServerEntity) GsonUtil.stringToObject(serverData, ServerEntity.class), "Trader");
        // The popped intent carries the serialised entity, so the built activity gets the same
        // extras that the host passed.
        Activity test = Robolectric.buildActivity(MT4SpeedTestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("3 servers", ((TextView) test.findViewById(R.id.tv_server_count)).getText().toString());

        test.findViewById(R.id.btn_start).performClick();
        Intent result = null;
        // Each round sleeps 20 ms of real time so that the background pings can finish, then moves
        // the main looper's clock on by 100 ms so that delayed messages run. The loop stops at the
        // first started intent, or after 300 rounds.
        for (int i = 0; i < 300 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull("the result screen opens once the gauge has shown every result", result);
        assertEquals(MT4SpeedResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(test.isFinishing());
        ServerEntity measured = (ServerEntity) result.getSerializableExtra("extra_name_mt4_response");
        // The servers keep their JSON order in the extra: index 1 is the failed address, marked
        // -1, and 2 of the 3 servers count as answered.
        assertTrue("time=…ms of 127.0.0.1", measured.getServers().get(0).getSpeed() >= 0);
        assertEquals("no reply", -1, measured.getServers().get(1).getSpeed());
        assertTrue("time=…ms of 127.0.0.2", measured.getServers().get(2).getSpeed() >= 0);
        assertEquals(2, measured.getPingSuccessCount());
    }

    /** 34 servers: two sorted runs with failures, which TimSort merges (fewer than 32 never reach a merge). */
    @Test
    @SuppressWarnings("unchecked")
    public void resultScreenRanksBySpeedWithFailuresLastAndLabelsEachBand() {
        // There are 34 speeds: 12 rising times and five failures, then 13 rising times and four
        // failures. That gives 25 answers, which matches the pingSuccessCount of 25 below.
        int[] speeds = {5, 50, 60, 100, 150, 200, 250, 300, 320, 340, 360, 380, -1, -1, -1, -1, -1,
                10, 51, 101, 201, 210, 220, 230, 240, 260, 270, 280, 290, 310, -1, -1, -1, -1};
        StringBuilder json = new StringBuilder("{\"servers\":[");
        for (int speed : speeds) {
            json.append(json.length() > 12 ? "," : "").append("{\"name\":\"").append(speed).append("\",\"type\":\"1\",\"speed\":").append(speed).append('}');
        }
        ServerEntity entity = (ServerEntity) GsonUtil.stringToObject(json + "],\"pingSuccessCount\":25}", ServerEntity.class);
        MT4SpeedResultActivity.startActivity(host, entity, "Trader");
        Activity screen = Robolectric.buildActivity(MT4SpeedResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Answered 25/34", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Rows are created and bound by hand for every position, so all 34 are checked, not only
        // those a laid-out list would attach.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<Integer> ranked = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            int speed = Integer.parseInt(((TextView) row.itemView.findViewById(R.id.tv_server_name)).getText().toString());
            TextView state = row.itemView.findViewById(R.id.tv_state);
            // Rows for failed servers have no tv_state view and show the failure text instead.
            if (speed == -1) {
                assertNull(state);
                assertEquals("failed", ((TextView) row.itemView.findViewById(R.id.tv_failed_tips)).getText().toString());
            } else {
                // Bands are ≤50 excellent, ≤100 good, ≤200 fair and anything above poor. The data
                // holds each edge pair: 50/51, 100/101 and 200/201.
                String band = speed <= 50 ? "excellent" : speed <= 100 ? "good" : speed <= 200 ? "fair" : "poor";
                assertEquals(speed + "ms", band, state.getText().toString());
            }
            ranked.add(speed);
        }
        List<Integer> expected = new ArrayList<>();
        // Times in ascending order come first, and all nine -1 entries come last.
        for (int speed : new int[]{5, 10, 50, 51, 60, 100, 101, 150, 200, 201, 210, 220, 230, 240, 250, 260, 270,
                280, 290, 300, 310, 320, 340, 360, 380, -1, -1, -1, -1, -1, -1, -1, -1, -1}) {
            expected.add(speed);
        }
        assertEquals(expected, ranked);
    }
}
