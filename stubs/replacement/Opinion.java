package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

/**
 * Replacement API endpoints /AirecGlobal/airec/* of the public-opinion feed. The airec folder's items.json
 * holds every item (newest first, each with its type and tradercode); gettab/tabs.json the feed tabs;
 * total/totals.json each trader's item counts of the last week, month and quarter. Each reply has the form
 * {"success":true,"data":{"succeed":true,"result":…}}, success false when the data has nothing for the request.
 */
final class Opinion {

    private Opinion() {}

    /** gettab: the tabs. */
    static String tabs(ApiServer.Request request) throws IOException {
        return reply(JsonParser.parseString(ApiServer.read(new File(request.folder, "tabs.json"))));
    }

    /** recommend: every item, returnCount a page, page pageIndex (from 1). */
    static String recommend(ApiServer.Request request) throws IOException {
        return page(items(request), request.query.get("pageIndex"), request.query.get("returnCount"));
    }

    /** list: the items of the type (and of traderCode when it is given), pageSize a page, page pageIndex. */
    static String list(ApiServer.Request request) throws IOException {
        String traderCode = request.query.get("traderCode");
        JsonArray chosen = new JsonArray();
        for (JsonElement item : items(request)) {
            JsonObject fields = item.getAsJsonObject();
            if (fields.get("type").getAsString().equals(request.query.get("type"))
                    && (traderCode == null || fields.get("tradercode").getAsString().equals(traderCode))) {
                chosen.add(item);
            }
        }
        return page(chosen, request.query.get("pageIndex"), request.query.get("pageSize"));
    }

    /** total: the counts of traderCode, as a one-row list. */
    static String total(ApiServer.Request request) throws IOException {
        JsonObject totals = JsonParser.parseString(ApiServer.read(new File(request.folder, "totals.json"))).getAsJsonObject();
        JsonElement counts = totals.get(request.query.get("traderCode"));
        if (counts == null) {
            return failure();
        }
        JsonArray rows = new JsonArray();
        rows.add(counts);
        return reply(rows);
    }

    /** detail: the item of itemid. */
    static String detail(ApiServer.Request request) throws IOException {
        for (JsonElement item : items(request)) {
            if (item.getAsJsonObject().get("item_id").getAsString().equals(request.query.get("itemid"))) {
                return reply(item);
            }
        }
        return failure();
    }

    private static JsonArray items(ApiServer.Request request) throws IOException {
        return JsonParser.parseString(ApiServer.read(new File(request.folder.getParentFile(), "items.json"))).getAsJsonArray();
    }

    private static String page(JsonArray items, String pageIndex, String size) {
        int count = Integer.parseInt(size);
        int from = (Integer.parseInt(pageIndex) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + count); i++) {
            page.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("yuQings", page);
        return reply(result);
    }

    private static String reply(JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("succeed", true);
        data.add("result", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply.toString();
    }

    private static String failure() {
        return "{\"success\":false,\"data\":{\"succeed\":false}}";
    }
}
