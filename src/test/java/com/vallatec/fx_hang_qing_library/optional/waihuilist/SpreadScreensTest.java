/*
 * Opens the three spread screens under Robolectric against the local API and push servers. Each
 * test starts the servers on a fresh copy of the data, connects the SocketGregController push
 * socket, and edits a trader's spread file with record() before the screen opens. A second edit
 * while the screen is open must then reach it through the push. until advances the main looper in
 * 100 ms steps so the screens' requests and the socket's heartbeat keep running.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.activity.WaihuiDiffActivity;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

/** The spread table, a trader's spread chart and its quote table, on the replacement API and push servers. */
@RunWith(RobolectricTestRunner.class)
public class SpreadScreensTest {

    /** Runs the main looper and its clock (the push socket's heartbeat) until the condition holds (30 s of clock at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // 300 passes of 100 ms of looper clock give at most 30 s of clock, and the 20 ms sleeps
        // add about 6 s of real time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The servers, on a fresh copy of the data, and the push socket connected. */
    private static File servers() throws Exception {
        File data = NetworkConnectionControllerTest.startServers();
        // The push socket is connected before any screen opens, so the pushed values checked later
        // have a connection to arrive on.
        SocketGregController.getInstance().startConnect();
        return data;
    }

    /** Sets a trader's recorded spreads of a symbol in the server's data: record i (every 15 minutes from 00:00) to value(i). */
    private static void record(File data, String code, String symbol, IntFunction<String> value) throws Exception {
        // The file holds "symbol NAME" lines that set the column order and "HH:MM" lines with one
        // value per symbol after the time; any other line is copied unchanged.
        File file = new File(data, "market/spreads/" + code + ".txt");
        List<String> lines = new ArrayList<>();
        List<String> symbols = new ArrayList<>();
        int record = 0;
        for (String line : Files.readAllLines(file.toPath())) {
            String[] f = line.split(" ");
            if (f[0].equals("symbol")) {
                symbols.add(f[1]);
            } else if (f[0].matches("\\d\\d:\\d\\d")) {
                // The column is the symbol's position plus one for the time, looked up among the
                // symbol lines seen so far, so symbol lines must come before the time lines.
                // record counts the time lines from 0, so a day of 15-minute records runs from 0
                // to 95.
                f[symbols.indexOf(symbol) + 1] = value.apply(record++);
                line = String.join(" ", f);
            }
            lines.add(line);
        }
        // The running server serves and pushes whatever this file now holds, so an edit made while
        // a screen is open is what the push checks rely on.
        Files.write(file.toPath(), lines);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void spreadTableShowsEachTradersSpreadsTakesThePushedOnesAndOpensATradersChart() throws Exception {
        File data = servers();
        record(data, "0001", "EURUSD", i -> "1.7");
        // Screen texts are looked up by key in the translate extra, and the check below shows this
        // key's text in the header cell.
        HashMap<String, String> translate = new HashMap<>();
        translate.put("c5349", "EURUSD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaihuiDiffListActivity.class).putExtra("translate", translate);
        ActivityController<WaihuiDiffListActivity> controller = Robolectric.buildActivity(WaihuiDiffListActivity.class, intent).setup();
        WaihuiDiffListActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.waihui_diff_list);
        assertEquals("EURUSD", text(screen.getWindow().getDecorView(), R.id.tv_1));

        // Three rows means every trader in the data has loaded; row 0 is the trader whose EURUSD
        // spread was just set.
        until(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Northwind Markets", text(row, R.id.tv_name));
        assertEquals("1.7", text(row, R.id.tv_1));
        assertEquals("Harbor Point FX", text(list.getAdapter().getView(2, null, list), R.id.tv_name));

        // the server pushes the spread that its data now gives, once the screen has asked for the pushes
        record(data, "0001", "EURUSD", i -> "2.6");
        // The row changes only after the edited value has been served and pushed, so the test
        // waits on the clock instead of asserting at once.
        until(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_1).equals("2.6"));

        // Clicking row 1 starts the chart screen for that row's trader, passing its code and name
        // as extras.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent chart = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaihuiDiffActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("0002", chart.getStringExtra("code"));
        assertEquals("Bluefield Trading", chart.getStringExtra("name"));
        controller.pause().stop().destroy();
    }

    @Test
    public void tradersSpreadChartShowsHighestLowestAverageAndTheCurrentSpread() throws Exception {
        File data = servers();
        // a day of 2.0, but 9.0 and 0.5 twelve hours off now: highest 9.0, lowest 0.5, average 197.5 / 96
        LocalTime now = LocalTime.now();
        // The record for the current time is minutes since midnight divided by 15; adding 48 and
        // wrapping at 96 puts far twelve hours away, so 10:40 gives 640/15 = 42, then 90.
        int far = ((now.getHour() * 60 + now.getMinute()) / 15 + 48) % 96;
        // One 9.0 and one 0.5 among 94 records of 2.0 sum to 9.0 + 0.5 + 188.0, an average near
        // 2.057 shown as 2.1. Keeping both far from now makes the current value 2.0.
        record(data, "0001", "XAUUSD", i -> i == far ? "9.0" : i == (far + 1) % 96 ? "0.5" : "2.0");
        HashMap<String, String> translate = new HashMap<>();
        // Only the key for the highest label is mapped, and its text is checked on the open
        // screen.
        translate.put("c5802", "Highest");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaihuiDiffActivity.class).putExtra("translate", translate)
                .putExtra("name", "Northwind Markets").putExtra("code", "0001").putExtra("localShortName", "Northwind");
        ActivityController<WaihuiDiffActivity> controller = Robolectric.buildActivity(WaihuiDiffActivity.class, intent).setup();
        Activity screen = controller.get();
        assertEquals("Highest", text(screen.getWindow().getDecorView(), R.id.tv_highest));

        // The gold button switches the chart to XAUUSD, the symbol edited above.
        screen.findViewById(R.id.gold).performClick();
        until(() -> text(screen.getWindow().getDecorView(), R.id.tv_high_value).equals("9.0"));
        assertEquals("0.5", text(screen.getWindow().getDecorView(), R.id.tv_low_value));
        assertEquals("2.1", text(screen.getWindow().getDecorView(), R.id.tv_average_value));
        // The current value is awaited on its own, because it can fill after the summary values.
        until(() -> text(screen.getWindow().getDecorView(), R.id.tv_current_value).equals("2.0"));
        controller.pause().stop().destroy();
    }

