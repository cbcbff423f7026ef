package replacement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the maker's spread and quote push server (SocketGregController, TCPClientGreg), which can't be
 * had: frames are lines of text. In: "Heart", "SP_01" (every trader's spreads), "SP_<code>_<SYMBOL>" (one), "SP_000000"
 * (none), "HQ_<code>" (a trader's quotes), "HQ_000000" (none). Out: "Heart#<time>", spreads "01#code,SYMBOL,spread,time#…"
 * and quotes "02#code,SYMBOL,buy,sell,spread,time#…" (time yyyyMMddHHmmss), as ResponseController parses them. A
 * subscription gets the live values of the data (SpreadData) at once, then each second those that changed, the data
 * read anew each time. Port: spreads_push_port of res/values/settings_spreads.xml.
 */
final class SpreadServer {
    private final File data;
    private final Socket socket;
    /** null: none; "": every trader; else "code_SYMBOL". */
    private String spreads;
    /** null: none; else the trader's code. */
    private String quotes;
    /** Per "SP code SYMBOL" or "HQ code SYMBOL", the values last pushed. */
    private final Map<String, String> pushed = new HashMap<>();

    private SpreadServer(File data, Socket socket) {
        this.data = data;
        this.socket = socket;
    }

    static void start(File data, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        QuoteServer.daemon(() -> {
            while (true) {
                SpreadServer connection = new SpreadServer(data, server.accept());
                QuoteServer.daemon(connection::read);
                QuoteServer.daemon(() -> {
                    while (!connection.socket.isClosed()) {
                        Thread.sleep(1000);
                        connection.push();
                    }
                });
            }
        });
    }

    private void read() throws Exception {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                answer(line.trim());
            }
        }
    }

    private synchronized void answer(String request) throws IOException {
        if (request.equals("Heart")) {
            send("Heart#" + SpreadData.stamp(Calendar.getInstance()));
            return;
        }
        if (request.startsWith("SP_")) {
            String what = request.substring(3);
            spreads = what.equals("000000") ? null : what.equals("01") ? "" : what;
            pushed.keySet().removeIf(key -> key.startsWith("SP "));
        } else if (request.startsWith("HQ_")) {
            String what = request.substring(3);
            quotes = what.equals("000000") ? null : what;
            pushed.keySet().removeIf(key -> key.startsWith("HQ "));
        } else {
            return;
        }
        push();
    }

    /** Sends the subscribed values that changed since they were last pushed. */
    private synchronized void push() throws IOException {
        if (spreads == null && quotes == null) {
            return;
        }
        SpreadData spreadData = new SpreadData(data);
        Calendar now = Calendar.getInstance();
        String time = SpreadData.stamp(now);
        List<String> sp = new ArrayList<>();
        List<String> hq = new ArrayList<>();
        for (SpreadData.Trader trader : spreadData.traders) {
            for (int i = 0; i < trader.symbols.size(); i++) {
                String symbol = trader.symbols.get(i).name;
                String spread = SpreadData.oneDecimal(trader.live(i, now));
                if (spreads != null && (spreads.isEmpty() || spreads.equals(trader.code + "_" + symbol))
                        && changed("SP " + trader.code + " " + symbol, spread)) {
                    sp.add(trader.code + "," + symbol + "," + spread + "," + time);
                }
                String[] prices = trader.code.equals(quotes) ? spreadData.prices(trader, i, now) : null;
                if (prices != null && changed("HQ " + trader.code + " " + symbol, prices[0] + "," + prices[1] + "," + spread)) {
                    hq.add(trader.code + "," + symbol + "," + prices[0] + "," + prices[1] + "," + spread + "," + time);
                }
            }
        }
        if (!sp.isEmpty()) {
            send("01#" + String.join("#", sp));
        }
        if (!hq.isEmpty()) {
            send("02#" + String.join("#", hq));
        }
    }

    private boolean changed(String key, String values) {
        return !values.equals(pushed.put(key, values));
    }

    private void send(String frame) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
