package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

/**
 * Replacement API endpoint /market/GetSpecifiedTrader: the trader of the asked code from traders.json
 * (an array of {traderCode, shortName, localShortName}), in the reply form TraderController's callers read:
 * {"Content":{"succeed":true,"result":{…}}}, or succeed false when there is no such trader.
 */
final class SpecifiedTrader implements ApiServer.Endpoint {

    @Override
    public String answer(ApiServer.Request request) throws IOException {
        JsonObject content = new JsonObject();
        content.addProperty("succeed", false);
        JsonArray traders = JsonParser.parseString(ApiServer.read(new File(request.folder, "traders.json"))).getAsJsonArray();
        for (JsonElement trader : traders) {
            if (trader.getAsJsonObject().get("traderCode").getAsString().equals(request.query.get("code"))) {
                content.addProperty("succeed", true);
                content.add("result", trader);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Content", content);
        return reply.toString();
    }
}
