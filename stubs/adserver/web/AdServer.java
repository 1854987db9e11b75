// Stand-in ad server for the HTML and video ad SDKs (ad/web, ad/video2), on loopback; see the class comment.
package adserver.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in ad server for the HTML/video ads (ad/web) and the interstitial and rewarded video ads
 * (ad/video2), on a free loopback port. It answers from its own state: zone answers (settings,
 * zone, campaign, creative) for the zones it knows, the zip of the ad page, a small video, a
 * view-log endpoint that takes a log only when its cd checksum fits, beacons, a click proxy (named
 * in the answer of a zone registered with one), and spot answers for the video ads. Point
 * AdHub.apiBaseUrl at maioBase() and VideoAdLoader.apiBaseUrl at nendBase().
 */
public final class AdServer implements Closeable {
    public final HttpServer server;
    public final String baseUrl;
    /** Zone id to its zone JSON. */
    public final Map<String, JSONObject> zones = Collections.synchronizedMap(new HashMap<>());
    /** The zones whose answer names this server's /click as their click proxy. */
    public final Set<String> clickProxyZones = Collections.synchronizedSet(new HashSet<>());
    /** Spot id to its api key, reward and kind ("video" or "playable"); a spot's answer needs the right key. */
    public final Map<Integer, String[]> spots = Collections.synchronizedMap(new HashMap<>());
    /** Bodies of the view logs taken. */
    public final List<String> viewLogs = Collections.synchronizedList(new ArrayList<>());
    /** Paths and queries of the beacons and clicks received. */
    public final List<String> beacons = Collections.synchronizedList(new ArrayList<>());
    public String playableHtml = "<html><body><script>nendsdkmraid = {notifyState: function(s) {}};</script>"
            + "<button onclick=\"nendSDK.postMessage('click', '')\">Play</button></body></html>";
    public String indexHtml = "<html><body><script>location.href='native://loadAdInfo/'"
            + "+JSON.stringify({__callbackId:1});</script></body></html>";

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public String maioBase() {
        return baseUrl + "maio/";
    }

    public String nendBase() {
        return baseUrl + "nend/";
    }

    public void addZone(String zoneId, boolean allowedSkip) {
        zones.put(zoneId, new JSONObject(Map.of("zone_id", zoneId, "zone_name", zoneId, "allowed_skip", allowedSkip,
                "skippable_after_sec", 5, "default_mute", false)));
    }

    public void addZone(String zoneId, boolean allowedSkip, boolean clickProxy) {
        addZone(zoneId, allowedSkip);
        if (clickProxy) {
            clickProxyZones.add(zoneId);
        }
    }

    public void addSpot(int spotId, String apiKey, String rewardName, int rewardAmount, boolean playable) {
        spots.put(spotId, new String[] {apiKey, rewardName, String.valueOf(rewardAmount), playable ? "playable" : "video"});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            switch (path) {
                case "/maio/zone": {
                    JSONObject zone = zones.get(query.get("zone_id"));
                    if (zone == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "application/json", zoneAnswer(zone).toString().getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
                case "/nend/playable.html":
                    send(exchange, 200, "text/html", playableHtml.getBytes(StandardCharsets.UTF_8));
                    return;
                case "/maio/ad.zip":
                    send(exchange, 200, "application/zip", zip());
                    return;
                case "/video.mp4":
                    send(exchange, 200, "video/mp4", video());
                    return;
                case "/maio/viewlog": {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    int cd = body.lastIndexOf("&cd=");
                    boolean signed = cd > 0 && md5(body.substring(0, cd)).equals(body.substring(cd + 4));
                    if (signed) {
                        viewLogs.add(body);
                    }
                    send(exchange, signed ? 200 : 400, "text/plain", new byte[0]);
                    return;
                }
                case "/click": {
                    beacons.add(exchange.getRequestURI().toString());
                    exchange.getResponseHeaders().add("Location", query.get("url"));
                    send(exchange, 302, "text/plain", new byte[0]);
                    return;
                }
                case "/nend/spot": {
                    String[] spot = spots.get(Integer.valueOf(query.getOrDefault("spot_id", "0")));
                    if (spot == null) {
                        send(exchange, 204, "text/plain", null);
                    } else if (!spot[0].equals(query.get("api_key"))) {
                        send(exchange, 403, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "application/json", spotAnswer(spot).toString().getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
                default:
                    if (path.startsWith("/beacon/")) {
                        beacons.add(exchange.getRequestURI().toString());
                        send(exchange, 200, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 404, "text/plain", new byte[0]);
                    }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject zoneAnswer(JSONObject zone) throws Exception {
        String zoneId = zone.getString("zone_id");
        JSONObject settings = new JSONObject()
                .put("log_click_url", baseUrl + "beacon/click")
                .put("view_log_url", maioBase() + "viewlog")
                .put("view_log_interval", 1)
                .put("view_log_purge_days", 7)
                .put("click_proxy", clickProxyZones.contains(zoneId) ? baseUrl + "click" : "")
                .put("allowed_hosts", new JSONArray().put("127.0.0.1"));
        JSONObject campaign = new JSONObject().put("campaign_id", "c-" + zoneId).put("ad_media_id", "m1")
                .put("conversion_trace_mode", "none").put("ec", "").put("shzi", "");
        JSONObject creative = new JSONObject().put("creative_id", "cr-" + zoneId).put("log_id", 1).put("asset_id", 1)
                .put("force_view_seconds", 5)
                .put("view_completed_tracking_url", baseUrl + "beacon/completed?zone=" + zoneId)
                .put("html_zip_url", maioBase() + "ad.zip")
                .put("video_url", baseUrl + "video.mp4");
        return new JSONObject().put("settings", settings).put("zone", zone).put("campaign", campaign)
                .put("creative", creative).put("ad_deliver_test", 0);
    }

    private JSONObject spotAnswer(String[] spot) throws Exception {
        return new JSONObject()
                .put("video_url", baseUrl + "video.mp4")
                .put("playable_url", spot[3].equals("playable") ? nendBase() + "playable.html" : "")
                .put("orientation", 1)
                .put("click_url", baseUrl + "beacon/nend-click")
                .put("end_card_html", "<html><body><a onclick=\"window.open('" + baseUrl
                        + "beacon/nend-click')\">Install</a></body></html>")
                .put("html_on_playing", "")
                .put("reward", new JSONObject().put("name", spot[1]).put("amount", Integer.parseInt(spot[2])));
    }

    private byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("ad/index.html"));
            zip.write(indexHtml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A one-second MP4 movie with no tracks: an ftyp box and a moov box holding only mvhd. */
    private static byte[] video() {
        ByteBuffer b = ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000);
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(1);
        return b.array();
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }

    public static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
