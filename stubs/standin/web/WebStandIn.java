/*
 * Answers the app's HTTPS service paths from one loopback server. Each request is matched by
 * method and path against the handlers registered with on, and a request no route matches falls
 * back to a file under web/files.
 */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import standin.StandInTls;

/**
 * Stand-in web server for the app's REST services (README.md, "Stand-ins"). One HTTPS server on a
 * loopback address answers for every LIVE host of the environment enums: stubs/hosts maps those
 * names to it and stubs/tls holds its wildcard certificate and the trust store for clients.
 * The services' paths do not collide, so requests are told apart by path only.
 * <ul>
 * <li>sign-in (both OAuth services, identity, social sign-in links) is a plain stand-in: it issues
 * codes and tokens for whoever is asked for. No account has an entitlement until
 * {@link #grant(String, String)}, which only a test can call;</li>
 * <li>the webinar, registration, attendee and reporting services are in {@link Broker};</li>
 * <li>telemetry, NPS, analytics and crash-report requests are recorded ({@link #sinkRecords()});</li>
 * <li>any other GET is a file under stubs/web/files (build info, handout files, survey page).</li>
 * </ul>
 * Run by hand: {@code java standin.web.WebStandIn [address [port]]} (README.md).
 */
public final class WebStandIn {
    public static final String ADDRESS = "127.0.0.2";
    public static final int PORT = 443;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Path filesDir;
    private long sequence = 1000;

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Set<String>> entitlements = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<JsonObject> sinkRecords = new ArrayList<>();
    private final Broker broker;

    public static void main(String[] args) throws Exception {
        WebStandIn standIn = start(args.length > 0 ? args[0] : ADDRESS,
                args.length > 1 ? Integer.parseInt(args[1]) : PORT, Paths.get(System.getProperty("standin.dir", "stubs")));
        System.out.println("web stand-in listening on " + standIn.server.getAddress());
    }

    /** Starts on 127.0.0.2:443 with the files under ./stubs. */
    public static WebStandIn start() throws Exception {
        return start(ADDRESS, PORT, Paths.get("stubs"));
    }

    public static WebStandIn start(String address, int port, Path stubsDir) throws Exception {
        return new WebStandIn(new InetSocketAddress(InetAddress.getByAddress(address, toBytes(address)), port), stubsDir);
    }

