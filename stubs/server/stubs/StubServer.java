// Stub server (stand-in for the app's hosts): plays apps.example, www.mymp3song.com, registration.example and tracker.example from stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Reached through Java's proxy setting: the request line carries the absolute URL and the Host
 * header names the host. What it receives is kept in the lists below for tests to read.
 */
public final class StubServer implements HttpHandler {
    static final File DATA = new File("stubs/data");

    /** Registrations (name, email, regId), logs (logkey, content) and GP tracker links (slot, content). */
    public static final List<Map<String, String>> registrations = new CopyOnWriteArrayList<Map<String, String>>();
    public static final List<Map<String, String>> logs = new CopyOnWriteArrayList<Map<String, String>>();
    public static final List<Map<String, String>> tracks = new CopyOnWriteArrayList<Map<String, String>>();

    private static HttpServer server;

    /** Starts the server once on a free loopback port and points http.proxyHost/http.proxyPort at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new StubServer());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? ex.getRequestURI().getHost() : host.replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getRawPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        try {
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            params.putAll(params(new String(read(ex.getRequestBody()), "UTF-8")));
            JSONObject catalogue = new JSONObject(new String(read(new FileInputStream(new File(DATA, "catalogue.json"))), "UTF-8"));
            if ("apps.example".equals(host) && path.equals("/json/app_list5.php")) {
                json(ex, new JSONObject().put("success", 1).put("category", catalogue.getJSONArray("apps")));
            } else if ("apps.example".equals(host) && path.startsWith("/json/")) {
                file(ex, new File(DATA, "json/" + file), "image/png");
            } else if ("www.mymp3song.com".equals(host) && path.matches("/+files/+download/+id/+\\d+")) {
                file(ex, new File(DATA, "songs/" + file + ".mp3"), "audio/mpeg");
            } else if ("registration.example".equals(host) && path.equals("/server/register.php")) {
                record(registrations, "registration", params);
                send(ex, 200, "text/plain", "OK");
            } else if ("tracker.example".equals(host) && path.equals("/index.php")) {
                tracker(ex, catalogue, params);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private static void tracker(HttpExchange ex, JSONObject catalogue, Map<String, String> params)
            throws IOException, JSONException {
        String service = params.get("service");
        if ("LogService".equals(service)) {
            Map<String, String> log = new LinkedHashMap<String, String>();
            log.put("logkey", params.get("logkey"));
            log.put("content", params.get("content"));
            record(logs, "log", log);
            json(ex, new JSONObject().put("status", 200));
        } else if ("ConfigService".equals(service)) {
            JSONArray advertisers = catalogue.getJSONObject("pubs").optJSONArray(String.valueOf(params.get("pub")));
            json(ex, new JSONObject().put("advertisers", advertisers == null ? new JSONArray() : advertisers));
        } else if ("TrackService".equals(service)) {
            String slot = String.valueOf(params.get("slot"));
            JSONObject link = catalogue.getJSONObject("slots").optJSONObject(slot);
            if (link == null) {
                send(ex, 404, "text/plain", "Unknown slot");
                return;
            }
            int hop = params.containsKey("hop") ? Integer.parseInt(params.get("hop")) : 0;
            // The first hop is recorded, and is the only one that sets a cookie.
            if (hop == 0) {
                tracks.add(params);
                ex.getResponseHeaders().set("Set-Cookie", "hop=" + hop + "; Path=/");
            }
            // Each tracker hop redirects to the next one, the last to the Play Store link with the referrer.
            String location = hop < link.getInt("hops")
                    ? "http://tracker.example/index.php?service=TrackService&slot=" + URLEncoder.encode(slot, "UTF-8") + "&hop=" + (hop + 1)
                    : "https://play.google.com/store/apps/details?id=com.myapp.wwethms&referrer="
                    + URLEncoder.encode(link.getString("referrer"), "UTF-8");
            ex.getResponseHeaders().set("Location", location);
            send(ex, 302, "text/plain", "");
        } else {
            send(ex, 404, "text/plain", "Unknown service");
        }
    }

    private static void record(List<Map<String, String>> list, String what, Map<String, String> values) {
        list.add(values);
        System.out.println("stub server: " + what + " " + values);
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json", body.toString());
    }

    private static void file(HttpExchange ex, File file, String type) throws IOException {
        if (file.isFile()) {
            send(ex, 200, type, read(new FileInputStream(file)));
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
