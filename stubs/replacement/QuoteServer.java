package replacement;

import com.sun.net.httpserver.HttpServer;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import replacement.QuoteData.Bar;
import replacement.QuoteData.Instrument;

/**
 * Replacement for the maker's quote server, which can't be had: the "ZJHR" socket protocol of
 * Tcp_Conn_Controller, DataByteUtil and TCPResultUtils, answered from the market data in DATA/quote (QuoteData)
 * at the time of the request. It answers login and heartbeat, real-time quotes (0x0A01 also subscribes the codes to
 * a push every second), minute data, five-day days, K-line bars of every period and ticks; bodies over 1024 bytes
 * go compressed (0x8001). It serves the init lists over HTTP at quote_init_url. Port and URL: the settings in
 * res/values/settings_quote.xml.
 */
final class QuoteServer {
    private static final DateTimeFormatter MINUTE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private final QuoteData data;

    private QuoteServer(QuoteData data) {
        this.data = data;
    }

    static void start(File dataDir, int port, URI init) throws IOException {
        QuoteServer server = new QuoteServer(new QuoteData(new File(dataDir, "quote")));
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = socket.accept();
                daemon(() -> server.serve(client));
            }
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), init.getPort()), 0);
        http.createContext(init.getPath(), exchange -> {
            String name = exchange.getRequestURI().getPath().substring(init.getPath().length());
            String json = name.endsWith(".txt") ? server.data.initList(name.substring(0, name.length() - 4)) : null;
            byte[] reply = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
    }

    interface Job {
        void run() throws Exception;
    }

    /** Runs the job on a daemon thread, which ends when the job fails (a connection or server socket closed). */
    static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the connection or the server socket closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads packets until the client leaves or sends a bad magic, and answers each. */
    private void serve(Socket socket) throws Exception {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            List<Instrument> pushed = new ArrayList<>();
            byte[] head = new byte[11];
            while (true) {
                in.readFully(head);
                if (!"ZJHR".equals(DataByteUtil.getPackageHread(head))) {
                    return;
                }
                byte[] body = new byte[DataByteUtil.getPackageLength(head) - 3];
                in.readFully(body);
                answer(out, pushed, DataByteUtil.getPackageM_nType(head), head[10], body);
            }
        }
    }

    private void answer(OutputStream out, List<Instrument> pushed, short type, byte flag, byte[] request) throws Exception {
        byte[] key = Arrays.copyOf(request, 5);
        ByteBuffer r = DataByteUtil.wrap(Arrays.copyOf(request, Math.max(request.length, 23)));
        Calendar now = Calendar.getInstance();
        Instrument in = data.find(r.getShort(5), code(r, 7));
        switch (type) {
            case Tcp_Conn_Controller.LOGIN:
                send(out, Tcp_Conn_Controller.LOGIN_ANSWER, (byte) 0, key);
                break;
            case Tcp_Conn_Controller.HEART:
                send(out, type, (byte) 0, key);
                break;
            case Tcp_Conn_Controller.REALTIME:
            case Tcp_Conn_Controller.REALTIME_PUSH:
                List<Instrument> codes = new ArrayList<>();
                for (int i = 0, n = r.getShort(5); i < n; i++) {
                    Instrument found = data.find(r.getShort(7 + 8 * i), code(r, 9 + 8 * i));
                    if (found != null) {
                        codes.add(found);
                    }
                }
                send(out, type, (byte) 0, quotes(key, codes, now));
                if (type == Tcp_Conn_Controller.REALTIME_PUSH) {
                    push(out, pushed, codes, key);
                }
                break;
            case Tcp_Conn_Controller.TREND:
                if (in != null) {
                    send(out, type, (byte) 0, trend(key, in, now));
                }
                break;
            case Tcp_Conn_Controller.HISTORY_TREND:
                for (int row = r.getInt(13), end = row + r.getInt(17); in != null && row < end && row < in.today(); row++) {
                    send(out, type, (byte) 0, day(key, in, row, now));
                }
                break;
            case Tcp_Conn_Controller.TECH_DATA:
                if (in != null) {
                    send(out, type, flag, kline(key, in, r.getShort(13), r.getShort(15), r.getShort(17), r.getInt(19), now));
                }
                break;
            case Tcp_Conn_Controller.STOCK_TICK:
                if (in != null) {
                    send(out, type, (byte) 0, ticks(key, in, now));
                }
                break;
            default:
                break;
        }
    }

    /** Subscribes the codes in place of the earlier ones; the first subscription starts the pushes. */
    private void push(OutputStream out, List<Instrument> pushed, List<Instrument> codes, byte[] key) {
        synchronized (pushed) {
            boolean first = pushed.isEmpty();
            pushed.clear();
            pushed.addAll(codes);
            if (!first) {
                return;
            }
        }
        daemon(() -> {
            while (true) {
                Thread.sleep(1000);
                List<Instrument> codesNow;
                synchronized (pushed) {
                    codesNow = new ArrayList<>(pushed);
                }
                send(out, Tcp_Conn_Controller.REALTIME_PUSH, (byte) 0, quotes(key, codesNow, Calendar.getInstance()));
            }
        });
    }

    private static void send(OutputStream out, short type, byte flag, byte[] body) throws IOException {
        byte[] packet;
        if (body.length > 1024) {
            byte[] inner = DataByteUtil.wrap(new byte[3 + body.length]).putShort(type).put(flag).put(body).array();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            zipped.write(DataByteUtil.wrap(new byte[4]).putInt(inner.length).array());
            try (DeflaterOutputStream zip = new DeflaterOutputStream(zipped)) {
                zip.write(inner);
            }
            packet = Tcp_Conn_Controller.buildPackage(Tcp_Conn_Controller.ZIP, (byte) 0, zipped.toByteArray());
        } else {
            packet = Tcp_Conn_Controller.buildPackage(type, flag, body);
        }
        synchronized (out) {
            out.write(packet);
            out.flush();
        }
    }

    private static String code(ByteBuffer b, int at) {
        byte[] code = new byte[6];
        b.position(at);
        b.get(code);
        return new String(code, StandardCharsets.UTF_8).trim();
    }

    private static ByteBuffer body(byte[] key, int size) {
        return DataByteUtil.wrap(new byte[5 + size]).put(key);
    }

    private static ByteBuffer putCode(ByteBuffer b, Instrument in) {
        return b.putShort(in.codeType).put(DataByteUtil.byteArrayAssign(in.code.getBytes(StandardCharsets.UTF_8), new byte[6]));
    }

    /** Real-time body: count, then per code a RealDate record (forex) or a RealTime2 record. */
    private static byte[] quotes(byte[] key, List<Instrument> codes, Calendar now) {
        ByteBuffer b = body(key, 2 + 132 * codes.size()).putShort((short) codes.size());
        for (Instrument in : codes) {
            QuoteData.Market m = in.market;
            double pos = QuoteData.position(m, now);
            int d = in.today(), last = in.livePrice(pos), high = last, low = last, prev = in.price(d, 0);
            long inside = 0, outside = 0;
            for (int i = 0; i <= (int) pos; i++) {
                int p = in.price(d, i);
                high = Math.max(high, p);
                low = Math.min(low, p);
                long v = in.volume(d, i) - (i == 0 ? 0 : in.volume(d, i - 1));
                if (p >= prev) {
                    outside += v;
                } else {
                    inside += v;
                }
                prev = p;
            }
            long total = Math.round(in.bars.get(d).volume * pos / (m.points - 1));
            putCode(b, in).putInt(in.price(d, 0)).putInt(high).putInt(low).putInt(last).putInt((int) total).putInt((int) (pos * 60));
            if (TCPResultUtils.isWaihui(in.codeType)) {
                b.putInt(last).putInt(last + in.spread);
                continue;
            }
            int hand = (int) (in.bars.get(d).volume / (m.points - 1));
            for (int side = -1; side <= 1; side += 2) {
                for (int k = 0; k < 5; k++) {
                    b.putInt(side < 0 ? last - k * in.spread : last + (k + 1) * in.spread);
                }
                for (int k = 1; k <= 5; k++) {
                    b.putInt(hand / k + 1);
                }
            }
            long interest = 0;
            for (int i = Math.max(0, d - 5); i < d; i++) {
                interest += in.bars.get(i).volume;
            }
            b.putInt((int) interest).putInt((int) inside).putInt((int) outside).putInt(hand).putInt(in.raw(in.bars.get(Math.max(0, d - 1)).close));
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    /** Minute data body: code, point count, 138 reserved bytes, then per point the price and cumulative volume. */
    private static byte[] trend(byte[] key, Instrument in, Calendar now) {
        int n = (int) QuoteData.position(in.market, now) + 1, d = in.today();
        ByteBuffer b = putCode(body(key, 148 + 8 * n), in).putShort((short) n);
        b.position(153);
        for (int i = 0; i < n; i++) {
            b.putInt(in.price(d, i)).putInt((int) in.volume(d, i));
        }
        return b.array();
    }

    /**
     * One five-day day (row 0 the current day): code, previous close, date, 112 reserved bytes, point count, 2
     * reserved, then per point price, cumulative volume, average price, clock (HHmm) and 0.
     */
    private static byte[] day(byte[] key, Instrument in, int row, Calendar now) {
        int d = in.today() - row;
        int n = row == 0 ? (int) QuoteData.position(in.market, now) + 1 : in.market.points;
        ByteBuffer b = putCode(body(key, 132 + 20 * n), in).putInt(in.raw(in.bars.get(d - 1).close)).putInt(in.date(d, now));
        b.position(133);
        b.putShort((short) n).putShort((short) 0);
        double money = 0;
        for (int i = 0; i < n; i++) {
            long volume = in.volume(d, i);
            money += (volume - (i == 0 ? 0 : in.volume(d, i - 1))) * (double) in.price(d, i);
            b.putInt(in.price(d, i)).putInt((int) volume).putInt(volume == 0 ? in.price(d, i) : (int) Math.round(money / volume))
                    .putInt(QuoteData.clock(in.market, i)).putInt(0);
        }
        return b.array();
    }

    /**
     * K-line body: code, bar count, bars (time, open, high, low, close, volume, turnover), oldest first: the
     * total / cycle bars that end beginIndex bars before the newest. Base period 48 is 5 minutes and 192 one
     * minute (times: the year's last digit, then MMddHHmm of the calendar day and clock that the bar ends at); other
     * periods are days (times yyyyMMdd), cycle 7 grouped by week and 30 by month. Dates as QuoteData's day.
     */
    private static byte[] kline(byte[] key, Instrument in, short period, short total, short cycle, int beginIndex, Calendar now) {
        int want = total / Math.max(1, cycle) + beginIndex;
        List<long[]> bars = new ArrayList<>();
        double pos = QuoteData.position(in.market, now);
        if (period == 48 || period == 192) {
            int size = (period == 48 ? 5 : 1) * Math.max(1, cycle);
            for (int d = in.today(); d >= 0 && bars.size() < want; d--) {
                int n = d == in.today() ? (int) pos : in.market.points - 1;
                LocalDate date = in.day(d, now);
                List<long[]> day = new ArrayList<>();
                for (int start = 0; start < n; start += size) {
                    int end = Math.min(start + size, n);
                    long time = Long.parseLong(date.atStartOfDay().plusMinutes(QuoteData.minute(in.market, end)).format(MINUTE_TIME));
                    long[] bar = {time % 1000000000L, in.price(d, start),
                            in.price(d, start), in.price(d, start), in.price(d, end), in.volume(d, end) - in.volume(d, start), 0};
                    for (int i = start; i <= end; i++) {
                        bar[2] = Math.max(bar[2], in.price(d, i));
                        bar[3] = Math.min(bar[3], in.price(d, i));
                    }
                    day.add(bar);
                }
                bars.addAll(0, day);
            }
        } else {
            Calendar week = Calendar.getInstance();
            week.setFirstDayOfWeek(Calendar.MONDAY);
            week.setMinimalDaysInFirstWeek(4);
            for (int d = 0; d <= in.today(); d++) {
                Bar day = in.bars.get(d);
                int date = in.date(d, now);
                long[] bar = {date, in.raw(day.open), in.raw(day.high), in.raw(day.low), in.raw(day.close), day.volume, 0};
                if (d == in.today()) {
                    int last = in.livePrice(pos);
                    bar[2] = last;
                    bar[3] = last;
                    for (int i = 0; i <= (int) pos; i++) {
                        bar[2] = Math.max(bar[2], in.price(d, i));
                        bar[3] = Math.min(bar[3], in.price(d, i));
                    }
                    bar[4] = last;
                    bar[5] = Math.round(day.volume * pos / (in.market.points - 1));
                }
                week.set(date / 10000, date / 100 % 100 - 1, date % 100);
                long group = cycle == 7 ? week.getWeekYear() * 100L + week.get(Calendar.WEEK_OF_YEAR)
                        : cycle == 30 ? date / 100 : (in.today() - d) / Math.max(1, cycle);
                long[] previous = bars.isEmpty() ? null : bars.get(bars.size() - 1);
                if (previous != null && previous[7] == group) {
                    previous[0] = bar[0];
                    previous[2] = Math.max(previous[2], bar[2]);
                    previous[3] = Math.min(previous[3], bar[3]);
                    previous[4] = bar[4];
                    previous[5] += bar[5];
                    previous[6] += bar[5] * bar[4] / in.market.priceunit;
                } else {
                    bars.add(new long[]{bar[0], bar[1], bar[2], bar[3], bar[4], bar[5], bar[5] * bar[4] / in.market.priceunit, group});
                }
            }
        }
        List<long[]> sent = bars.subList(Math.max(0, bars.size() - want), Math.max(0, bars.size() - beginIndex));
        ByteBuffer b = putCode(body(key, 12 + 28 * sent.size()), in).putInt(sent.size());
        for (long[] bar : sent) {
            if (period == 48 || period == 192) {
                bar[6] = bar[5] * bar[4] / in.market.priceunit;
            }
            for (int i = 0; i < 7; i++) {
                b.putInt((int) Math.min(Integer.MAX_VALUE, bar[i]));
            }
        }
        return b.array();
    }

    /** Tick body: code, count, then per minute point its index, price, volume, bid and ask. */
    private static byte[] ticks(byte[] key, Instrument in, Calendar now) {
        int n = (int) QuoteData.position(in.market, now) + 1, d = in.today();
        ByteBuffer b = putCode(body(key, 12 + 18 * n), in).putInt(n);
        for (int i = 0; i < n; i++) {
            int price = in.price(d, i);
            b.putShort((short) i).putInt(price).putInt((int) (in.volume(d, i) - (i == 0 ? 0 : in.volume(d, i - 1))))
                    .putInt(price).putInt(price + in.spread);
        }
        return b.array();
    }
}
