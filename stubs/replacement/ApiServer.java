package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the maker's HTTP API hosts, which can't be had: one server on this machine (the JDK's
 * com.sun.net.httpserver) serves every host of the app's settings (res/values/settings.xml) by path. Each
 * endpoint answers from the JSON files of its data folder, {@code <data>/<path>} (for example
 * stubs/data/market/GetSpecifiedTrader), and keeps what is posted there, in posted.json. The .png files of
 * the data folder are served by their path, for the pictures that data files name by URL.
 *
 * To add an endpoint: write an {@link Endpoint} (a class of this package, or a lambda for a line or two),
 * register it in ENDPOINTS under its path, and put its data files in its folder.
 */
public final class ApiServer {

    /** One endpoint: the reply body to a request, or null when its data has nothing for it (404). */
    public interface Endpoint {
        String answer(Request request) throws IOException;
    }

    /** A request as an endpoint sees it. */
    public static final class Request {
        /** The endpoint's data folder, {@code <data>/<path>}. */
        public final File folder;
        public final Map<String, String> query;
        /** The posted body, "" for a GET. */
        public final String body;
        public final String remoteAddress;

        Request(File folder, Map<String, String> query, String body, String remoteAddress) {
            this.folder = folder;
            this.query = query;
            this.body = body;
            this.remoteAddress = remoteAddress;
        }
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("/ip", request -> request.remoteAddress);
        ENDPOINTS.put("/market/GetSpecifiedTrader", new SpecifiedTrader());
        ENDPOINTS.put("/market/getSandboxTimeConfig", request -> read(new File(request.folder, "config.json")));
        ENDPOINTS.put("/market/GetHXSpreads", SpreadData::spreads);
        ENDPOINTS.put("/market/GetHXSpreadDetails", SpreadData::details);
        ENDPOINTS.put("/market/GetHXMarket", SpreadData::market);
        ENDPOINTS.put("/market/GetTraderSubData", request -> {
            // a trader's environment data of the asked kind, <code>/<method>.json; result null when it has none
            String result = read(new File(request.folder, request.query.get("code") + "/" + request.query.get("method") + ".json"));
            return "{\"content\":{\"result\":" + (result == null ? "null" : result) + "}}";
        });
        ENDPOINTS.put("/market/Record_UserData", request -> {
            keepPosted(request);
            return "{\"succeed\":true}";
        });
        ENDPOINTS.put("/Wikifx2/file/image", new ImageUpload());
        ENDPOINTS.put("/Wikifx2/user/complaint/record", request -> {
            keepPosted(request);
            return "{\"success\":true,\"data\":{\"succeed\":true}}";
        });
        ENDPOINTS.put("/timemachine/list", TimeMachine::list);
        ENDPOINTS.put("/timemachine/urls", TimeMachine::urls);
        ENDPOINTS.put("/timemachine/dates", TimeMachine::dates);
        ENDPOINTS.put("/AirecGlobal/airec/gettab", Opinion::tabs);
        ENDPOINTS.put("/AirecGlobal/airec/recommend", Opinion::recommend);
        ENDPOINTS.put("/AirecGlobal/airec/list", Opinion::list);
        ENDPOINTS.put("/AirecGlobal/airec/total", Opinion::total);
        ENDPOINTS.put("/AirecGlobal/airec/detail", Opinion::detail);
    }

    private ApiServer() {}

    static void start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(data, exchange));
        server.start();
    }

    private static void handle(File data, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = ENDPOINTS.get(path);
        if (endpoint == null && path.endsWith(".png") && new File(data, path).isFile()) {
            byte[] png = Files.readAllBytes(new File(data, path).toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        int status = 404;
        String reply = "";
        try {
            if (endpoint != null) {
                Request request = new Request(new File(data, path), query(exchange.getRequestURI().getRawQuery()),
                        text(exchange.getRequestBody()), exchange.getRemoteAddress().getAddress().getHostAddress());
                reply = endpoint.answer(request);
                status = reply == null ? 404 : 200;
            }
        } catch (Exception e) {
            status = 500;
            reply = e.toString();
        }
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The file's text, or null when there is no such file. */
    public static String read(File file) throws IOException {
        return file.isFile() ? Files.readString(file.toPath()) : null;
    }

    /** Adds the posted JSON object to the array kept in the endpoint's posted.json. */
    public static synchronized void keepPosted(Request request) throws IOException {
        File file = new File(request.folder, "posted.json");
        String kept = read(file);
        JsonArray posted = kept == null ? new JsonArray() : JsonParser.parseString(kept).getAsJsonArray();
        posted.add(JsonParser.parseString(request.body));
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), posted.toString());
    }
}
