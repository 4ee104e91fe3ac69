// Stand-in servers for the app's HTTP APIs, on one loopback port: the event API (base URL
// https://api.eventplatform.example/v1/, here /v1/), the live-tracking API
// (https://live.eventplatform.example:3000/, here /) and the account (sign-in) API (here /,
// paths v1/auth/..., v1/user/..., v1/token/..., v1/forgot-password/..., v1/locations/...). The
// system property eventplatform.stub (this server's URL) points the app's base URLs here.
package stubs;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;

public final class StubServers {
    /** The setting the app reads: this server's URL, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = "eventplatform.stub";
    /** The data file, relative to the project folder unless absolute. */
    public static final String DATA = "stubs/server/eventplatform.json";

    private final HttpServer server;
    private final Router event;
    public final EventApi events;
    public final AccountApi accounts;

    private StubServers(int port) throws IOException {
        accounts = new AccountApi();
        events = new EventApi(readJson(Paths.get(System.getProperty("stubs.data", DATA))), accounts);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Daemon workers, so a test that forgets stop() does not keep its JVM alive through them.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-servers");
            thread.setDaemon(true);
            return thread;
        }));
        Router account = new Router(accounts.routes());
        for (String root : new String[] {"/v1/auth/", "/v2/auth/", "/v1/user/", "/v1/token/", "/v1/forgot-password/", "/v1/locations/"}) {
            server.createContext(root, exchange -> account.handle(exchange, "/"));
        }
        event = new Router(events.routes());
        server.createContext("/v1/", exchange -> event.handle(exchange, "/v1/"));
        Router live = new Router(events.liveRoutes());
        server.createContext("/", exchange -> live.handle(exchange, "/"));
        server.start();
    }

    /** The port of the last servers started. */
    private static int lastPort;

    /**
     * Starts the servers on a loopback port and sets {@link #PROPERTY} to their URL: the last
     * servers' port where it is free, as the app keeps some clients (SportId's) for its process's
     * life, else a free port.
     */
    public static StubServers start() throws IOException {
        try {
            return start(lastPort);
        } catch (BindException e) {
            return start(0);
        }
    }

    public static StubServers start(int port) throws IOException {
        StubServers servers = new StubServers(port);
        System.setProperty(PROPERTY, servers.url());
        lastPort = servers.server.getAddress().getPort();
        return servers;
    }

    /** From now on the event API answers every request with the error {@code status}, as a server in trouble does; 0 ends it. */
    public void fail(int status) {
        event.failing = status;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the servers and clears {@link #PROPERTY}. */
    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    /** Runs the servers until the process ends; the port is the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in servers at " + servers.url() + " (-D" + PROPERTY + "=" + servers.url() + ")");
    }

    // ---- JSON: read with Moshi into maps and lists (whole numbers as Long), written in key order ----

    static Object readJson(Path path) throws IOException {
        return parseJson(Files.readAllBytes(path));
    }

    static Object parseJson(byte[] bytes) throws IOException {
        return wholeNumbers(new Moshi.Builder().build().adapter(Object.class)
            .fromJson(JsonReader.of(new Buffer().write(bytes))));
    }

    @SuppressWarnings("unchecked")
    private static Object wholeNumbers(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return ((Double) value).longValue();
        }
        if (value instanceof Map) ((Map<String, Object>) value).replaceAll((k, v) -> wholeNumbers(v));
        if (value instanceof List) ((List<Object>) value).replaceAll(StubServers::wholeNumbers);
        return value;
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                write(out, String.valueOf(e.getKey()));
                out.append(':');
                write(out, e.getValue());
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                out.append(sep);
                write(out, item);
                sep = ",";
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }

    /** An object with the given keys and values in order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The API's error envelope (NetworkError): message, per-field errors and the status. */
    static HttpError error(int status, String message, Object... fieldsAndMessages) {
        Map<String, Object> errors = new LinkedHashMap<>();
        for (int i = 0; i < fieldsAndMessages.length; i += 2) {
            errors.put((String) fieldsAndMessages[i], List.of(fieldsAndMessages[i + 1]));
        }
        return new HttpError(status, obj("message", message, "errors", errors.isEmpty() ? null : errors, "status", status));
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    // ---- requests and routing ----

    /** One request: method, path below the API root, query, body and the caller's bearer token. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final String bearer;
        final String root;
        Matcher match;

        Request(HttpExchange exchange, String root) throws IOException {
            this.root = "http://" + exchange.getRequestHeaders().getFirst("Host") + root;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().substring(root.length());
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        String group(int i) {
            return match.group(i);
        }

        long id(int i) {
            return Long.parseLong(match.group(i));
        }

        /** The JSON body as an object; an empty body is an empty object. */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            if (body.length == 0) return new LinkedHashMap<>();
            try {
                return (Map<String, Object>) parseJson(body);
            } catch (IOException | RuntimeException e) {
                throw error(400, "The body is not a JSON object.");
            }
        }

        /** The parts of a multipart body by name, each the raw bytes. */
        Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!m.find()) return parts;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
                if (!name.find()) continue;
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }

        /** This request's URL with the given query value replaced, for paging links. */
        String withQuery(String key, Object value) {
            Map<String, String> q = new LinkedHashMap<>(query);
            q.put(key, String.valueOf(value));
            StringBuilder url = new StringBuilder(root).append(path);
            String sep = "?";
            for (Map.Entry<String, String> e : q.entrySet()) {
                url.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                sep = "&";
            }
            return url.toString();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** A route: the method, a path pattern below the root and what answers it (null: no content). */
    static final class Route {
        final String method;
        final Pattern path;
        final Function<Request, Object> handler;

        Route(String method, String path, Function<Request, Object> handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    static final class Router {
        private final List<Route> routes;
        /** The error status every request gets while set. */
        volatile int failing;

        Router(List<Route> routes) {
            this.routes = new ArrayList<>(routes);
        }

        void handle(HttpExchange exchange, String root) throws IOException {
            int status;
            Object body;
            try {
                if (failing != 0) throw error(failing, "The server is busy.");
                Request request = new Request(exchange, root);
                Object result = route(request);
                status = 200; // no content as an empty 200: Retrofit 2.9 reads a 204 as a null body
                body = result;
            } catch (HttpError e) {
                status = e.status;
                body = e.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = obj("message", "Server error: " + e, "errors", null, "status", 500);
            }
            byte[] bytes = body == null ? new byte[0]
                : body instanceof byte[] ? (byte[]) body : toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg" : "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private Object route(Request request) {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(request.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(request.method)) continue;
                request.match = m;
                return route.handler.apply(request);
            }
            throw pathKnown ? error(405, "Method not allowed.") : error(404, "Not found.");
        }
    }
}
