/*
 * Stand-in for the app's backend (the quality-inspection platform the app calls through
 * app.data.QcApiService, app.oss.OssService and the image storage it uploads to), which can't be
 * had. Plain Java 17: the JDK's HTTP server and Gson only.
 *
 * It answers every endpoint the app calls in the app's envelope {code, message, status, succeed,
 * body}, keeps what the app posts (Store) and serves it back, builds the offline-download files
 * from stored data and stores uploaded images. One handler class per work area registers its
 * routes (AuthHandler, UserHandler, ...); an area adds its endpoints by adding routes there.
 *
 *   java stub.server.StubServer [--port 7001] [--seed stubs/server/seed.json] [--data DIR]
 *                               [--user NAME --password PWD --phone PHONE]
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Handles one request; the value it returns becomes the envelope's body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business failure: answered as HTTP 200 with this code in the envelope. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is, outside the envelope (files, images, raw JSON, HTTP errors). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: query, path variables, body, and the signed-in user. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public final byte[] body;
        public JsonObject user;

        Req(HttpExchange ex, String path, byte[] body) {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public long qLong(String name, long def) {
            try {
                return Long.parseLong(q(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int qInt(String name, int def) {
            return (int) qLong(name, def);
        }

        public String var(String name) {
            return vars.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as text, with the image URLs the app builds made into this server's (OssHandler). */
        public String text() {
            return OssHandler.objectUrls(new String(body, StandardCharsets.UTF_8), exchange.getLocalAddress().getPort());
        }

        /** The body as JSON (an object, an array or a value). */
        public JsonElement jsonAny() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : Json.parse(t);
        }

        public JsonObject json() {
            JsonElement e = jsonAny();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String userId() {
            return user == null ? "" : Json.str(user, "userId");
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean match(Req r, String[] path) {
            if (!method.equals(r.method)) return false;
            boolean rest = parts[parts.length - 1].equals("**");
            if (rest ? path.length < parts.length : path.length != parts.length) return false;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.equals("**")) {
                    vars.put("**", String.join("/", java.util.Arrays.copyOfRange(path, i, path.length)));
                    break;
                }
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), path[i]);
                else if (!p.equals(path[i])) return false;
            }
            r.vars.putAll(vars);
            return true;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        AuthHandler.register(this);
        UserHandler.register(this);
        NoticeHandler.register(this);
        TaskHandler.register(this);
        TicketHandler.register(this);
        PatrolHandler.register(this);
        ProcessHandler.register(this);
        TemplateHandler.register(this);
        AloneHandler.register(this);
        UndertakeHandler.register(this);
        DesignHandler.register(this);
        PileHandler.register(this);
        WorkFaceHandler.register(this);
        FileHandler.register(this);
        OssHandler.register(this);
    }

    /** Starts a server on the given port (0 = any free port) with the seed file's data. */
    public static StubServer start(int port, Path seed, Path dataDir) throws IOException {
        StubServer s = new StubServer(new Store(seed, dataDir));
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = url();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (setting qc.server.url). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- routes ------------------------------------------------------------------------------

    /** A route that needs a signed-in user (Bearer token). */
    public void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, false, h));
    }

    /** A route open without a token (login, image storage, downloads). */
    public void open(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, true, h));
    }

    public void get(String pattern, Handler h) {
        on("GET", pattern, h);
    }

    public void post(String pattern, Handler h) {
        on("POST", pattern, h);
    }

    private static String trim(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = trim(ex.getRequestURI().getPath());
            Req r = new Req(ex, path, body);
            Object out;
            try {
                out = dispatch(r);
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            if (!(out instanceof Raw)) {
                out = new Raw(200, "application/json;charset=UTF-8",
                        GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
            send(ex, (Raw) out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        String[] path = r.path.split("/");
        for (Route route : routes) {
            if (!route.match(r, path)) continue;
            if (!route.open) {
                r.user = AuthHandler.bearerUser(store, r.header("Authorization"));
                if (r.user == null) return new Raw(401, "application/json", "{\"error\":\"unauthorized\"}".getBytes());
            }
            Object body = route.handler.handle(r);
            return body instanceof Raw ? body : envelope("0000", "成功", body);
        }
        return new Raw(404, "text/plain", ("no route " + r.method + " /" + r.path).getBytes());
    }

    /** The app's reply envelope (cn.brireno.librarycommon.net.ResponseModel). */
    public static JsonObject envelope(String code, String message, Object body) {
        boolean ok = "0000".equals(code);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("status", ok);
        o.addProperty("succeed", ok);
        o.add("body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return o;
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (!head && raw.bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.bytes);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        int port = 7001;
        Path seed = Paths.get("stubs/server/seed.json");
        Path data = null;
        Map<String, String> user = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--seed" -> seed = Paths.get(args[i + 1]);
                case "--data" -> data = Paths.get(args[i + 1]);
                case "--user" -> user.put("username", args[i + 1]);
                case "--password" -> user.put("password", args[i + 1]);
                case "--phone" -> user.put("phone", args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Store store = new Store(seed, data);
        if (!user.isEmpty()) store.addUser(user);
        StubServer s = new StubServer(store);
        s.listen(port);
        System.out.println("stub server on " + s.url() + " (users: " + store.userNames() + ")");
    }
}
