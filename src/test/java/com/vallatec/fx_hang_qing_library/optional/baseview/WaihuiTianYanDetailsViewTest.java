/*
 * Opens the forex detail screen for EURUSD against the servers from
 * NetworkConnectionControllerTest and reads what arrives in the screen's StockData. The first test
 * waits for minute prices and checks them against today's high and low in the EURUSD bar file. It
 * then picks a period in the popup menu and checks that the K chart switches to day bars, and that
 * those bars match the file's dates and closes. The second test leaves out the previous-close
 * extras and only waits for the minutes.
 */
package com.vallatec.fx_hang_qing_library.optional.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartContainerWaihuiTianyan;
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
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WaihuiTianYanDetailsViewTest {

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus 20 ms of looper time. Unlike a plain wait, it
        // fails the test if the condition still does not hold at the end.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void forexDetailDrawsTheServersMinutesAndBarsAndAsksForTheChosenPeriod() throws Exception {
        // startServers returns the data directory the servers read from, so the expected bars come
        // from the same file.
        File data = NetworkConnectionControllerTest.startServers();
        // EURUSD's bars at the replacement server: date,open,high,low,close,volume, the last one today
        List<String> bars = Files.readAllLines(new File(data, "quote/bars/EURUSD.csv").toPath());
        String[] today = bars.get(bars.size() - 1).split(",");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaihuiTianYanDetailsView.class)
                .putExtra("code", "EURUSD").putExtra("name", "欧元美元").putExtra("code_type", (short) -32512)
                .putExtra("m_lPreClose1", "106369").putExtra("use_list_code_bean", true);
        ActivityController<WaihuiTianYanDetailsView> controller = Robolectric.buildActivity(WaihuiTianYanDetailsView.class, intent).setup();
        WaihuiTianYanDetailsView screen = controller.get();
        // The finally block ends the activity even when an assert fails, so its connections do not
        // carry into the next test.
        try {
            StockData model = screen.getDataModel();

            // the minute chart: today's prices, inside today's range
            until(() -> model.getMinLength() > 1);
            for (int i = 0; i < model.getMinLength(); i++) {
                double price = model.getMinData()[i][1];
                assertTrue(price + " in today's range", price >= Double.parseDouble(today[3]) && price <= Double.parseDouble(today[2]));
            }

            // the day bars, which nothing asked for before: the period menu asks for them, the K chart shows them
            assertEquals(null, model.getKData(KLinePeriod.PERIOD_DAY));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            screen.findViewById(R.id.selectkline_menu_layout).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Of the entries built into the menu, the one tagged 7 is the day period, as the next
            // two asserts show.
            menu.getContentView().findViewWithTag(7).performClick();
            KChartContainerWaihuiTianyan chart = screen.findViewById(R.id.klinesview);
            assertEquals(View.VISIBLE, chart.getVisibility());
            assertEquals(KLinePeriod.PERIOD_DAY, chart.getKLinePeriod());
            until(() -> model.getKData(KLinePeriod.PERIOD_DAY) != null);
            int[][] days = model.getKData();
            // The first CSV line is a header, hence size − 1 and bar i+1. The loop stops before
            // the last element, so today's bar goes unchecked.
            assertEquals(bars.size() - 1, days.length);
            for (int i = 0; i < days.length - 1; i++) {
                String[] bar = bars.get(i + 1).split(",");
                assertEquals(NetworkConnectionControllerTest.served(bar[0], today[0], 360), days[i][0]);
                // Closes are stored as integers in units of 10^-5: 1.08550 becomes 108550.
                assertEquals(Math.round(Double.parseDouble(bar[4]) * 100000), days[i][4]);
            }
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aDetailOpenedWithoutThePreviousCloseStillDrawsItsMinutes() throws Exception {
        // No previous-close or list-bean extras here, yet the minute data must still arrive.
        NetworkConnectionControllerTest.startServers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaihuiTianYanDetailsView.class)
                .putExtra("code", "EURUSD").putExtra("name", "欧元美元").putExtra("code_type", (short) -32512);
        ActivityController<WaihuiTianYanDetailsView> controller = Robolectric.buildActivity(WaihuiTianYanDetailsView.class, intent).setup();
        try {
            until(() -> controller.get().getDataModel().getMinLength() > 1);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
