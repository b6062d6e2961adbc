// Stand-in for the app's server (it can't be had): a small HTTP server on 127.0.0.1 that serves the
// deals and stores feeds from the lists it holds, answers the app-info post by comparing the posted
// app_version with its own versions, and records the deals reported to it.
package appserver;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import requests.ServerRequest;

public final class AppServer {
    public final JSONArray deals = new JSONArray();
    public final JSONArray stores = new JSONArray();
    public final List<String> reportedDealIds = Collections.synchronizedList(new ArrayList<>());
    /** The newest app version, and the oldest one that may stay: older ones must update. */
    public volatile String latestVersion;
    public volatile String minimumVersion;
    private final HttpServer server;

    public AppServer(String latestVersion, String minimumVersion) throws IOException {
        this.latestVersion = latestVersion;
        this.minimumVersion = minimumVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route(ServerRequest.DEALS_PATH, fields -> new JSONObject().put("deals", deals));
        route(ServerRequest.STORES_PATH, fields -> new JSONObject().put("response", stores));
        route(ServerRequest.APP_INFO_PATH, fields -> {
            String version = fields.getOrDefault("app_version", "0");
            return new JSONObject()
                    .put("check_for_updates", compareVersions(this.latestVersion, version) > 0)
                    .put("latest_app_version", this.latestVersion)
                    .put("app_url", "https://play.google.com/store/apps/details?id=com.lorvatix.BlackFriday")
                    .put("should_force_update", compareVersions(version, this.minimumVersion) < 0);
        });
        route(ServerRequest.REPORT_PATH, fields -> {
            String dealId = fields.get("deal_id");
            if (dealId == null) {
                return null;
            }
            reportedDealIds.add(dealId);
            return new JSONObject().put("reported", dealId);
        });
        server.start();
    }

    /** The base address to give the app's server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Compares dotted versions part by part as numbers, e.g. 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream input = exchange.getRequestBody()) {
            input.transferTo(body);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private interface Answer {
        /** The JSON answer to the posted form fields, or null for a bad request. */
        JSONObject to(Map<String, String> fields) throws JSONException;
    }

    private void route(String path, Answer answer) {
        server.createContext(path, exchange -> {
            try {
                JSONObject json = answer.to(form(exchange));
                if (json == null) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream output = exchange.getResponseBody()) {
                    output.write(bytes);
                }
            } catch (JSONException e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }
}
