// Stand-in for the app's backend (not the real server): in-memory, for tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's API host and image host on 127.0.0.1: a routing table over {@link Api}'s handlers, bearer-token
 * checks, and hooks for tests. Requests are served one at a time against the in-memory {@link Store}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A ready answer: status, content type and bytes (JSON answers are built from handler results). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query and body fields read alike through s/l/i/d/b, path variables in vars. */
    static final class Req {
        final String method, path, contentType;
        final byte[] raw;
        final Map<String, String> query;
        final List<String> vars = new ArrayList<>();
        long uid;
        private JsonObject body;

        Req(String method, String path, String rawQuery, String contentType, byte[] raw) {
            this.method = method;
            this.path = path;
            this.contentType = contentType == null ? "" : contentType;
            this.raw = raw;
            this.query = form(rawQuery);
        }

        /** The body as a JSON object: parsed from JSON, or from form fields; empty when there is none. */
        JsonObject body() {
            if (body == null) {
                body = new JsonObject();
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
                    else if (!text.isEmpty() && !text.startsWith("[")) form(text).forEach(body::addProperty);
                } catch (RuntimeException e) {
                    throw new HttpError(400, "bad body: " + e.getMessage());
                }
            }
            return body;
        }

        String s(String k) {
            String v = query.get(k);
            if (v == null) {
                JsonElement e = body().get(k);
                if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null || v.equals("null") ? null : v;
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        Double d(String k) {
            try {
                String v = s(k);
                return v == null || v.isBlank() ? null : Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        long l(String k, long def) {
            Double v = d(k);
            return v == null ? def : v.longValue();
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        boolean b(String k, boolean def) {
            String v = s(k);
            return v == null || v.isBlank() ? def : v.equalsIgnoreCase("true") || v.equals("1");
        }

        /** Path variable i as a number; 404 when it is not one. */
        long id(int i) {
            try {
                return Long.parseLong(vars.get(i));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "bad id " + vars.get(i));
            }
        }

        /** A list of ids, from a JSON array or a comma-separated value. */
        List<Long> ids(String k) {
            List<Long> out = new ArrayList<>();
            JsonElement e = query.containsKey(k) ? null : body().get(k);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.getAsLong()));
            } else {
                for (String p : s(k, "").split(",")) if (p.trim().matches("-?\\d+")) out.add(Long.parseLong(p.trim()));
            }
            return out;
        }

        /** A required text field; 400 when missing or blank. */
        String need(String k) {
            String v = s(k);
            if (v == null || v.isBlank()) throw new HttpError(400, k + " is required");
            return v;
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler handler;
        final int wild;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segs = split(pattern);
            this.auth = auth;
            this.handler = handler;
            this.wild = (int) Arrays.stream(segs).filter(x -> x.startsWith("{") || x.equals("**")).count();
        }

        /** The path variables when the path matches, else null. "**" takes the rest of the path. */
        List<String> match(String[] path) {
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].equals("**")) {
                    if (i >= path.length) return null;
                    vars.add(String.join("/", Arrays.copyOfRange(path, i, path.length)));
                    return vars;
                }
                if (i >= path.length) return null;
                if (segs[i].startsWith("{")) vars.add(path[i]);
                else if (!segs[i].equals(path[i])) return null;
            }
            return segs.length == path.length ? vars : null;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    /** Closed by hold(): the held requests wait for it. */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    /** The start of the held requests' "METHOD /path?query". */
    private volatile String held = "";
    private final String url;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    final Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")).toAbsolutePath();
        if (!Files.isRegularFile(seed)) {
            http.stop(0);
            throw new IOException("seed file not found: " + seed + " (set the system property stub.seed)");
        }
        store = new Store(url, seed);
        new Api(this, store).register();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the seed (system property stub.seed) and starts. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(1);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- test hooks ----

    /** Every access token issued so far answers 401 from now on; refresh tokens stay valid. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.access.clear();
        }
    }

    /** The androidVersion that GET /appinfo reports. */
    public void setAndroidVersion(String version) {
        synchronized (store) {
            store.appinfo.addProperty("androidVersion", version);
        }
    }

    /** Adds (or resets) a user with this e-mail as account, storing the password's SHA-256; returns the user id. */
    public long registerUser(String email, String rawPassword, String name) {
        synchronized (store) {
            return store.registerUser(email, Store.sha256(rawPassword), name);
        }
    }

    /** Dates a post back by this many days (a post can be deleted only a day after it was posted). */
    public void backdatePost(long postId, int days) {
        synchronized (store) {
            store.posts.get(postId).regDate -= days * Store.DAY;
        }
    }

    /**
     * Requests whose "METHOD /path?query" starts with this wait until release(): an answer that
     * lands late, such as "POST /upload/complete" for an image host slower than the API.
     */
    public void hold(String request) {
        gate = new CountDownLatch(1);
        held = request;
    }

    public void release() {
        gate.countDown();
    }

    /** The requests served so far, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    // ---- routing ----

    void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, true, h));
    }

    void pub(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, false, h));
    }

    private static String[] split(String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(1).split("/", -1);
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static Raw json(int code, Object body) {
        return new Raw(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath(), query = uri.getRawQuery();
            String request = method + " " + path + (query == null ? "" : "?" + query);
            synchronized (requests) {
                requests.add(request);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!held.isEmpty() && request.startsWith(held)) gate.await(15, java.util.concurrent.TimeUnit.SECONDS);
            out = dispatch(new Req(method, path, query, ex.getRequestHeaders().getFirst("Content-Type"), body),
                    ex.getRequestHeaders());
        } catch (HttpError e) {
            out = json(e.code, Store.map("error", e.getMessage(), "status", e.code));
        } catch (Exception e) {
            out = json(500, Store.map("error", String.valueOf(e), "status", 500));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.bytes.length == 0 ? -1 : out.bytes.length);
        if (out.bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.bytes);
            }
        }
        ex.close();
    }

    private Raw dispatch(Req r, Headers headers) throws Exception {
        String[] segs = split(r.path);
        for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        Route best = null;
        List<String> vars = null;
        for (Route rt : routes) {
            List<String> v = rt.method.equals(r.method) ? rt.match(segs) : null;
            if (v != null && (best == null || rt.wild < best.wild)) {
                best = rt;
                vars = v;
            }
        }
        if (best == null) throw new HttpError(404, "no route for " + r.method + " " + r.path);
        r.vars.addAll(vars);
        synchronized (store) {
            if (best.auth) {
                String auth = headers.getFirst("Authorization");
                String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
                r.uid = store.userOfToken(token);
            }
            Object result = best.handler.handle(r);
            return result instanceof Raw ? (Raw) result : json(200, result == null ? new JsonObject() : result);
        }
    }
}
