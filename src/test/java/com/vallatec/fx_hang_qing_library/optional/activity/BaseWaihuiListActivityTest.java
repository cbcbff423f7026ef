/*
 * Runs the forex list screen over a real quote-socket connection to the servers started by
 * NetworkConnectionControllerTest. Setup starts the servers, closes any earlier socket, connects
 * again and builds the activity; teardown takes the activity through its end states.
 * rowsWithPrices polls until the first tab's five rows show prices. One test checks those rows
 * against the files in stubs/data/quote and opens a row's detail. The other posts synthetic quote
 * events on EventBus and checks the arrows and backgrounds, then checks that the colour switch
 * flips them and is still set on a new screen.
 */
package com.vallatec.fx_hang_qing_library.optional.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.baseview.WaihuiTianYanDetailsView;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.socket.TCPClientBrooke;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseWaihuiListActivityTest {

    private ActivityController<BaseWaihuiListActivity> screen;

    @Before
    public void connect() throws Exception {
        NetworkConnectionControllerTest.startServers();
        // The socket client and controller are reached statically, so a connection can outlive a
        // test. Closing first makes each test connect afresh.
        TCPClientBrooke.closeSocket();
        SocketBrookeController.getInstance().startConnect();
        screen = Robolectric.buildActivity(BaseWaihuiListActivity.class).setup();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    /** The first tab's rows, once the last one shows prices (the quote socket's events run meanwhile, 10 s at most). */
    private ListView rowsWithPrices() throws InterruptedException {
        ListView list = screen.get().findViewById(R.id.waihui_list);
        // Up to 500 rounds of 20 ms of looper time plus a 20 ms real sleep. A sell price starting
        // with "--" means that row has no quote yet.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (list.getCount() == 5 && !text(list, 4, R.id.sell_price).startsWith("--")) {
                return list;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no prices");
    }

    private static View cell(ListView list, int row, int id) {
        // Passing null as the recycled view builds a fresh row every time, so the read reflects
        // the adapter's current data.
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) cell(list, row, id)).getText().toString();
    }

    private static int background(ListView list, int row, int id) {
        // Compares backgrounds by the drawable resource they were created from, which is how the
        // tests tell the rising and falling backgrounds apart.
        return shadowOf(cell(list, row, id).getBackground()).getCreatedFromResId();
    }

    private static double price(String text) {
        // Drops the arrow and any spaces, so "1.08550↑" parses as 1.0855.
        return Double.parseDouble(text.replaceAll("[↑↓ ]", ""));
    }

    /** A real-time push (0xA01) of one forex quote, as the quote socket posts it. */
    private static MessageEvent quote(String code, int bid, int ask) {
        // 2 bytes of type, 6 bytes of code and eight ints fill the 40 bytes exactly for a
        // six-letter code such as EURUSD.
        ByteBuffer b = DataByteUtil.wrap(new byte[40]).putShort((short) 0x8100).put(code.getBytes())
                .putInt(bid).putInt(bid).putInt(bid).putInt(bid).putInt(0).putInt(0).putInt(bid).putInt(ask);
        // Sets the limit to what was written and the position back to 0, so RealDate reads from
        // the start.
        b.flip();
        Map<String, Object> map = Collections.singletonMap("dates", Collections.singletonList(new RealDate(b)));
        return new MessageEvent((short) 0xA01, map);
    }

    @Test
    public void theFirstTabShowsTheServersInstrumentsWithTheirPricesAndARowOpensItsDetail() throws Exception {
        ListView list = rowsWithPrices();

        // Instrument lines are split on spaces. Field 1 is the code, field 2 the name and field 3
        // an integer added to the buy price in units of 10^-5; only lines of type 8100 are kept,
        // in file order.
        List<String> instruments = Files.readAllLines(new File("stubs/data/quote/instruments.txt").toPath());
        instruments.removeIf(line -> !line.startsWith("8100 "));
        StringBuilder diffs = new StringBuilder();
        for (int row = 0; row < 5; row++) {
            String[] instrument = instruments.get(row).split(" ");
            assertEquals(instrument[1] + " " + instrument[2], text(list, row, R.id.tv_code) + " " + text(list, row, R.id.tv_name));
            List<String> bars = Files.readAllLines(new File("stubs/data/quote/bars/" + instrument[1] + ".csv").toPath());
            // The last CSV line is today's bar, with its high in field 2 and its low in field 3,
            // so each row's buy price must lie in that range.
            String[] today = bars.get(bars.size() - 1).split(",");
            double buy = price(text(list, row, R.id.buy_price));
            assertTrue(buy >= Double.parseDouble(today[3]) && buy <= Double.parseDouble(today[2]));
            // For example, a field of 12 makes the sell price 0.00012 above the buy price.
            assertEquals(buy + Integer.parseInt(instrument[3]) / 100000.0, price(text(list, row, R.id.sell_price)), 1e-9);
            diffs.append(text(list, row, R.id.tv_diff)).append(' ');
        }
        assertEquals("1.2 1.8 1.5 1.5 3.5 ", diffs.toString());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WaihuiTianYanDetailsView.class.getName() + " EURUSD 欧元美元", detail.getComponent().getClassName()
                + " " + detail.getStringExtra("code") + " " + detail.getStringExtra("name"));
    }

    @Test
    public void aNewQuoteMovesItsRowAndMarkerInTheColoursThatTheSwitchSetsAndKeeps() throws Exception {
        ListView list = rowsWithPrices();
        // The shown buy price as an integer in units of 10^-5, for example 1.08550 becomes 108550.
        int bid = (int) Math.round(price(text(list, 0, R.id.buy_price)) * 100000);

        // Raising both prices by 500 units puts an up arrow and the "less" background on the buy
        // cell. Lowering them to 500 below the start then puts a down arrow and the "greater"
        // background on the sell cell. The ask stays 12 units above the bid each time.
        EventBus.getDefault().post(quote("EURUSD", bid + 500, bid + 512));
        assertEquals(String.format(Locale.US, "%.5f↑", (bid + 500) / 100000.0), text(list, 0, R.id.buy_price));
        assertEquals(R.drawable.base_waihui_diff_less_bg, background(list, 0, R.id.buy_price));
        EventBus.getDefault().post(quote("EURUSD", bid - 500, bid - 488));
        assertEquals(String.format(Locale.US, "%.5f↓", (bid - 488) / 100000.0), text(list, 0, R.id.sell_price));
        assertEquals(R.drawable.base_waihui_diff_greater_bg, background(list, 0, R.id.sell_price));

        // After the switch, the same falling sell price uses the "less" background, so the switch
        // swaps the two backgrounds.
        screen.get().findViewById(R.id.menu_switch_color).performClick();
        assertTrue(ColorController.isUpRed(RuntimeEnvironment.getApplication()));
        assertEquals(R.drawable.base_waihui_diff_less_bg, background(list, 0, R.id.sell_price));
        // A second screen built afresh shows the red-green switch icon, so the choice is kept
        // beyond the first screen. This screen is destroyed here because @After only ends
        // `screen`.
        ActivityController<BaseWaihuiListActivity> again = Robolectric.buildActivity(BaseWaihuiListActivity.class).setup();
        ImageView colorSwitch = again.get().findViewById(R.id.menu_switch_color_image);
        assertEquals(R.drawable.base_switch_red_green, shadowOf(colorSwitch.getDrawable()).getCreatedFromResId());
        again.pause().stop().destroy();
    }
}
