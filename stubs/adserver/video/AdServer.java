// Stand-in for the video ad network's servers (the ad, tracking and script hosts that app/ads4 names), which can't
// be had here. It listens on a free loopback port and answers from its own state, for the app id and spot asked and
// the spots registered with addSpot: the spot config (video/init), the dist answer (an HTML interstitial, a crtv video
// ad, or no fill for a spot not registered as one), the native ad (/nad) with its video JSON (or no fill), a small
// placeholder video, images, the banner's scripts and page, and a 200 for every beacon. It records each request.
package adserver.video;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import adserver.sdk.MediaFiles;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    /** What a spot serves: an HTML interstitial or a crtv video ad from video/instl/dist, or a native ad from /nad. */
    public enum Kind { HTML, VIDEO, NATIVE }

    /** "app id/spot number" to the spot's kind; a spot not here gets no fill. */
    public final Map<String, Kind> spots = Collections.synchronizedMap(new HashMap<>());
    /** The native ad's video, as the native ad answer carries it; null for an ad without video. */
    public volatile boolean nativeVideo = true;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String url;

    /** Starts on a free loopback port. */
    public AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public void addSpot(String appId, int spotNo, Kind kind) {
        spots.put(appId + "/" + spotNo, kind);
    }

    /** The base URL: what the ad, tracking and script host settings are set to. */
    public String url() {
        return url;
    }

    /** Every request so far, as path and query. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path starts with the prefix. */
    public List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        for (String request : requests()) {
            if (request.startsWith(pathPrefix)) found.add(request);
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = adserver.web.AdServer.parse(query);
        try {
            if (path.equals("/video/init")) {
                // One mediated network for the app's interstitial spots asked for, whose adapter the app does not
                // carry: the SDK tries it and goes on.
                StringBuilder config = new StringBuilder();
                for (String spot : params.getOrDefault("spot_nos", "").split(",")) {
                    Kind kind = spots.get(params.get("app_id") + "/" + spot);
                    if (kind == Kind.HTML || kind == Kind.VIDEO) {
                        config.append(config.length() == 0 ? "" : ",").append("{\"spot\":").append(spot)
                                .append(",\"type\":\"instl\",\"params\":{\"zone\":\"z").append(spot).append("\"}}");
                    }
                }
                send(exchange, 200, "application/json", "{\"lid\":1,\"init_interval\":0,\"config\":["
                        + (config.length() == 0 ? "" : "{\"class\":\"StandInNetwork\",\"spots\":[" + config + "]}") + "]}");
            } else if (path.equals("/video/instl/dist")) {
                String spot = params.get("spot_no");
                Kind kind = spots.get(params.get("app_id") + "/" + spot);
                if (kind == Kind.HTML) {
                    send(exchange, 200, "application/json", htmlAd(spot));
                } else if (kind == Kind.VIDEO) {
                    send(exchange, 200, "application/json", videoAd(spot));
                } else {
                    send(exchange, 204, null, "");
                }
            } else if (path.equals("/nad")) {
                boolean fill = spots.get(params.get("app_id") + "/" + params.get("ad_spot_no")) == Kind.NATIVE;
                send(exchange, 200, "application/json", fill ? nativeAd() : "");
            } else if (path.equals("/media/video.mp4")) {
                send(exchange, 200, "video/mp4", MediaFiles.mp4(1000));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", MediaFiles.png(64, 64, path.contains("icon") ? 0x336699 : 0xCCDDEE));
            } else if (path.startsWith("/js/")) {
                send(exchange, 200, "application/javascript", script());
            } else if (path.equals("/banner")) {
                send(exchange, 200, "text/html", "<html><head><script src=\"" + url + "/js/bellevio.js\"></script></head>"
                        + "<body style=\"margin:0;background:#336699;color:#fff\">"
                        + "<a href=\"" + url + "/click/banner\">Stand-in banner</a></body></html>");
            } else {
                // Beacons, tracking and click URLs.
                send(exchange, 200, "text/plain", "ok");
            }
        } finally {
            exchange.close();
        }
    }

    private String htmlAd(String spot) {
        return "{\"gid\":11,\"nid\":22,\"rid\":\"r1\",\"trk\":\"t1\",\"spid\":" + spot + ","
                + "\"html\":\"<html><body style='background:#336699'><a href='" + url + "/click/instl'>Stand-in ad</a>"
                + "</body></html>\",\"imp\":[\"" + url + "/beacon/instl-imp\"]}";
    }

    private String videoAd(String spot) {
        return "{\"gid\":11,\"nid\":22,\"rid\":\"r2\",\"trk\":\"t2\",\"spid\":" + spot + ",\"type\":\"vast\",\"crtv\":{"
                + "\"imp\":[\"" + url + "/beacon/video-imp\"],"
                + "\"video\":{\"click\":\"" + url + "/click/video\","
                + "\"track\":{\"start\":[\"" + url + "/beacon/video-start\"],\"complete\":[\"" + url + "/beacon/video-complete\"]},"
                + "\"media\":[{\"deliv\":\"progressive\",\"src\":\"" + url + "/media/video.mp4\",\"type\":\"video/mp4\",\"w\":640,\"h\":360}]},"
                + "\"card\":{\"type\":\"html\",\"html\":\"<p>Thanks</p>\",\"track\":{\"click\":[\"" + url + "/beacon/video-click\"]}}}}";
    }

    private String nativeAd() {
        String video = !nativeVideo ? "" : ",\"video\":{\"duration\":10000,\"click\":{\"clickThrough\":\"" + url
                + "/click/native-video\",\"clickTracking\":[\"" + url + "/beacon/native-video-click\"]},"
                + "\"track\":[{\"type\":\"start\",\"url\":\"" + url + "/beacon/native-video-start\"},"
                + "{\"type\":\"complete\",\"url\":\"" + url + "/beacon/native-video-complete\"}],"
                + "\"impression\":[\"" + url + "/beacon/native-video-imp\"],"
                + "\"video\":[{\"src\":\"" + url + "/media/video.mp4\",\"type\":\"video/mp4\",\"width\":640,\"height\":360}],"
                + "\"ext\":{\"autoPlay\":true,\"soundSetting\":\"OFF\"}}";
        return "{\"ad\":{\"title\":\"Stand-in native ad\",\"description\":\"Served by the stand-in ad server.\","
                + "\"cta\":\"Open\",\"rating\":4.5,\"icon\":\"" + url + "/media/icon.png\",\"image\":\"" + url
                + "/media/image.png\",\"click\":\"" + url + "/click/native\",\"imp\":[\"" + url
                + "/beacon/native-imp\"]" + video + "}}";
    }

    /** The banner page's bridge: it tells the SDK that the page is ready, through the alert prefix the SDK reads. */
    private static String script() {
        return "window.bellevio={ready:function(){alert('adstir://ready');}};"
                + "window.addEventListener('load',function(){window.bellevio.ready();});";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 || body.length == 0 ? -1 : body.length);
        if (status != 204 && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
