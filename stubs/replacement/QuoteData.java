package replacement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement quote server's market data (see README, "Quote data"): the markets and instruments of
 * quote/instruments.txt and each instrument's daily bars in quote/bars/CODE.csv. The last bar is the current
 * trading day: the bars' dates all move alike so that it falls on the trading day of the clock. A day's price
 * runs through open, low, high, close (high before low on a falling day) in straight lines over its trading
 * minutes, and its volume evenly; within the current minute the live price swings around
 * that line (a sine of a twentieth of the day's range, each minute long), inside the day's high and low.
 */
final class QuoteData {
    final Map<String, Market> markets = new LinkedHashMap<>();
    private final Map<String, Instrument> instruments = new HashMap<>();

    static final class Market {
        String codeType;
        int priceunit;
        String sessions;
        /** Sessions as [start, end) in minutes from the trading day's midnight (a session past midnight adds 1440). */
        final List<int[]> spans = new ArrayList<>();
        /** Minute points of a day: the session minutes and one for the close. */
        int points = 1;
        final List<Instrument> instruments = new ArrayList<>();
    }

    static final class Bar {
        int date;
        double open, high, low, close;
        long volume;
    }

    static final class Instrument {
        Market market;
        short codeType;
        String code, name;
        int spread;
        final List<Bar> bars = new ArrayList<>();

        int raw(double price) {
            return (int) Math.round(price * market.priceunit);
        }

        /** The day's price at a fraction of its session (0 open, 1 close). */
        double path(Bar bar, double f) {
            double[] turns = bar.close >= bar.open ? new double[]{bar.open, bar.low, bar.high, bar.close}
                    : new double[]{bar.open, bar.high, bar.low, bar.close};
            double x = Math.max(0, Math.min(1, f)) * 3;
            int leg = Math.min(2, (int) x);
            return turns[leg] + (turns[leg + 1] - turns[leg]) * (x - leg);
        }

        /** Raw price of day d at minute point i. */
        int price(int d, int i) {
            return raw(path(bars.get(d), i / (double) (market.points - 1)));
        }

        /** Cumulative volume of day d up to minute point i. */
        long volume(int d, int i) {
            return Math.round(bars.get(d).volume * (i / (double) (market.points - 1)));
        }

        int today() {
            return bars.size() - 1;
        }

        /**
         * Day d's date, the bars all moved alike by the days between the last bar's date and the trading day that
         * now is in (the day on which its first session began).
         */
        LocalDate day(int d, Calendar now) {
            LocalDate trading = LocalDate.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
                    .minusDays(minutes(market, now) >= 1440 ? 1 : 0);
            return trading.minusDays(ChronoUnit.DAYS.between(local(bars.get(d).date), local(bars.get(today()).date)));
        }

        /** Day d's date as yyyyMMdd (see day). */
        int date(int d, Calendar now) {
            return Integer.parseInt(day(d, now).format(DateTimeFormatter.BASIC_ISO_DATE));
        }

        private static LocalDate local(int date) {
            return LocalDate.parse(String.valueOf(date), DateTimeFormatter.BASIC_ISO_DATE);
        }

        /** The live raw price at a session position (minutes, with seconds as the fraction). */
        int livePrice(double position) {
            Bar bar = bars.get(today());
            double swing = (bar.high - bar.low) / 20 * Math.sin(2 * Math.PI * (position - Math.floor(position)));
            double price = path(bar, position / (market.points - 1)) + swing;
            return raw(Math.max(bar.low, Math.min(bar.high, price)));
        }
    }

    QuoteData(File dir) throws IOException {
        Map<String, Instrument> byCode = new HashMap<>();
        for (String line : Files.readAllLines(new File(dir, "instruments.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) {
                continue;
            }
            if (f[0].equals("market")) {
                Market m = new Market();
                m.codeType = f[1];
                m.priceunit = Integer.parseInt(f[2]);
                m.sessions = f[3];
                int last = 0;
                for (String span : f[3].replaceAll("^\\[|\\]$", "").split("\\]\\[")) {
                    String[] se = span.split("-");
                    int start = Integer.parseInt(se[0]), end = Integer.parseInt(se[1]);
                    while (start < last) {
                        start += 1440;
                        end += 1440;
                    }
                    m.spans.add(new int[]{start, end});
                    m.points += end - start;
                    last = end;
                }
                markets.put(m.codeType, m);
            } else {
                Instrument in = new Instrument();
                in.market = markets.get(f[0]);
                in.codeType = (short) Integer.parseInt(f[0], 16);
                in.code = f[1];
                in.name = f[2];
                in.spread = Integer.parseInt(f[3]);
                for (String row : Files.readAllLines(new File(dir, "bars/" + in.code + ".csv").toPath(), StandardCharsets.UTF_8)) {
                    String[] c = row.split(",");
                    if (!c[0].matches("\\d{8}")) {
                        continue;
                    }
                    Bar bar = new Bar();
                    bar.date = Integer.parseInt(c[0]);
                    bar.open = Double.parseDouble(c[1]);
                    bar.high = Double.parseDouble(c[2]);
                    bar.low = Double.parseDouble(c[3]);
                    bar.close = Double.parseDouble(c[4]);
                    bar.volume = Long.parseLong(c[5].trim());
                    in.bars.add(bar);
                }
                in.market.instruments.add(in);
                instruments.put(in.codeType + " " + in.code, in);
            }
        }
    }

    Instrument find(short codeType, String code) {
        return instruments.get(codeType + " " + code);
    }

    /**
     * Minutes of the given time from the midnight of the trading day that it is in, with the seconds as the
     * fraction (1440 and on past midnight, until the next day's first session begins).
     */
    static double minutes(Market market, Calendar now) {
        double t = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60.0;
        if (t < market.spans.get(0)[0]) {
            t += 1440;
        }
        return t;
    }

    /**
     * Minutes of the current trading day's sessions that have passed at the given time, with the seconds as the
     * fraction: the last point after the close, held still between sessions.
     */
    static double position(Market market, Calendar now) {
        double t = minutes(market, now);
        double passed = 0;
        for (int[] span : market.spans) {
            passed += Math.max(0, Math.min(t, span[1]) - span[0]);
        }
        return passed;
    }

    /** Minutes of a minute point from the trading day's midnight (1440 and on past midnight). */
    static int minute(Market market, int point) {
        for (int[] span : market.spans) {
            if (point <= span[1] - span[0] || span == market.spans.get(market.spans.size() - 1)) {
                return span[0] + point;
            }
            point -= span[1] - span[0];
        }
        return 0;
    }

    /** The session clock (HHmm, from 2400 on past midnight) of a minute point. */
    static int clock(Market market, int point) {
        int minute = minute(market, point);
        return minute / 60 * 100 + minute % 60;
    }

    /** The init list of a code type as the app reads it: {list:[{code,name,preclose}], priceunit, open_close_time, date}. */
    String initList(String codeType) {
        Market m = markets.get(codeType);
        if (m == null) {
            return null;
        }
        StringBuilder json = new StringBuilder("{\"list\":[");
        String date = "";
        for (Instrument in : m.instruments) {
            Bar prev = in.bars.get(Math.max(0, in.today() - 1));
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"code\":\"").append(in.code)
                    .append("\",\"name\":\"").append(in.name).append("\",\"preclose\":\"").append(in.raw(prev.close)).append("\"}");
            date = String.valueOf(in.date(in.today(), Calendar.getInstance()));
        }
        return json.append("],\"priceunit\":\"").append(m.priceunit).append("\",\"open_close_time\":\"").append(m.sessions)
                .append("\",\"date\":\"").append(date).append("\"}").toString();
    }
}
