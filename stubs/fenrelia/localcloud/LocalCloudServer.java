// Stand-in for the app's HTTP backend (the community service behind api/IpsCloudService), which
// can't be had: a small working server on 127.0.0.1 (plain JDK HttpServer + Gson) answering every
// endpoint the API calls. It registers users from their ID token, stores what is shared (config
// JSON and preview image, in a data folder) and serves it back: the feed filtered and sorted as
// asked, by id, by search, as the raw config for download, and the images whose URLs it hands out;
// name checks, rename, impressions, reports and deletes act on what it holds (see CloudStore).
// It also makes the picture of the debug BlurHash screen (GET /blurtest/sample.png).
// Start it with LocalCloudServer.start(port, dataDir), or alone: main [port] [dataDir].
package fenrelia.localcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class LocalCloudServer {
    public static final int DEFAULT_PORT = 8787;

    private static final Map<Integer, LocalCloudServer> RUNNING = new HashMap<>();

    private final HttpServer server;
    private final ExecutorService executor;
    private final CloudStore store;
    private final int port;

    private LocalCloudServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.store = new CloudStore(dataDir);
        this.port = server.getAddress().getPort();
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port), keeping uploads in dataDir (null:
     * a new temp folder). When one already runs on that port, that one is returned.
     */
    public static synchronized LocalCloudServer start(int port, File dataDir) throws IOException {
        LocalCloudServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        File dir = dataDir != null ? dataDir : Files.createTempDirectory("localcloud").toFile();
        dir.mkdirs();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localcloud");
            t.setDaemon(true);
            return t;
        });
        LocalCloudServer cloud = new LocalCloudServer(http, executor, dir);
        http.createContext("/", cloud::handle);
        http.setExecutor(executor);
        http.start();
        RUNNING.put(cloud.port, cloud);
        return cloud;
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        synchronized (LocalCloudServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LocalCloudServer cloud = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Local cloud server on http://127.0.0.1:" + cloud.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                }
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            String first = path.isEmpty() ? "" : path.get(0);
            int n = path.size();
            if (first.equals("users")) {
                users(ex, method, path, query, base);
            } else if (first.equals("feed")) {
                feed(ex, method, path, query, base);
            } else if (method.equals("DELETE") && n == 2 && first.equals("sharedip")) {
                JsonObject claims = claims(ex, "ID-Token");
                if (claims != null) {
                    int code = store.delete(Long.parseLong(path.get(1)), claims.get("uid").getAsString());
                    send(ex, code, code == 200 ? null : error(code == 404 ? "no such icon pack" : "not the author"));
                }
            } else if (method.equals("GET") && n == 3 && first.equals("images") && path.get(1).equals("previews")) {
                CloudStore.Pack pack = store.pack(Long.parseLong(path.get(2)));
                if (pack == null) {
                    send(ex, 404, error("no such icon pack"));
                } else {
                    send(ex, 200, pack.previewType, Files.readAllBytes(pack.previewFile.toPath()));
                }
            } else if (method.equals("GET") && n == 3 && first.equals("images") && path.get(1).equals("users")) {
                // a round badge in a colour of the user's own
                int h = path.get(2).hashCode();
                int color = 0xFF000000 | (0x40 + (h >>> 16 & 0xFF) * 3 / 4) << 16 | (0x40 + (h >>> 8 & 0xFF) * 3 / 4) << 8 | (0x40 + (h & 0xFF) * 3 / 4);
                send(ex, 200, "image/png", png(96, 96, (x, y) -> (x - 47.5) * (x - 47.5) + (y - 47.5) * (y - 47.5) <= 48 * 48 ? color : 0));
            } else if (method.equals("GET") && path.equals(List.of("blurtest", "sample.png"))) {
                send(ex, 200, "image/png", png(64, 48, (x, y) -> 0xFF000000 | (x * 255 / 63) << 16 | (y * 255 / 47) << 8 | (255 - x * 255 / 63)));
            } else {
                send(ex, 404, error("no such endpoint: " + method + " " + ex.getRequestURI().getPath()));
            }
        } catch (NumberFormatException e) {
            send(ex, 400, error("not a number: " + e.getMessage()));
        } catch (IllegalArgumentException e) {
            send(ex, 400, error(e.getMessage()));
        } catch (Exception e) {
            send(ex, 500, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void users(HttpExchange ex, String method, List<String> path, Map<String, String> query, String base) throws IOException {
        int n = path.size();
        if (method.equals("POST") && n == 1) {
            JsonObject claims = claims(ex, "ID-Token");
            if (claims != null) {
                send(ex, 200, store.toJson(store.register(claims), base));
            }
        } else if (method.equals("PUT") && n == 1) {
            JsonObject claims = claims(ex, "ID-Token");
            if (claims != null) {
                String why = store.rename(claims.get("uid").getAsString(), query.get("name"));
                JsonObject result = new JsonObject();
                result.addProperty("success", why == null);
                result.addProperty("msg", why);
                send(ex, 200, result);
            }
        } else if (method.equals("GET") && n == 2 && path.get(1).equals("checkName")) {
            JsonObject claims = claims(ex, "ID-Token");
            if (claims != null) {
                JsonObject result = new JsonObject();
                result.addProperty("available", store.nameAvailable(query.get("name"), claims.get("uid").getAsString()));
                send(ex, 200, result);
            }
        } else if (method.equals("GET") && n == 2) {
            CloudStore.User user = store.user(path.get(1));
            send(ex, user == null ? 404 : 200, user == null ? error("no such user") : store.toJson(user, base));
        } else {
            send(ex, 404, error("no such endpoint"));
        }
    }

    private void feed(HttpExchange ex, String method, List<String> path, Map<String, String> query, String base) throws IOException {
        int n = path.size();
        String second = n > 1 ? path.get(1) : "";
        Integer limitDays = query.containsKey("limitDays") ? Integer.valueOf(query.get("limitDays")) : null;
        if (method.equals("GET") && n == 1) {
            String uid = null;
            if ("mine".equals(query.get("filterBy"))) {
                JsonObject claims = claims(ex, "token");
                if (claims == null) {
                    return;
                }
                uid = claims.get("uid").getAsString();
            }
            Integer parserVersion = query.containsKey("parserVersion") ? Integer.valueOf(query.get("parserVersion")) : null;
            send(ex, 200, packs(store.feed(parserVersion, query.get("filterBy"), query.get("sortBy"), uid, query.get("authorId"), limitDays), base));
        } else if (method.equals("POST") && n == 1) {
            JsonObject claims = claims(ex, "ID-Token");
            if (claims != null) {
                CloudStore.User user = store.user(claims.get("uid").getAsString());
                if (user == null || !user.uid.equals(claims.get("uid").getAsString())) {
                    send(ex, 403, error("user not registered"));
                } else {
                    Map<String, MultipartForm.Part> form = MultipartForm.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                    send(ex, 200, store.toJson(store.share(user, form), base));
                }
            }
        } else if (method.equals("GET") && n == 2 && second.equals("search")) {
            String q = query.get("q");
            if (q == null) {
                throw new IllegalArgumentException("q is required");
            }
            JsonObject result = new JsonObject();
            result.addProperty("query", q);
            result.add("results", packs(store.search(q, limitDays), base));
            send(ex, 200, result);
        } else if (method.equals("GET") && n == 3 && second.equals("download")) {
            File config = store.download(Long.parseLong(path.get(2)));
            if (config == null) {
                send(ex, 404, error("no such icon pack"));
            } else {
                send(ex, 200, "application/json", Files.readAllBytes(config.toPath()));
            }
        } else if (method.equals("GET") && n == 3 && second.equals("impression")) {
            boolean found = store.impression(Long.parseLong(path.get(2)));
            send(ex, found ? 200 : 404, found ? null : error("no such icon pack"));
        } else if (method.equals("POST") && n == 3 && second.equals("report")) {
            JsonObject claims = claims(ex, "ID-Token");
            if (claims != null) {
                int reports = store.report(Long.parseLong(path.get(2)), claims.get("uid").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("success", reports >= 0);
                result.addProperty("reports", reports);
                send(ex, reports >= 0 ? 200 : 404, reports >= 0 ? result : error("no such icon pack"));
            }
        } else if (method.equals("GET") && n == 2) {
            CloudStore.Pack pack = store.pack(Long.parseLong(second));
            send(ex, pack == null ? 404 : 200, pack == null ? error("no such icon pack") : store.toJson(pack, base));
        } else {
            send(ex, 404, error("no such endpoint"));
        }
    }

    /** The claims of the request's token header; when it has none that is valid, answers 401 and gives null. */
    private static JsonObject claims(HttpExchange ex, String header) throws IOException {
        JsonObject claims = CloudStore.claims(ex.getRequestHeaders().getFirst(header));
        if (claims == null) {
            send(ex, 401, error("missing or invalid " + header + " header"));
        }
        return claims;
    }

    private JsonArray packs(List<CloudStore.Pack> list, String base) {
        JsonArray a = new JsonArray();
        for (CloudStore.Pack p : list) {
            a.add(store.toJson(p, base));
        }
        return a;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    /** A null json sends an empty body (Retrofit 2.9's suspend Unit calls fail on a 204). */
    private static void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An RGBA PNG of w x h pixels, each the ARGB colour argb(x, y) gives. */
    private static byte[] png(int w, int h, IntBinaryOperator argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = argb.applyAsInt(x, y);
                    z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c, (byte) (c >>> 24)});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        new DataOutputStream(header).writeInt(w);
        new DataOutputStream(header).writeInt(h);
        header.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
