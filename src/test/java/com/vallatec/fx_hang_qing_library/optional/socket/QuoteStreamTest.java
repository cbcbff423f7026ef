/*
 * Tests the binary quote stream at three levels: login, heartbeat and a real-time request through
 * SocketBrookeController; the init list download into the LitePal store through
 * StockInitController; and TCPClientBrooke's packet reader fed raw bytes over a loopback
 * ServerSocket. The stream reports everything as EventBus events posted on other threads, so an
 * Events subscriber queues them and next() drains the queue while advancing the main looper.
 * Expected prices come from the same CSV files the server reads, scaled by 100000 through raw().
 */
package com.vallatec.fx_hang_qing_library.optional.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallatec.fx_hang_qing_library.optional.controller.ExRightController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.controller.StockInitController;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.CodeEntity;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.MCodeByte;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.TrendaPackage;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageHistroy;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionControllerTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QuoteStreamTest {

    /** Takes what the quote stream posts, on the posting thread. */
    public static class Events {
        /**
         * Unbounded and thread-safe, because subscribers run on whichever thread posts, not on the
         * test thread.
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(MessageEvent event) {
            queue.add(event);
        }

        @Subscribe
        public void on(MessageHistroy event) {
            queue.add(event);
        }

        @Subscribe
        public void on(MessageDownload event) {
            queue.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        // Registering before each test and unregistering after keeps the shared default bus from
        // filling a queue that belongs to another test.
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    /** The next posted event of the type that passes, running the main looper and the clock meanwhile (10 s at most). */
    private <T> T next(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Events of the wrong type, or that fail the predicate, are polled and thrown away, so a
        // test can skip past earlier events but never return to them. Each pass moves the looper
        // clock 20 ms and waits up to 20 ms of real time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Object event = events.queue.poll(20, TimeUnit.MILLISECONDS);
            if (type.isInstance(event) && which.test(type.cast(event))) {
                return type.cast(event);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The last two daily bars of the data's instrument: the day before and the current day (date,o,h,l,c,v). */
    private static String[][] lastBars(String code) throws Exception {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs.
        List<String> rows = Files.readAllLines(new File("stubs/data/quote/bars/" + code + ".csv").toPath());
        return new String[][]{rows.get(rows.size() - 2).split(","), rows.get(rows.size() - 1).split(",")};
    }

    private static int raw(String price) {
        // Prices are carried as ints of 1/100000: 1.08512 becomes 108512. Rounding before the cast
        // keeps a double just under the value from becoming 108511.
        return (int) Math.round(Double.parseDouble(price) * 100000);
    }

    /** The time of the first heartbeat answer after the given one (10 s at most). */
    private static long beatAfter(long beat) throws InterruptedException {
        // Polls on real time only and never advances the looper. After 500 tries it returns
        // whatever time is set, so a missing beat shows up in the caller's comparison.
        for (int i = 0; i < 500 && SocketBrookeController.getInstance().getmSocketHeartTime() == beat; i++) {
            Thread.sleep(20);
        }
        return SocketBrookeController.getInstance().getmSocketHeartTime();
    }

    private static MCodeByte forex(String code) {
        MCodeByte codeByte = new MCodeByte();
        // The code bytes go into a fixed six-byte array, the same width as the codes written into
        // the raw packets below.
        codeByte.m_cCode2 = DataByteUtil.byteArrayAssign(code.getBytes(), new byte[6]);
        codeByte.m_cCodeType2 = DataByteUtil.shortToByte((short) 0x8100);
        return codeByte;
    }

    @Test
    public void clientLogsInKeepsItsHeartbeatAndGetsTheQuotesOfTwoCodes() throws Exception {
        NetworkConnectionControllerTest.startServers();
        SocketBrookeController socket = SocketBrookeController.getInstance();
        // Closing any socket left from an earlier test makes startConnect open a fresh one, so the
        // login answer awaited below belongs to this test.
        TCPClientBrooke.closeSocket();
        socket.startConnect();

        long before = socket.getmSocketHeartTime();
        next(MessageEvent.class, e -> e.m_nType == 1);
        // the login answer starts the heartbeat at once, and 5 s of the clock the next one
        long first = beatAfter(before);
        // Only the looper clock moves here; the assertion that follows shows that these 5 s bring
        // the next heartbeat answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(beatAfter(first) > first);
        assertTrue(socket.isHeartOK());

        // Request type 0x0201 is 513 in decimal, the m_nType of the answer awaited next.
        socket.send(Tcp_Conn_Controller.realPackage(Arrays.asList(forex("EURUSD"), forex("XAUUSD")), (short) 0x0201));
        @SuppressWarnings("unchecked")
        List<RealDate> quotes = (List<RealDate>) next(MessageEvent.class, e -> e.m_nType == 513).map.get("dates");
        assertEquals(2, quotes.size());
        // Expected sell minus buy in raw units, in request order: 12 is 0.00012 for EURUSD and
        // 35000 is 0.35 for XAUUSD.
        int[] spreads = {12, 35000};
        for (int i = 0; i < 2; i++) {
            RealDate quote = quotes.get(i);
            String[] today = lastBars(quote.getM_cCode())[1];
            assertEquals(raw(today[1]), quote.getM_lOpen());
            // The last price is not fixed, only bounded by the day's low (column 3) and high
            // (column 2), and the buy price must equal it.
            assertTrue(quote.getM_lNewPrice() >= raw(today[3]) && quote.getM_lNewPrice() <= raw(today[2]));
            assertEquals(quote.getM_lNewPrice(), (int) quote.getM_lBuyPrice());
            assertEquals(spreads[i], (int) (quote.getM_lSellPrice() - quote.getM_lBuyPrice()));
        }
        assertEquals(Arrays.asList("EURUSD", "XAUUSD"), Arrays.asList(quotes.get(0).getM_cCode(), quotes.get(1).getM_cCode()));
    }

    @Test
    public void theInitListLandsInTheStore() throws Exception {
        NetworkConnectionControllerTest.startServers();

        // The two MessageDownload types are awaited in order, and next drops anything else that
        // comes before them.
        StockInitController.getInstance().startInit();

        next(MessageDownload.class, e -> e.m_nType == 17);
        next(MessageDownload.class, e -> e.m_nType == 4369);
        AllData eurusd = ExRightController.getInstance().getAllData("EURUSD");
        assertNotNull(eurusd);
        // The stored preclose is the previous day's close (row 0, column 4) as a raw string, so
        // 1.08 gives "108000".
        assertEquals(String.valueOf(raw(lastBars("EURUSD")[0][4])), eurusd.getPreclose());
        assertEquals((short) 0x8100, eurusd.getStock_codetype());
        assertEquals("100000", eurusd.getPriceunit());
        assertEquals(String.valueOf(NetworkConnectionControllerTest.served(lastBars("EURUSD")[1][0], lastBars("EURUSD")[1][0], 360)), eurusd.getDate());
        // Counting by code type checks that the whole list was stored and not only EURUSD: exactly
        // five rows share 0x8100.
        assertEquals(5, LitePal.where("stock_codetype = ?", String.valueOf((short) 0x8100)).find(AllData.class).size());
        CodeEntity code = new CodeEntity();
        code.setCode("EURUSD");
        code.setM_code_type((short) 0x8100);
        assertEquals("[360-1440][0-360]", StockBasic.getMyRealRimes(code, RuntimeEnvironment.getApplication()).getOpen_close_time());
    }

    private static byte[] zipped(short type, byte flag, byte[] body) throws Exception {
        // The inner packet is type, flag and body, the same three parts that buildPackage takes
        // for a plain packet.
        byte[] inner = DataByteUtil.wrap(new byte[3 + body.length]).putShort(type).put(flag).put(body).array();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The compressed payload starts with the uncompressed length as a four-byte int, followed
        // by the deflated bytes.
        out.write(DataByteUtil.wrap(new byte[4]).putInt(inner.length).array());
        // Closing the DeflaterOutputStream finishes the deflate stream; without it the final block
        // would be missing from out.
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(inner);
        }
        // The whole is wrapped in a packet of type 0x8001, and the loop below expects the client
        // to read the inner packet exactly as it reads a plain one.
        return Tcp_Conn_Controller.buildPackage((short) 0x8001, (byte) 0, out.toByteArray());
    }

    @Test
    public void packetsReadAlikeCompressedAndPlainAndABadMagicDisconnects() throws Throwable {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept blocks until the client connects, so the client's constructor must open the
            // connection.
            TCPClientBrooke client = new TCPClientBrooke("127.0.0.1", server.getLocalPort());
            Socket socket = server.accept();
            OutputStream out = socket.getOutputStream();
            // Quote body: five zero bytes, a count of 1, then one record of code type, six-byte
            // code and eight ints; 2+6+8*4 gives the 40. The reads below show open, high, low and
            // last as the first four ints and sell as the eighth.
            byte[] quote = DataByteUtil.wrap(new byte[5 + 2 + 40]).put(new byte[5]).putShort((short) 1).putShort((short) 0x8100)
                    .put("GBPUSD".getBytes()).putInt(127100).putInt(127300).putInt(126900).putInt(127200).putInt(900)
                    .putInt(60).putInt(127200).putInt(127218).array();
            // History body: five zero bytes, code type and code (8 bytes), a count of 1 (4 bytes),
            // then one bar of seven ints (28 bytes); date 612161030 and close 127200 are read back
            // below.
            byte[] bars = DataByteUtil.wrap(new byte[5 + 8 + 4 + 28]).put(new byte[5]).putShort((short) 0x8100)
                    .put("GBPUSD".getBytes()).putInt(1).putInt(612161030).putInt(127100).putInt(127300).putInt(126900)
                    .putInt(127200).putInt(900).putInt(1144).array();

            // The same two packets are sent plain and then compressed, and both rounds must read
            // back identically.
            for (boolean compressed : new boolean[]{false, true}) {
                out.write(compressed ? zipped((short) 0x0201, (byte) 0, quote) : Tcp_Conn_Controller.buildPackage((short) 0x0201, (byte) 0, quote));
                // The flag byte 'e' comes back as the history event's type.
                out.write(compressed ? zipped((short) 0x0402, (byte) 'e', bars) : Tcp_Conn_Controller.buildPackage((short) 0x0402, (byte) 'e', bars));
                RealDate read = (RealDate) ((List<?>) next(MessageEvent.class, e -> e.m_nType == 513).map.get("dates")).get(0);
                assertEquals("GBPUSD 127100 127300 126900 127200 127218.0", read.getM_cCode() + " " + read.getM_lOpen() + " "
                        + read.getM_lMaxPrice() + " " + read.getM_lMinPrice() + " " + read.getM_lNewPrice() + " " + read.getM_lSellPrice());
                MessageHistroy history = next(MessageHistroy.class, e -> true);
                assertEquals("e GBPUSD", history.type + " " + history.m_code);
                TrendaPackage bar = TCPResultUtils.getTrendPackage(history.date).get(0);
                assertEquals(612161030, bar.getM_lDate());
                assertEquals(127200, bar.getM_lClosePrice());
            }

            // a header that comes in two reads
            byte[] split = Tcp_Conn_Controller.buildPackage((short) 0x0201, (byte) 0, quote);
            // Six bytes, a flush and a pause make the reader see a partial header, which it must
            // wait out and then finish with the rest.
            out.write(split, 0, 6);
            out.flush();
            Thread.sleep(200);
            out.write(split, 6, split.length - 6);
            next(MessageEvent.class, e -> e.m_nType == 513);

            out.write(Tcp_Conn_Controller.buildPackage((short) 0x0201, (byte) 0, quote));
            // A good packet is followed by a bad magic and seven zero bytes; the good one must
            // still be posted before the bad start drops the connection.
            out.write("ZJHX".getBytes());
            out.write(new byte[7]);
            next(MessageEvent.class, e -> e.m_nType == 513);
            // Up to about 2 s of real time for the client to mark itself disconnected.
            for (int i = 0; i < 100 && client.mConnected; i++) {
                Thread.sleep(20);
            }
            assertFalse(client.mConnected);
        }
    }
}
