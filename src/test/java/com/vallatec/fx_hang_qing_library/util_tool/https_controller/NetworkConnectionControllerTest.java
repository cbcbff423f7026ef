/*
 * Sends requests through the network helpers to the replacement servers and reads the replies.
 * Replies arrive as Messages on a handler bound to the main looper, where they are recorded by
 * their what, and each test polls the looper until the what it needs is there. startServers copies
 * stubs/data into target/test-data before starting the servers, so tests can write into the copy;
 * other test classes call it for the same setup. served shifts a stub quote date so the data lines
 * up with the current trading day.
 */
package com.vallatec.fx_hang_qing_library.util_tool.https_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.controller.fristpage.TraderController;
import com.vallatec.fx_hang_qing_library.entity.SandBoxTimeBean;
import com.vallatec.fx_hang_qing_library.entity.trader.TraderResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.Servers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionControllerTest {

    /**
     * Keyed by what; a later message with the same what replaces the earlier one.
     */
    private final Map<Integer, Message> replies = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles msg once handleMessage returns, which
            // would clear obj and arg1 before the test reads them.
            replies.put(msg.what, Message.obtain(msg));
        }
    };

    /** Runs the main looper until the reply with this what came. */
    private Message reply(int what) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s; if the reply never came this returns null and the
        // caller fails on it.
        for (int i = 0; i < 500 && !replies.containsKey(what); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.get(what);
    }

    /** The replacement servers on a copy of stubs/data (target/test-data), so that tests post into the copy. */
    public static File startServers() throws Exception {
        Path from = new File("stubs/data").toPath();
        Path to = new File("target/test-data").toPath();
        // Files.walk lists a directory before its contents, so each folder exists before its files
        // are copied into it; try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // REPLACE_EXISTING resets files an earlier run wrote over stub files, but
                    // files absent from stubs/data stay in the copy.
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Servers.start(to.toFile());
        return to.toFile();
    }

    /**
     * A date of the quote data (yyyyMMdd) as the replacement server sends it: moved with the data so that the last
     * bar's date falls on the trading day, which begins dayStart minutes after midnight.
     */
    public static int served(String date, String lastDate, int dayStart) {
        // Subtracting dayStart minutes before taking the date counts times before the day's start
        // as the previous trading day: with dayStart 360, 03:00 falls on the day before.
        LocalDate trading = LocalDateTime.now().minusMinutes(dayStart).toLocalDate();
        // Days from the stub's last bar to that trading day; negative if lastDate lies ahead of
        // it.
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(lastDate, DateTimeFormatter.BASIC_ISO_DATE), trading);
        // Every date moves by the same shift, so a date five days before lastDate comes out five
        // days before the trading day.
        return Integer.parseInt(LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).plusDays(shift).format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    @Test
    public void traderSandboxConfigAndVisitLogGoThroughTheReplacementServer() throws Exception {
        File data = startServers();
        // posted.json may survive from an earlier run, because startServers keeps files that are
        // not in stubs/data, so it is removed to let the check below see only what this test
        // posts.
        Files.deleteIfExists(new File(data, "market/Record_UserData/posted.json").toPath());

        // All four requests are sent before any reply is awaited; their replies are told apart by
        // what.
        TraderController.GetSpecifiedTrader("0001", "en", "US", handler, 1);
        TraderController.GetSpecifiedTrader("9999", "en", "US", handler, 2);
        NetworkConnectionController.getSandboxTimeConfig(handler, 104);
        NetworkConnectionController.Record_UserData("7", "0001", "7", handler, 4);

        // read as WaihuiDiffActivity and TraderExperienceActivity read it
        Gson gson = new Gson();
        // obj is a JSON text whose Content field holds the trader JSON, so it is read with
        // org.json first and then with Gson.
        TraderResponse trader = gson.fromJson(new JSONObject(reply(1).obj.toString()).getString("Content"), TraderResponse.class);
        assertTrue(trader.isSucceed());
        assertEquals("Northwind", TraderController.createDetailName(trader.getResult().getShortName(), trader.getResult().getLocalShortName()));
        // Code 9999 has no trader, so its response reports no success.
        assertFalse(gson.fromJson(new JSONObject(reply(2).obj.toString()).getString("Content"), TraderResponse.class).isSucceed());
        // read as ExRightController reads it
        assertEquals("259200", gson.fromJson(reply(104).obj.toString(), SandBoxTimeBean.class).getSandboxTime());
        // The HTTP status of the post comes back in arg1.
        assertEquals(200, reply(4).arg1);
        String posted = new String(Files.readAllBytes(new File(data, "market/Record_UserData/posted.json").toPath()), "UTF-8");
        assertEquals("7", new org.json.JSONArray(posted).getJSONObject(0).getString("type"));
        assertEquals("0001", new org.json.JSONArray(posted).getJSONObject(0).getString("code"));
    }

    @Test
    public void aRequestThatGetsNoReplyComesBackAsMinusWhat() throws Exception {
        // This request gets no reply, and the manager then posts the negated what, -79 here, with
        // a non-empty text in obj.
        IMOkHttpRequestManager.getInstance().getByASyn("http://127.0.0.1:1/none", new HashMap<String, Object>(), handler, 79);

        assertTrue(reply(-79).obj.toString().length() > 0);
    }
}
