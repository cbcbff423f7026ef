/*
 * Feeds hand-made text frames to the ResponseController singleton and reads the results back as
 * the EventBus events this test subscribes to, in posting order. The SocketGregController
 * heartbeat time is zeroed before each group of frames, so isHeartOK afterwards tells whether
 * those frames counted as a sign of life.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHQ;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketHeart;
import com.vallatec.fx_hang_qing_library.optional.model.MessageTraderMarketSP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The push socket's frames as ResponseController reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseControllerTest {
    /**
     * Events from all three handlers go into one list that the test reads by index, so one
     * unexpected extra post would shift every later position.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(MessageTraderMarketHeart event) {
        events.add(event);
    }

    @Subscribe
    public void on(MessageTraderMarketSP event) {
        events.add(event);
    }

    @Subscribe
    public void on(MessageTraderMarketHQ event) {
        events.add(event);
    }

    @Test
    public void framesGoByPrefixRecordsNeedTheirFieldCountAndOnlyLiveFramesCountAsHeartbeat() {
        // Registration must come before the first handle call, or the heart event it posts has no
        // subscriber and events.get(0) fails.
        EventBus.getDefault().register(this);
        ResponseController response = ResponseController.getInstance();
        SocketGregController socket = SocketGregController.getInstance();
        List<Map<String, String>> told = new ArrayList<>();

        socket.setmSocketHeartTime(0);
        response.handle("Heart#20260731120000", null, null);
        assertEquals(0, ((MessageTraderMarketHeart) events.get(0)).action);
        assertTrue(socket.isHeartOK());

        // spreads: records of 4 non-empty fields; the trader's own ones are told to the callback
        socket.setmSocketHeartTime(0);
        // Split on '#', only the first and last records pass: XAUUSD has an empty spread, OILUSD
        // has five fields, and '##' yields an empty record. The callback gets only the record
        // whose trader code is 0001, with 1.24 shown as 1.2.
        response.handle("01#0001,EURUSD,1.24,20260731120000#0001,XAUUSD,,20260731120000#0002,OILUSD,3.1,20260731120000,x"
                + "##0002,EURUSD,1.5,20260731120000", "0001", told::add);
        MessageTraderMarketSP spreads = (MessageTraderMarketSP) events.get(1);
        assertEquals(2, spreads.list.size());
        assertEquals("0001", spreads.list.get(0).tradecode);
        assertEquals("EURUSD", spreads.list.get(0).stockcode);
        assertEquals("1.24", spreads.list.get(0).diff);
        assertEquals("0002", spreads.list.get(1).tradecode);
        Map<String, String> own = new HashMap<>();
        own.put("n", "EURUSD");
        own.put("spread", "1.2");
        assertEquals(List.of(own), told);
        assertTrue(socket.isHeartOK());

        // quotes: records of 6 fields
        socket.setmSocketHeartTime(0);
        // GBPUSD has five fields, not six, so one quote remains, with buy, sell and diff taken
        // from its third to fifth fields.
        response.handle("02#0001,EURUSD,1.08512,1.08524,1.2,20260731120000#0001,GBPUSD,1.26,1.27,20260731120000", null, null);
        MessageTraderMarketHQ quotes = (MessageTraderMarketHQ) events.get(2);
        assertEquals(1, quotes.list.size());
        assertEquals("1.08512", quotes.list.get(0).buy);
        assertEquals("1.08524", quotes.list.get(0).sell);
        assertEquals("1.2", quotes.list.get(0).diff);
        assertTrue(socket.isHeartOK());

        // a frame with no whole record is posted empty and is no sign of life; other prefixes are dropped
        socket.setmSocketHeartTime(0);
        // A frame with no whole record still posts a spread event with an empty list, and the 03
        // frame posts nothing, so four events are counted in all.
        response.handle("01#0001,EURUSD", "0001", told::add);
        response.handle("03#0001,EURUSD,1.2,20260731120000", null, null);
        assertEquals(4, events.size());
        assertTrue(((MessageTraderMarketSP) events.get(3)).list.isEmpty());
        assertFalse(socket.isHeartOK());
        EventBus.getDefault().unregister(this);
    }
}
