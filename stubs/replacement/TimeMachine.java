package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement API endpoints of the time machine (settings: timemachine_url), all read from
 * timemachine/snapshots.json: an array of site snapshots {code (the trader), url (the site as shown),
 * originalUrl (the site as filtered on), date "yyyy-MM-dd", wIco (thumbnail URL), bWIco (picture URL)}.
 * <ul>
 * <li>list?code&amp;url&amp;date&amp;pageIndex&amp;pageSize: the trader's snapshots by month, newest first,
 * narrowed to a site (originalUrl) and a month ("yyyy-MM") when given, one page of months:
 * {success, data:{total (months), result:[{monthDate "yyyy年M月", urls:[{wIco, bWIco}]}]}};</li>
 * <li>urls?code&amp;date: the trader's sites, in that month when given: {success, data:{result:[{url, originalUrl}]}};</li>
 * <li>dates: every month that holds snapshots, newest first: {success, data:{result:["yyyy-MM"]}}.</li>
 * </ul>
 */
final class TimeMachine {

    private TimeMachine() {}

    static String list(ApiServer.Request request) throws IOException {
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject snapshot : snapshots(request, request.query.get("url"), request.query.get("date"))) {
            JsonObject pictures = new JsonObject();
            pictures.add("wIco", snapshot.get("wIco"));
            pictures.add("bWIco", snapshot.get("bWIco"));
            months.computeIfAbsent(snapshot.get("date").getAsString().substring(0, 7), month -> new JsonArray()).add(pictures);
        }
        List<String> all = new ArrayList<>(months.keySet());
        int size = Integer.parseInt(request.query.get("pageSize"));
        int from = Math.min((Integer.parseInt(request.query.get("pageIndex")) - 1) * size, all.size());
        JsonArray result = new JsonArray();
        for (String month : all.subList(from, Math.min(from + size, all.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("monthDate", Integer.parseInt(month.substring(0, 4)) + "年" + Integer.parseInt(month.substring(5)) + "月");
            row.add("urls", months.get(month));
            result.add(row);
        }
        JsonObject reply = reply(result);
        reply.getAsJsonObject("data").addProperty("total", all.size());
        return reply.toString();
    }

    static String urls(ApiServer.Request request) throws IOException {
        Map<String, JsonObject> sites = new LinkedHashMap<>();
        for (JsonObject snapshot : snapshots(request, "", request.query.get("date"))) {
            JsonObject site = new JsonObject();
            site.add("url", snapshot.get("url"));
            site.add("originalUrl", snapshot.get("originalUrl"));
            sites.putIfAbsent(snapshot.get("originalUrl").getAsString(), site);
        }
        JsonArray result = new JsonArray();
        sites.values().forEach(result::add);
        return reply(result).toString();
    }

    static String dates(ApiServer.Request request) throws IOException {
        Set<String> months = new LinkedHashSet<>();
        for (JsonObject snapshot : sortedByDate(request)) {
            months.add(snapshot.get("date").getAsString().substring(0, 7));
        }
        JsonArray result = new JsonArray();
        months.forEach(result::add);
        return reply(result).toString();
    }

    /** The asked trader's snapshots, newest first, of the site and month when those are given. */
    private static List<JsonObject> snapshots(ApiServer.Request request, String url, String month) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject snapshot : sortedByDate(request)) {
            if (snapshot.get("code").getAsString().equals(request.query.get("code"))
                    && (url == null || url.isEmpty() || snapshot.get("originalUrl").getAsString().equals(url))
                    && (month == null || snapshot.get("date").getAsString().startsWith(month))) {
                found.add(snapshot);
            }
        }
        return found;
    }

    private static List<JsonObject> sortedByDate(ApiServer.Request request) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement snapshot : JsonParser.parseString(ApiServer.read(
                new File(request.folder.getParentFile(), "snapshots.json"))).getAsJsonArray()) {
            all.add(snapshot.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject snapshot) -> snapshot.get("date").getAsString()).reversed());
        return all;
    }

    private static JsonObject reply(JsonArray result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }
}
