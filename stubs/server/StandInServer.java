// Stand-in for the servers the app calls (DOC huts, campsites and tracks; the elevation service; the LINZ map-sheet
// reference; the map tile hosts): one local HTTP server on 127.0.0.1:8089 answering from the request and nzdata.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {
    public static final int PORT = 8089;
    private static HttpServer server;
    private static JsonObject data;

    /** Marks the process's server: Robolectric loads this class once per sandbox. */
    private static final String RUNNING = "standin.server.running";

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null || System.getProperty(RUNNING) != null) return;
        data = load();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return; // another run on this machine serves the port already
        }
        server.createContext("/huts", ex -> list(ex, "huts"));
        server.createContext("/campsites", ex -> list(ex, "campsites"));
        server.createContext("/tracks", ex -> list(ex, "tracks"));
        server.createContext("/elevation", StandInServer::elevation);
        server.createContext("/linz/sheet", StandInServer::sheet);
        server.createContext("/tiles", StandInServer::tile);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.setProperty(RUNNING, "true");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.clearProperty(RUNNING);
        }
        server = null;
    }

    private static JsonObject load() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("nzdata.json");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** /{kind}: the whole list; /{kind}/{id or name}: that item, or 404. */
    private static void list(HttpExchange ex, String kind) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(kind.length() + 1);
        JsonArray items = data.getAsJsonArray(kind);
        if (rest.isEmpty() || rest.equals("/")) { send(ex, 200, "application/json", items.toString().getBytes(StandardCharsets.UTF_8)); return; }
        String key = rest.substring(1);
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (key.equals(o.get("assetId").getAsString()) || key.equalsIgnoreCase(o.get("name").getAsString())) {
                send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "application/json", ("{\"error\":\"no " + kind + " item " + key + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        if (raw != null) for (String kv : raw.split("&")) { int i = kv.indexOf('='); if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1)); }
        return q;
    }

    /** A plain terrain: metres above sea level from the coordinates, 0 over most of the sea around NZ. */
    public static double elevationAt(double lat, double lng) {
        double ridge = Math.sin(Math.toRadians(lat) * 90) * Math.cos(Math.toRadians(lng) * 70);
        return Math.round(Math.max(0, 1200 + 1100 * ridge - 40 * Math.abs(lng - 172.5 - (lat + 41) * 0.6)) * 10) / 10.0;
    }

    /** /elevation?lat=a,b,...&lng=c,d,...: {"elevation":[...]} in the same order; 400 if the lists differ in length. */
    private static void elevation(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String[] lats = q.getOrDefault("lat", "").split(","), lngs = q.getOrDefault("lng", "").split(",");
        if (lats.length != lngs.length || lats[0].isEmpty()) { send(ex, 400, "application/json", "{\"error\":\"lat and lng lists differ\"}".getBytes(StandardCharsets.UTF_8)); return; }
        JsonArray out = new JsonArray();
        try {
            for (int i = 0; i < lats.length; i++) out.add(elevationAt(Double.parseDouble(lats[i]), Double.parseDouble(lngs[i])));
        } catch (NumberFormatException e) {
            send(ex, 400, "application/json", ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("elevation", out);
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The map sheet of a point on a plain grid over NZ: rows of 0.3 degrees of latitude lettered AS, AT, ..., AZ, BA, ...
     * southward from 34 S, columns of 0.3 degrees of longitude numbered from 166 E.
     */
    public static String sheetCode(double lat, double lng) {
        int row = (int) Math.floor((-34.0 - lat) / 0.3) + 18, col = (int) Math.floor((lng - 166.0) / 0.3) + 1;
        if (row < 18 || col < 1 || row >= 26 * 26 || col > 99) return "";
        return "" + (char) ('A' + row / 26) + (char) ('A' + row % 26) + String.format(Locale.ROOT, "%02d", col);
    }

    /** /linz/sheet?lat=..&lng=..: {"sheet_code_id":"..."}; 404 outside the grid. */
    private static void sheet(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String code;
        try {
            code = sheetCode(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
        } catch (RuntimeException e) {
            code = "";
        }
        if (code.isEmpty()) { send(ex, 404, "application/json", "{\"features\":[]}".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, "application/json", ("{\"features\":[{\"attributes\":{\"sheet_code_id\": \"" + code + "\"}}]}").getBytes(StandardCharsets.UTF_8));
    }

    private static final Map<String, byte[]> tiles = new HashMap<>();

    /** /tiles/{layer}/{z}/{x}/{y}.png: a 256 px PNG of the layer's colour (computed from its name). */
    private static void tile(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        if (parts.length != 6) { send(ex, 404, "text/plain", "no such tile".getBytes(StandardCharsets.UTF_8)); return; }
        byte[] png;
        synchronized (tiles) {
            // Tiles are cached by layer alone, so every z, x and y of a layer gets the same image,
            // where a real tile host serves a different image for each position.
            png = tiles.get(parts[2]);
            if (png == null) {
                BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
                int h = parts[2].hashCode(), argb = 0xC0000000 | (0x808080 + (h & 0x7f7f7f));
                for (int y = 0; y < 256; y++) for (int x = 0; x < 256; x++) img.setRGB(x, y, argb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                tiles.put(parts[2], png = out.toByteArray());
            }
        }
        send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