    @Test
    public void quoteTableShowsTheTradersPricedSymbolsAndTakesThePushedQuotes() throws Exception {
        File data = servers();
        record(data, "0001", "EURUSD", i -> "1.4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaihuiDiffMarketListActivity.class)
                .putExtra("name", "Northwind Markets").putExtra("code", "0001").putExtra("localShortName", "Northwind");
        ActivityController<WaihuiDiffMarketListActivity> controller = Robolectric.buildActivity(WaihuiDiffMarketListActivity.class, intent).setup();
        Activity screen = controller.get();
        ListView list = screen.findViewById(R.id.waihui_diff_list);

        // Four rows are the trader's priced symbols, in the order the loop checks.
        until(() -> list.getAdapter().getCount() == 4);
        String[] symbols = {"EURUSD", "XAUUSD", "GBPUSD", "USDJPY"};
        for (int i = 0; i < symbols.length; i++) {
            assertEquals(symbols[i], text(list.getAdapter().getView(i, null, list), R.id.tv_name));
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.4", text(row, R.id.tv_diff));
        double sell = Double.parseDouble(text(row, R.id.sell_price)), buy = Double.parseDouble(text(row, R.id.buy_price));
        // Sell minus buy must equal the 1.4 spread in price terms, 0.00014 for EURUSD, within
        // 0.000011 for rounding in the shown prices.
        assertEquals(0.00014, sell - buy, 0.000011);
        until(() -> text(screen.getWindow().getDecorView(), R.id.tv_zhangdie_name).equals("Northwind·_010019"));

        record(data, "0001", "EURUSD", i -> "3.0");
        // The diff cell can only change from 1.4 to 3.0 through the data edit, so a pushed value
        // must reach a row that is already shown.
        until(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_diff).equals("3.0"));
        controller.pause().stop().destroy();
    }
}
