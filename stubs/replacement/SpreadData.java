package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import replacement.QuoteData.Instrument;
import replacement.QuoteData.Market;

/**
 * The traders' spreads and quotes (see README, "Spread data"), read from DATA/market/spreads, one file a trader,
 * and the replacement API endpoints that answer from them: GetHXSpreads (every trader's recorded spreads),
 * GetHXSpreadDetails (a trader's record of a symbol over the last day) and GetHXMarket (a trader's quotes). The
 * live spread runs in a straight line from one record to the next; a trader's live prices are the quote data's
 * live price (DATA/quote) less and plus half its live spread.
 */
final class SpreadData {
    final List<Trader> traders = new ArrayList<>();
    private final QuoteData quotes;

    static final class Symbol {
        String name;
        BigDecimal pip;
        String swapbid, swapsel;
    }

    static final class Trader {
        String code, name;
        final List<Symbol> symbols = new ArrayList<>();
        /** Record times in minutes of the day, ascending, and per record each symbol's spread. */
        final List<Integer> minutes = new ArrayList<>();
        final List<double[]> spreads = new ArrayList<>();

        Symbol symbol(String name) {
            for (Symbol s : symbols) {
                if (s.name.equals(name)) {
                    return s;
                }
            }
            return null;
        }

        /** The index of the last record at or before the minute, the day's last when none is. */
        int recordAt(double minute) {
            int at = minutes.size() - 1;
            for (int i = 0; i < minutes.size() && minutes.get(i) <= minute; i++) {
                at = i;
            }
            return at;
        }

        /** The spread of a symbol (by index) in the last record at now. */
        double recorded(int symbol, Calendar now) {
            return spreads.get(recordAt(minuteOf(now)))[symbol];
        }

        /** The live spread of a symbol (by index): on the line from the record at now to the next, one decimal. */
        double live(int symbol, Calendar now) {
            double minute = minuteOf(now);
            int at = recordAt(minute);
            int next = (at + 1) % minutes.size();
            double span = (minutes.get(next) - minutes.get(at) + 1440) % 1440;
            double f = span == 0 ? 0 : ((minute - minutes.get(at) + 1440) % 1440) / span;
            double from = spreads.get(at)[symbol];
            return Math.round((from + (spreads.get(next)[symbol] - from) * f) * 10) / 10.0;
        }
    }

