/*
 * Drives the futures detail screen end to end under Robolectric with native graphics, against the
 * local servers that NetworkConnectionControllerTest starts. It waits for the init list to give
 * code type 0x5a00 a price unit of 100, then opens the screen for CL and checks the order book.
 * Next it switches the chart to day bars through the period popup and compares them with the CSV
 * file the server reads. Last it picks an indicator on the wheel popup and checks that the pane's
 * pixels changed. Every answer arrives asynchronously, so the checks poll the main looper.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvafen.picker.view.WheelView;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.controller.StockInitController;
import com.vallatec.fx_hang_qing_library.optional.util.MoreUtils;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing and font metrics: the wheel's rows, the pane's pixels
public class FuturesDetailsViewTest {

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 20 ms of real time for the network threads and advances the looper
        // clock 20 ms, for at most 500 passes. The final assertTrue turns a timeout into a failure
        // instead of letting the test go on.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for the first KChartParamViewFutures at or below view, returning null if
     * there is none; the instanceof test in the loop condition ends the loop at once for a plain
     * View.
     */
    private static KChartParamViewFutures indicatorPane(View view) {
        if (view instanceof KChartParamViewFutures) {
            return (KChartParamViewFutures) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            KChartParamViewFutures found = indicatorPane(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Bitmap drawn(View view) {
        // Renders the view into a bitmap of its laid-out size. Bitmap.createBitmap rejects a zero
        // width or height, so the view must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void futuresDetailDrawsTheServersBarsAndTheChosenIndicator() throws Exception {
        File data = NetworkConnectionControllerTest.startServers();
        // the futures market's init list (price unit, sessions, trading day), as the quote stream loads it each day
        Application app = RuntimeEnvironment.getApplication();
        StockInitController.getInstance().startInitStock();
        // The closes below are scaled by 100 to match this unit, so the screen must not open
        // before the unit is loaded.
        until(() -> MoreUtils.getPriceunit(app, (short) 0x5a00) == 100);
        // CL's bars at the replacement server: date,open,high,low,close,volume, the last one today
        List<String> bars = Files.readAllLines(new File(data, "quote/bars/CL.csv").toPath());
        // The row before the last is yesterday, because the last row is the current day; column 4
        // is the close, so 78.45 would be sent as "7845".
        String[] yesterday = bars.get(bars.size() - 2).split(",");
        Intent intent = new Intent(app, FuturesDetailsView.class).putExtra("code", "CL").putExtra("name", "美原油")
                .putExtra("code_type", (short) 0x5a00).putExtra("use_list_code_bean", true)
                .putExtra("m_lPreClose1", String.valueOf(Math.round(Double.parseDouble(yesterday[4]) * 100)));
        ActivityController<FuturesDetailsView> controller = Robolectric.buildActivity(FuturesDetailsView.class, intent).setup();
        FuturesDetailsView screen = controller.get();
        try {
            StockData model = screen.getDataModel();

            // the order book: the best ask one cent over the best bid
            TextView ask = screen.findViewById(R.id.tv_mai_si_jia_1);
            TextView bid = screen.findViewById(R.id.tv_mai_san_jia_1);
            until(() -> ask.getText().length() > 0);
            // Both prices are parsed from their text, so the 1e-9 tolerance only absorbs double
            // rounding in the difference.
            assertEquals(0.01, Double.parseDouble(ask.getText().toString()) - Double.parseDouble(bid.getText().toString()), 1e-9);

            // the day bars, through the period menu, once the minute periods that the screen fetches one after another have come
            until(() -> model.getKData(KLinePeriod.PERIOD_MIN_30) != null);
            screen.findViewById(R.id.selectkline_menu_layout).performClick();
            // The popup item tagged 7 is clicked; the assertion that follows shows that it selects
            // PERIOD_DAY.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag(7).performClick();
            KChartContainerFutures chart = screen.findViewById(R.id.klinesview);
            until(() -> model.getKData(KLinePeriod.PERIOD_DAY) != null);
            assertEquals(KLinePeriod.PERIOD_DAY, chart.getKLinePeriod());
            int[][] days = model.getKData();
            // The file's first line is not a bar, so there is one bar for each remaining line.
            assertEquals(bars.size() - 1, days.length);
            // The loop stops before the last bar, the current day's, so only finished days are
            // compared with the file.
            for (int i = 0; i < days.length - 1; i++) {
                String[] bar = bars.get(i + 1).split(",");
                assertEquals(NetworkConnectionControllerTest.served(bar[0], bars.get(bars.size() - 1).split(",")[0], 540), days[i][0]);
                assertEquals(Math.round(Double.parseDouble(bar[4]) * 100), days[i][4]);
            }

            // a tap on the indicator pane opens the indicator wheel; KDJ picked there is drawn in the pane
            shadowOf(Looper.getMainLooper()).idle();
            KChartParamViewFutures pane = indicatorPane(chart);
            Bitmap before = drawn(pane);
            pane.performClick();
            View wheel = shadowOf(app).getLatestPopupWindow().getContentView();
            ((WheelView<?>) wheel.findViewById(R.id.wheel_view)).setCurrentItem(2);
            wheel.findViewById(R.id.tv_confirm).performClick();
            // Confirming sets sub-index model 2 and computes KDJ over every day bar, and the
            // redrawn pane must differ from before in at least one pixel.
            assertEquals(2, chart.getSubIndexModel());
            assertEquals(days.length, chart.getKdj().length);
            assertFalse(before.sameAs(drawn(pane)));
        } finally {
            // Placed in finally, so the activity goes through its teardown even when an assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }
}