    private WebStandIn(InetSocketAddress address, Path stubsDir) throws Exception {
        filesDir = stubsDir.resolve("web/files").toAbsolutePath().normalize();
        JsonObject data;
        try (Reader in = Files.newBufferedReader(stubsDir.resolve("web/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("email").getAsString(), account.getAsJsonObject());
        }
        signInRoutes();
        sinkRoutes();
        broker = new Broker(this, data);
        broker.routes();

        SSLContext tls = StandInTls.serverContext(stubsDir);

        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook, not reachable over HTTP: gives the account of {@code email} an entitlement. */
    public synchronized void grant(String email, String entitlement) {
        account(email);
        entitlements.computeIfAbsent(email, e -> new LinkedHashSet<>()).add(entitlement);
    }

    /**
     * Java hook, not reachable over HTTP: the join info of each webinar in session for its organizer's
     * program ({@code standin.collab.OrganizerStandIn}), with the password that keys a protected session.
     */
    public synchronized List<JsonObject> organizerJoins() {
        return broker.organizerJoins();
    }

    /** What the sinks received, oldest first: {host, method, path, body}. */
    public synchronized List<JsonObject> sinkRecords() {
        return new ArrayList<>(sinkRecords);
    }

    // ---- sign-in -------------------------------------------------------------------------

    private void signInRoutes() {
        // organizer sign-in (ADSSO base .../oauth/) and the attendee OAuth service
        on("GET", "/oauth/authorize", this::authorize);
        on("POST", "/oauth/token", this::token);
        on("POST", "/oauth/revoke", r -> {
            String token = r.form().get("token");
            accessTokens.remove(token);
            refreshTokens.remove(token);
            return Reply.status(200);
        });
        on("GET", "/oauth/logout", r -> Reply.redirect(r.query("redirect_uri")));
        on("POST", "/oauth/validate", r -> {
            String email = accessTokens.get(r.form().get("access_token"));
            if (email == null) {
                return Reply.error(401, "invalid_token");
            }
            JsonObject body = new JsonObject();
            body.addProperty("client_id", basicClientId(r));
            body.addProperty("user_id", account(email).get("key").getAsLong());
            return Reply.json(200, body);
        });
        on("GET", "/identity/v1/Users/me", r -> {
            String email = user(r, "Bearer");
            if (email == null) {
                return Reply.error(401, "invalid_token");
            }
            JsonObject account = account(email);
            JsonObject body = new JsonObject();
            body.addProperty("id", account.get("key").getAsLong());
            JsonArray granted = new JsonArray();
            entitlements.getOrDefault(email, Set.of()).forEach(granted::add);
            body.add("entitlements", granted);
            body.addProperty("userName", email);
            body.addProperty("displayName", displayName(account));
            return Reply.json(200, body);
        });
        on("GET", "/social/extoauth/authz/socialsigninredirects", r -> {
            String base = "https://" + r.host + "/oauth/authorize?response_type=code&client_id="
                    + encode(r.query("clientId")) + "&redirect_uri=" + encode(r.query("redirectUrl")) + "&idp=";
            JsonObject body = new JsonObject();
            body.addProperty("facebooksocialsigninlink", base + "facebook");
            body.addProperty("linkedinsocialsigninlink", base + "linkedin");
            body.addProperty("googlesocialsigninlink", base + "google");
            return Reply.json(200, body);
        });
    }

    /** Issues a code for the account named by login_hint (the data file's first account if none). */
    private Reply authorize(Req r) {
        String redirect = r.query("redirect_uri");
        if (redirect == null || !"code".equals(r.query("response_type"))) {
            return Reply.error(400, "invalid_request");
        }
        String email = r.query("login_hint") != null ? r.query("login_hint") : accounts.keySet().iterator().next();
        // Any e-mail, listed or not, is accepted and gets an account here, and the code is issued
        // at once. A real OAuth authorization endpoint authenticates the user and checks the
        // client and redirect_uri before issuing a code.
        account(email);
        String code = "code-" + next();
        codes.put(code, email);
        String state = r.query("state");
        return Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + encode(state)));
    }

    private Reply token(Req r) {
        Map<String, String> form = r.form();
        String grantType = String.valueOf(form.get("grant_type"));
        // The code is removed on first use, so it cannot be exchanged twice. Unlike OAuth, the
        // client_id and redirect_uri sent with it are never compared with those given at
        // authorize, and no client authentication is required.
        String email = grantType.equals("authorization_code") ? codes.remove(form.get("code"))
                : grantType.equals("refresh_token") ? refreshTokens.get(form.get("refresh_token")) : null;
        if (email == null) {
            return Reply.error(400, "invalid_grant");
        }
        String access = "at-" + next();
        accessTokens.put(access, email);
        String refresh = grantType.equals("refresh_token") ? form.get("refresh_token") : "rt-" + next();
        refreshTokens.put(refresh, email);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access);
        body.addProperty("token_type", "bearer");
        // expires_in is reported, but nothing here ever expires an access token. It keeps working
        // until /oauth/revoke removes it from accessTokens.
        body.addProperty("expires_in", 3600);
        body.addProperty("refresh_token", refresh);
        return Reply.json(200, body);
    }

    /** The e-mail of the account whose access token the Authorization header carries, or null. */
    synchronized String user(Req r, String scheme) {
        String header = r.header("Authorization");
        return header != null && header.startsWith(scheme + " ")
                ? accessTokens.get(header.substring(scheme.length() + 1).trim()) : null;
    }

    /** The account of {@code email}, made on first use for an e-mail the data file does not list. */
    synchronized JsonObject account(String email) {
        return accounts.computeIfAbsent(email, e -> {
            JsonObject account = new JsonObject();
            account.addProperty("key", next());
            account.addProperty("email", e);
            account.addProperty("givenName", e.substring(0, Math.max(e.indexOf('@'), 0)));
            account.addProperty("surname", "");
            return account;
        });
    }

