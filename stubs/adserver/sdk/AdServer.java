/*
 * Stand-in for the in-app ad SDK's ad server, for tests and the example only: an HTTP server on a
 * free loopback port (JDK com.sun.net.httpserver) that answers from its own state. It serves the
 * app configuration (GET /config?app_id=), the ad check (POST /ad/check: {type:2, items} with the
 * ads registered for the body's slot_id, an empty body for no fill, 403 for an unknown app id),
 * creative assets under /assets/ (a small MP4 movie and PNG images), a beacon sink (/beacon and
 * /trigger/, recorded) and a click redirect (/click?to= answers 302 to the landing URL). The SDK's
 * base URL is set to url().
 */
package adserver.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer implements AutoCloseable {
    /** One request the server has seen: method, path and decoded query. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Hit(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, JSONObject> configs = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, List<JSONObject>> ads = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> assets = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> assetTypes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Every request, in order of arrival. */
    public final List<Hit> hits = new CopyOnWriteArrayList<>();

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        putAsset("movie.mp4", "video/mp4", MediaFiles.mp4(3000));
        putAsset("image.png", "image/png", MediaFiles.png(32, 32, 0x2E7D32));
        putAsset("close.png", "image/png", MediaFiles.png(16, 16, 0xC62828));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putAsset(String name, String contentType, byte[] data) {
        assets.put(name, data);
        assetTypes.put(name, contentType);
    }

    /** Registers an app and its configuration (slotConfigs, sendViewBeacon, ttlMs, excludedIds). */
    public void putConfig(String appId, JSONObject config) {
        configs.put(appId, config);
    }

    /** Adds an ad that the ad check of slotId answers with; its JSON is the details object the SDK reads. */
    public void addAd(String slotId, JSONObject details) {
        ads.computeIfAbsent(slotId, id -> new CopyOnWriteArrayList<>()).add(details);
    }

    public void clearAds() {
        ads.clear();
    }

    public List<Hit> hits(String pathPrefix) {
        List<Hit> found = new ArrayList<>();
        for (Hit hit : hits) {
            if (hit.path.startsWith(pathPrefix)) found.add(hit);
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            hits.add(new Hit(exchange.getRequestMethod(), path, query, body));
            if (path.equals("/config")) {
                JSONObject config = configs.get(query.get("app_id"));
                if (config == null) {
                    send(exchange, 403, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/ad/check")) {
                JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                String appId = request.optString("app_id", null);
                List<JSONObject> slotAds = ads.get(request.optString("slot_id"));
                if (appId == null || !configs.containsKey(appId)) {
                    send(exchange, 403, "text/plain", new byte[0]);
                } else if (slotAds == null) {
                    send(exchange, 200, "application/json", new byte[0]);
                } else {
                    JSONArray items = new JSONArray();
                    for (JSONObject ad : slotAds) {
                        items.put(new JSONObject().put("type", 0).put("details", ad));
                    }
                    JSONObject answer = new JSONObject().put("type", 2).put("items", items);
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/assets/")) {
                String name = path.substring("/assets/".length());
                byte[] data = assets.get(name);
                if (data == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, assetTypes.get(name), data);
                }
            } else if (path.startsWith("/beacon") || path.startsWith("/trigger/")) {
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.equals("/click")) {
                String to = query.get("to");
                exchange.getResponseHeaders().set("Location", to == null ? url() + "/" : to);
                send(exchange, 302, "text/plain", new byte[0]);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
