/*
 * Opens ShiguanjiActivity for one code and trader against the servers started by
 * NetworkConnectionControllerTest, with the translation strings it needs filled in. Setup waits
 * until the first page of months reaches the list. The tests then load more pages until the server
 * has none left, and narrow the list to one month picked in the date wheel. Replies come from
 * other threads, so every wait polls through until.
 */
package com.jalvafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvafen.picker.view.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;
import com.velsania.wikibit.R;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the date wheel's rows are as high as its text
public class ShiguanjiActivityTest {
    private ShiguanjiActivity activity;
    private RecyclerView months;

    @Before
    public void openTheTimeMachineOfATrader() throws Exception {
        NetworkConnectionControllerTest.startServers();
        // These entries go in before the activity starts, so its labels, toast and date text come
        // out as the English words asserted below, such as "No more" and "2024 year 4 month".
        LoginChannel.TRANSLATE.put("c6216", "year");
        LoginChannel.TRANSLATE.put("c6219", "month");
        LoginChannel.TRANSLATE.put("c6607", "All dates");
        LoginChannel.TRANSLATE.put("c5370", "Month");
        LoginChannel.TRANSLATE.put("c5520", "OK");
        LoginChannel.TRANSLATE.put("c6747", "No more");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiguanjiActivity.class)
                .putExtra("code", "0001").putExtra("trader", "Northwind");
        activity = Robolectric.buildActivity(ShiguanjiActivity.class, intent).setup().get();
        months = activity.findViewById(R.id.rv_sky_eye_list);
        // Without this wait the tests would start before the first page has arrived.
        until(() -> months.getAdapter().getItemCount() > 0);
    }

    /** Runs the main looper, its clock with it, until the condition holds (replies come from other threads). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds, each a 20 ms real sleep plus 50 ms of looper time: about 3 s of real
        // time and 7.5 s of looper time. It returns quietly if the condition never holds, so each
        // caller asserts afterwards.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void loadingMoreAddsPagesOfFourMonthsUntilTheTotal() throws Exception {
        assertEquals(4, months.getAdapter().getItemCount());
        SmartRefreshLayout refresh = activity.findViewById(R.id.ptrl_pull_trade);

        // The first page has 4 months and this request adds 2 more, for 6 in all.
        refresh.autoLoadMore();
        until(() -> months.getAdapter().getItemCount() == 6);
        assertEquals(6, months.getAdapter().getItemCount());

        // Waits for the layout to become idle again, so the second load starts from the None
        // state.
        until(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The server has nothing past 6 months, so the request only shows the toast and the count
        // stays at 6.
        until(() -> "No more".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No more", ShadowToast.getTextOfLatestToast());
        assertEquals(6, months.getAdapter().getItemCount());
    }

    @Test
    public void aMonthPickedInTheWheelNarrowsTheListToIt() throws Exception {
        activity.findViewById(R.id.rl_data).performClick();
        View picker = activity.getWindow().getDecorView();
        WheelView<?> wheel = picker.findViewById(R.id.wheel_view);
        // Index 0 is "All dates", so index 3 is the third month down.
        wheel.setCurrentItem(3); // after "All dates": 2024-06, 2024-05, 2024-04
        picker.findViewById(R.id.tv_confirm).performClick();

        until(() -> months.getAdapter().getItemCount() == 1);
        assertEquals(1, months.getAdapter().getItemCount());
        // The header shows the month as the wheel lists it, and the single row shows it in the
        // translated year/month form.
        assertEquals("2024-04", ((TextView) activity.findViewById(R.id.tv_texturl_right)).getText().toString());
        assertEquals("2024 year 4 month", ((TextView) months.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }
}