    SpreadData(File data) throws IOException {
        File[] files = new File(data, "market/spreads").listFiles((dir, name) -> name.endsWith(".txt"));
        Arrays.sort(files == null ? new File[0] : files);
        for (File file : files == null ? new File[0] : files) {
            Trader trader = new Trader();
            trader.code = file.getName().substring(0, file.getName().length() - 4);
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split("\\s+");
                if (f[0].isEmpty() || f[0].startsWith("#")) {
                    continue;
                }
                if (f[0].equals("name")) {
                    trader.name = line.trim().substring(5).trim();
                } else if (f[0].equals("symbol")) {
                    Symbol s = new Symbol();
                    s.name = f[1];
                    s.pip = new BigDecimal(f[2]);
                    s.swapbid = f[3];
                    s.swapsel = f[4];
                    trader.symbols.add(s);
                } else {
                    String[] hm = f[0].split(":");
                    trader.minutes.add(Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]));
                    double[] row = new double[trader.symbols.size()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = Double.parseDouble(f[i + 1]);
                    }
                    trader.spreads.add(row);
                }
            }
            traders.add(trader);
        }
        quotes = new QuoteData(new File(data, "quote"));
    }

    static double minuteOf(Calendar now) {
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60.0;
    }

    static String stamp(Calendar now) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now.getTime());
    }

    static String oneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    Trader trader(String code) {
        for (Trader t : traders) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /**
     * A trader's live prices of a symbol, with one more decimal than its pip: {buy, sell}; null when the quote data
     * has no price for the symbol.
     */
    String[] prices(Trader trader, int symbol, Calendar now) {
        Symbol s = trader.symbols.get(symbol);
        for (Market market : quotes.markets.values()) {
            for (Instrument in : market.instruments) {
                if (in.code.equals(s.name)) {
                    BigDecimal mid = BigDecimal.valueOf(in.livePrice(QuoteData.position(market, now)))
                            .divide(BigDecimal.valueOf(market.priceunit));
                    BigDecimal half = s.pip.multiply(BigDecimal.valueOf(trader.live(symbol, now))).divide(BigDecimal.valueOf(2));
                    int scale = s.pip.scale() + 1;
                    return new String[]{mid.subtract(half).setScale(scale, RoundingMode.HALF_UP).toPlainString(),
                            mid.add(half).setScale(scale, RoundingMode.HALF_UP).toPlainString()};
                }
            }
        }
        return null;
    }

    private static SpreadData of(ApiServer.Request request) throws IOException {
        return new SpreadData(request.folder.getParentFile().getParentFile());
    }

    /** GetHXSpreads: {content:[{code, gys, d:[{n, s}]}]}, each trader's spreads as last recorded. */
    static String spreads(ApiServer.Request request) throws IOException {
        Calendar now = Calendar.getInstance();
        JsonArray content = new JsonArray();
        for (Trader trader : of(request).traders) {
            JsonArray d = new JsonArray();
            for (int i = 0; i < trader.symbols.size(); i++) {
                JsonObject spread = new JsonObject();
                spread.addProperty("n", trader.symbols.get(i).name);
                spread.addProperty("s", oneDecimal(trader.recorded(i, now)));
                d.add(spread);
            }
            JsonObject row = new JsonObject();
            row.addProperty("code", trader.code);
            row.addProperty("gys", trader.name);
            row.add("d", d);
            content.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply.toString();
    }

    /** GetHXSpreadDetails: {content:{n, d:[{t, s}]}}, the trader's records of the symbol over the last day, oldest first. */
    static String details(ApiServer.Request request) throws IOException {
        Trader trader = of(request).trader(request.query.get("code"));
        Symbol symbol = trader == null ? null : trader.symbol(request.query.get("symbol"));
        if (symbol == null) {
            return null;
        }
        int index = trader.symbols.indexOf(symbol);
        Calendar now = Calendar.getInstance();
        int last = trader.recordAt(minuteOf(now));
        JsonArray d = new JsonArray();
        for (int k = 1; k <= trader.minutes.size(); k++) {
            int i = (last + k) % trader.minutes.size();
            Calendar at = (Calendar) now.clone();
            at.set(Calendar.HOUR_OF_DAY, trader.minutes.get(i) / 60);
            at.set(Calendar.MINUTE, trader.minutes.get(i) % 60);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (at.after(now)) {
                at.add(Calendar.DAY_OF_MONTH, -1);
            }
            JsonObject point = new JsonObject();
            point.addProperty("t", at.getTimeInMillis() / 1000);
            point.addProperty("s", oneDecimal(trader.spreads.get(i)[index]));
            d.add(point);
        }
        JsonObject content = new JsonObject();
        content.addProperty("n", symbol.name);
        content.add("d", d);
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply.toString();
    }

    /** GetHXMarket: {content:[{n, bid, sel, spread, swapbid, swapsel}]}, the trader's live quotes of the symbols the quote data prices. */
    static String market(ApiServer.Request request) throws IOException {
        SpreadData data = of(request);
        Trader trader = data.trader(request.query.get("code"));
        if (trader == null) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        JsonArray content = new JsonArray();
        for (int i = 0; i < trader.symbols.size(); i++) {
            String[] prices = data.prices(trader, i, now);
            if (prices != null) {
                JsonObject row = new JsonObject();
                row.addProperty("n", trader.symbols.get(i).name);
                row.addProperty("bid", prices[0]);
                row.addProperty("sel", prices[1]);
                row.addProperty("spread", oneDecimal(trader.live(i, now)));
                row.addProperty("swapbid", trader.symbols.get(i).swapbid);
                row.addProperty("swapsel", trader.symbols.get(i).swapsel);
                content.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply.toString();
    }
}