    synchronized JsonObject accountByKey(long key) {
        for (JsonObject account : accounts.values()) {
            if (account.get("key").getAsLong() == key) {
                return account;
            }
        }
        return null;
    }

    static String displayName(JsonObject account) {
        return (account.get("givenName").getAsString() + " " + account.get("surname").getAsString()).trim();
    }

    private static String basicClientId(Req r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        return decoded.substring(0, Math.max(decoded.indexOf(':'), 0));
    }

    // ---- sinks and files -----------------------------------------------------------------

    private void sinkRoutes() {
        on("PUT", "/reportEvent", this::sink);          // telemetry and audio-quality telemetry
        on("POST", "/", this::sink);                    // NPS
        on("POST", "/track", this::sink);               // analytics SDK
        on("POST", "/engage", this::sink);
        on("POST", "/groups", this::sink);
        on("GET", "/decide", this::sink);
        on("GET", "/spi/v2/platforms/android/gmp/{}/settings", this::sink);   // crash reporting
    }

    private Reply sink(Req r) {
        JsonObject record = new JsonObject();
        record.addProperty("host", r.host);
        record.addProperty("method", r.method);
        record.addProperty("path", r.path);
        try {
            record.add("body", r.body.isEmpty() ? null : JsonParser.parseString(r.body));
        } catch (JsonSyntaxException e) {
            record.addProperty("body", r.body);
        }
        sinkRecords.add(record);
        return Reply.json(200, new JsonObject());
    }

    private Reply file(Req r) throws IOException {
        Path file = filesDir.resolve(r.path.substring(1)).normalize();
        if (!r.method.equals("GET") || !file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            return Reply.error(404, "not found");
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
        return new Reply(200, Files.readAllBytes(file), type);
    }

    // ---- HTTP plumbing -------------------------------------------------------------------

    synchronized long next() {
        return ++sequence;
    }

    /** Registers a handler; each {} in the path template matches one path segment. */
    void on(String method, String template, Function<Req, Reply> handler) {
        routes.add(new Route(method, Pattern.compile(template.replace("{}", "([^/]+)")), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            reply = null;
            synchronized (this) {
                for (Route route : routes) {
                    Matcher m = route.path.matcher(req.path);
                    if (route.method.equals(req.method) && m.matches()) {
                        for (int i = 0; i < m.groupCount(); i++) {
                            req.params.add(m.group(i + 1));
                        }
                        reply = route.handler.apply(req);
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = file(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.body.length == 0) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static byte[] toBytes(String dottedQuad) {
        String[] parts = dottedQuad.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Function<Req, Reply> handler;

        Route(String method, Pattern path, Function<Req, Reply> handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: path without a trailing slash, decoded query, body as text, path parameters. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String body;
        final List<String> params = new ArrayList<>();
        private final Map<String, String> query;
        private final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            String p = exchange.getRequestURI().getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            query = parse(exchange.getRequestURI().getRawQuery());
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String param(int i) {
            return params.get(i);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Map<String, String> form() {
            return parse(body);
        }

        JsonElement json() {
            return JsonParser.parseString(body);
        }

        private static Map<String, String> parse(String encoded) {
            Map<String, String> values = new LinkedHashMap<>();
            if (encoded != null && !encoded.isEmpty()) {
                for (String pair : encoded.split("&")) {
                    int eq = pair.indexOf('=');
                    values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return values;
        }
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply status(int status) {
            return new Reply(status, new byte[0], null);
        }

        /** A broker-style error body: BrokerError's errorCode and Details, OAuth's error. */
        static Reply error(int status, String details) {
            JsonObject body = new JsonObject();
            body.add("errorCode", new JsonPrimitive(status == 404 ? "NotFound" : "Error"));
            body.addProperty("Details", details);
            body.addProperty("error", details);
            return json(status, body);
        }

        static Reply redirect(String location) {
            Reply reply = status(302);
            reply.headers.put("Location", location);
            return reply;
        }
    }
}
