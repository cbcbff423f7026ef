/*
 * Runs TraderExperienceActivity under Robolectric against the replacement servers, which answer
 * from a copied data folder. Each test opens the activity by intent with a trader code and an
 * index flag, then waits on the main looper through until. It checks the pager's tabs, each
 * fragment's title, bottom label and chart lines, and the details rows, all against the same JSON
 * file the server reads. A code without data must show the no-data overlay and leave the pager
 * with no adapter. Each controller is torn down in a finally block, so one flag's activity does
 * not carry over into the next.
 */
package com.vallatec.fx_hang_qing_library.traderpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.DiffDataBean;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A trader's environment page on the replacement API server: the method of each index, its charts and details. */
@RunWith(RobolectricTestRunner.class)
public class TraderExperienceActivityTest {
    /**
     * Indexed by the flag extra: flag 0 is compared with GetRankExp.json and flag 3 with
     * GetTraderOvernight.json. The order must match the method the activity requests for each
     * flag, or the chart and details assertions compare the wrong file.
     */
    private static final String[] METHODS = {"GetRankExp", "GetRankSP", "GetRankHQ", "GetTraderOvernight"};
    /**
     * Sent as the text_list extra; its four labels are the tab titles the tabs table below expects
     * for flags 0 and 3.
     */
    private static final ArrayList<String> TEXT_LIST = new ArrayList<>(Arrays.asList("Speed", "Slippage", "Long", "Short"));

    /**
     * Polls up to 300 times, sleeping 20 ms of real time and advancing the paused main looper by
     * 100 ms each round, so replies posted from network threads get delivered. That is at most
     * about 6 s real and 30 s looper time; the final assertTrue fails the test if the condition
     * never held.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume before returning; the caller
     * owns the controller and must tear it down.
     */
    private static ActivityController<TraderExperienceActivity> open(String code, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraderExperienceActivity.class).putExtra("code", code)
                .putExtra("flag", flag).putExtra("subActivityName", "Env").putExtra("traderName", "Title")
                .putExtra("text_list", TEXT_LIST);
        return Robolectric.buildActivity(TraderExperienceActivity.class, intent).setup();
    }

    /**
     * A missing id or a view that is not a TextView throws, which fails the calling test at that
     * point.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The values of the lines that a chart draws. */
    @SuppressWarnings("unchecked")
    private static List<List<Double>> lines(DiffContainerWaihuiTianyan chart) throws Exception {
        // Reads the chart's private mData3 by reflection; if the field is renamed or no longer
        // holds lists of DBean lists, getDeclaredField or the cast fails.
        Field field = DiffContainerWaihuiTianyan.class.getDeclaredField("mData3");
        field.setAccessible(true);
        List<List<Double>> lines = new ArrayList<>();
        for (List<DiffDataBean.ContentBean.DBean> line : (List<List<DiffDataBean.ContentBean.DBean>>) field.get(chart)) {
            List<Double> values = new ArrayList<>();
            line.forEach(point -> values.add(point.getValue()));
            // Empty inner lists are dropped, so a chart holding [[1.0, 2.0], []] gives [[1.0,
            // 2.0]].
            if (!values.isEmpty()) {
                lines.add(values);
            }
        }
        return lines;
    }

    @Test
    public void eachIndexAsksForItsMethodAndDrawsItsSeriesAndDetails() throws Exception {
        // The returned folder is the copy the servers read, so the expected JSON below comes from
        // the same files that answer the requests.
        File data = NetworkConnectionControllerTest.startServers();
        // Tab titles per flag; the row length is how many pages the pager must hold, e.g. flag 0
        // expects two pages titled Speed and Slippage.
        String[][] tabs = {{"Speed", "Slippage"}, {"_004011"}, {"_800017"}, {"Long", "Short"}};
        for (int flag = 0; flag < 4; flag++) {
            JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(
                    new File(data, "market/GetTraderSubData/0001/" + METHODS[flag] + ".json").toPath()))).getAsJsonObject();
            ActivityController<TraderExperienceActivity> controller = open("0001", flag);
            try {
                TraderExperienceActivity screen = controller.get();
                ViewGroup pager = screen.findViewById(R.id.view_pager);
                int count = tabs[flag].length;
                // count is a separate final local so the lambda can capture it.
                until(() -> pager.getChildCount() == count);
                // The expected title is the trader name as the server reports it, not the
                // traderName extra "Title", joined to the subActivityName extra by a middle dot.
                until(() -> text(screen.getWindow().getDecorView(), R.id.tv_zhangdie_name).equals("Northwind·Env"));

                for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                    // getShowIndex tells which figureData group and which tab title a fragment
                    // owns, so the order in which the manager returns fragments does not matter.
                    int g = ((TabTraderEnvFragment) fragment).getShowIndex();
                    View chat = fragment.getView();
                    assertEquals(tabs[flag][g], text(chat, R.id.tv_tab_name));
                    // figureData holds one group per tab; each group is an array of series whose
                    // data items carry a value, and the first series' name is the label shown
                    // under the chart.
                    JsonArray group = file.getAsJsonArray("figureData").get(g).getAsJsonArray();
                    List<List<Double>> expected = new ArrayList<>();
                    for (JsonElement series : group) {
                        List<Double> values = new ArrayList<>();
                        series.getAsJsonObject().getAsJsonArray("data").forEach(p -> values.add(p.getAsJsonObject().get("value").getAsDouble()));
                        expected.add(values);
                    }
                    assertEquals(group.get(0).getAsJsonObject().get("name").getAsString(), text(chat, R.id.tv_bottom_1));
                    assertEquals(expected, lines(chat.findViewById(R.id.diff_container)));
                }
                // The rows sit in the first child of ll_details_group; the row count must equal
                // the details entries, but only the first row's value is compared.
                ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ll_details_group)).getChildAt(0);
                JsonArray details = file.getAsJsonArray("details");
                assertEquals(details.size(), rows.getChildCount());
                assertEquals(details.get(0).getAsJsonObject().get("value").getAsString(), text(rows.getChildAt(0), R.id.tv_value));
            } finally {
                // Runs even after a failed assertion, so the next flag opens a fresh activity.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void aTraderWithNoDataShowsTheErrorOverlay() throws Exception {
        NetworkConnectionControllerTest.startServers();
        ActivityController<TraderExperienceActivity> controller = open("0002", 0);
        try {
            TraderExperienceActivity screen = controller.get();
            // Code 0002 is expected to come back without data, which the activity must answer by
            // showing rl_no_data.
            until(() -> screen.findViewById(R.id.rl_no_data).isShown());
            // No adapter means no pages were built from the empty reply.
            assertNull(((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
