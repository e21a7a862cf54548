// Stands in for the app's backend service (the "service address" of the settings: the paths of
// communication/UrlManager, api/*Service and infrastructure/*/api, and the BESA host under /besa)
// and, under /oidc on its own HTTPS listener, for the OpenID provider (see OidcProvider, LoopbackTls).
// A small HTTP server on loopback
// that answers from what it holds (Store, seeded from stubs/server/seed.json) and keeps what the
// app writes. Generic where the app is generic (seed "routes" and "composites", documents by
// path); the handlers below hold the logic the service has (sign-in, search, schedules, work
// reports, mailbox, locks, notifications, documents, roster, self-planning, material orders, forms).
package stubs;

import static stubs.Store.array;
import static stubs.Store.eq;
import static stubs.Store.obj;
import static stubs.Store.orNull;
import static stubs.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One request as it arrived (all methods are kept, in order). */
    public static final class Received {
        public final String method, path, query, body, authorization, lockKey;

        Received(String method, String path, String query, String body, String authorization, String lockKey) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
            this.lockKey = lockKey;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    /** A parsed request. */
    static final class Req {
        String method, path, lower, body;
        byte[] bytes;
        final Map<String, String> query = new LinkedHashMap<>();
        HttpExchange exchange;
        JsonObject user;
        String[] groups = new String[0];

        String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }

        String g(int i) {
            return groups[i];
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            return body == null || body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }
    }

    /** An answer: status, content type, body (or raw bytes) and extra headers. */
    static final class Res {
        final int status;
        final String type, body;
        byte[] raw;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private interface Handler {
        Res handle(Req r) throws Exception;
    }

    private static final class Rule {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Rule(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            this.handler = handler;
        }
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String TO = "0", CC = "1", SENDER = "2";

    final Store store;
    private final int requestedPort;
    private final List<Rule> rules = new ArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> locks = new ConcurrentHashMap<>();
    private final OidcProvider oidc;
    private volatile boolean oidcLogin;
    private volatile JsonObject lastUser;
    private HttpServer server;
    private HttpsServer oidcServer;
    private LoopbackTls tls;

    public BackendServer() throws IOException {
        this(0);
    }

    public BackendServer(int port) throws IOException {
        this(port, defaultSeed());
    }

    public BackendServer(int port, Path seed) throws IOException {
        requestedPort = port;
        store = new Store(seed);
        oidcLogin = eq(store.seed.getAsJsonObject("authorizationMethod"), "isOidc", "true");
        oidc = new OidcProvider(this);
        registerRules();
    }

    /** stubs.seed system property, else stubs/server/seed.json in the working directory or above. */
    static Path defaultSeed() {
        String p = System.getProperty("stubs.seed");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/server/seed.json"))) return d.resolve("stubs/server/seed.json");
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubs.seed");
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        try {
            tls = new LoopbackTls(InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IOException(e);
        }
        oidcServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        oidcServer.setHttpsConfigurator(new HttpsConfigurator(tls.context));
        oidcServer.createContext("/oidc", this::serve);
        oidcServer.setExecutor(server.getExecutor());
        oidcServer.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (oidcServer != null) oidcServer.stop(0);
        server = null;
        oidcServer = null;
    }

    /** The service address for the app's settings: http://127.0.0.1:port, without trailing slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The OpenID provider's issuer: https://127.0.0.1:port/oidc (self-signed, see certificate()). */
    public String oidcIssuer() {
        return oidcBaseUrl() + "/oidc";
    }

    String oidcBaseUrl() {
        return "https://" + oidcServer.getAddress().getAddress().getHostAddress() + ":" + oidcServer.getAddress().getPort();
    }

    /** The certificate the provider's HTTPS listener presents. */
    public X509Certificate certificate() {
        return tls.certificate;
    }

    /** Every request that arrived, in order. */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests with this method whose path starts with the prefix (case-insensitive). */
    public List<Received> received(String method, String pathPrefix) {
        List<Received> out = new ArrayList<>();
        for (Received r : received)
            if (r.method.equalsIgnoreCase(method) && r.path.toLowerCase().startsWith(pathPrefix.toLowerCase())) out.add(r);
        return out;
    }

    public void clearReceived() {
        received.clear();
    }

    /** Rows of a table as they are now held (e.g. "Notes", "WorkReportItems", "Messages"). */
    public List<JsonObject> rows(String table) {
        return store.where(table, o -> true);
    }

    /** The document held under a path that no table serves (PUT/POST bodies land there). */
    public JsonElement doc(String path) {
        synchronized (store) {
            return store.docs.get(normalize(path).toLowerCase());
        }
    }

    /** The UUID that a "#name" in the seed stands for. */
    public static String id(String name) {
        return Store.id(name);
    }

    /** Switches System/AuthorizationMethod between password login and OIDC login. */
    public void setOidcLogin(boolean on) {
        oidcLogin = on;
    }

    /** Sets a value of the configuration that sign-in hands to the app (a setting of the service). */
    public void setConfiguration(String name, Object value) {
        synchronized (store) {
            store.seed.getAsJsonObject("configuration").add(name, Store.GSON.toJsonTree(value));
        }
    }

    /** Places a lock held by another user, as if someone else had opened the object; returns its id. */
    public String lockAs(String token, String objectId, String systemUserId) {
        JsonObject l = obj("LockId", UUID.randomUUID().toString(), "CreatedBy", systemUserId, "Confirmed", true);
        locks.put(lockKey(token, objectId), l);
        return str(l, "LockId");
    }

    /** The SystemUserId holding the lock on an object, or null. */
    public String lockHolder(String token, String objectId) {
        return str(locks.get(lockKey(token, objectId)), "CreatedBy");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.exchange = ex;
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            r.lower = r.path.toLowerCase(Locale.ROOT);
            parseForm(ex.getRequestURI().getRawQuery(), r.query);
            r.bytes = ex.getRequestBody().readAllBytes();
            r.body = new String(r.bytes, StandardCharsets.UTF_8);
            if (String.valueOf(r.header("Content-Type")).startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.query);
            r.user = authenticated(r.header("Authorization"));
            received.add(new Received(r.method, r.path, ex.getRequestURI().getRawQuery(), r.body, r.header("Authorization"), r.header("Perigon-Mobile-Lock")));
            // The provider answers on the HTTPS listener only, the service on the HTTP one only.
            boolean secure = ex instanceof HttpsExchange;
            res = secure != r.lower.startsWith("/oidc") ? status(404) : secure ? oidc.handle(r) : dispatch(r);
        } catch (Exception e) {
            res = new Res(500, "text/plain", String.valueOf(e));
        }
        String base = ex instanceof HttpsExchange ? oidcBaseUrl() : baseUrl();
        byte[] bytes = res.raw != null ? res.raw : (res.body == null ? "" : res.body.replace("$base", base)).getBytes(StandardCharsets.UTF_8);
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.raw != null ? res.type : res.type + "; charset=utf-8");
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v.replace("$base", base)));
        ex.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    Res json(JsonElement e) {
        return new Res(200, "application/json", Store.GSON.toJson(e));
    }

    static Res status(int code) {
        return new Res(code, null, null);
    }

    /** The ServiceResult body that HttpTransceiver's post/put/delete expect. */
    Res result(int statusCode, String description) {
        return json(obj("StatusCode", statusCode, "Description", description));
    }

    Res ok() {
        return result(0, null);
    }

    private Res dispatch(Req r) throws Exception {
        // Credentials that name nobody are refused everywhere; requests without any act for the last user.
        if (r.user == null && r.header("Authorization") != null && !r.lower.equals("/system/authorizationmethod"))
            return new Res(401, "application/json", "{\"StatusCode\":1000,\"Description\":\"Unauthorized\"}");
        // A write under a lock (Perigon-Mobile-Lock header) needs that lock to be held.
        String lock = r.header("Perigon-Mobile-Lock");
        if (lock != null && !r.method.equals("GET") && !r.lower.startsWith("/system/locks") && locks.values().stream().noneMatch(l -> eq(l, "LockId", lock)))
            return result(2600, "The object is not locked by the caller.");
        for (Rule rule : rules) {
            if (!rule.method.equals(r.method) && !rule.method.equals("*")) continue;
            Matcher m = rule.pattern.matcher(r.path);
            if (!m.matches()) continue;
            r.groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) r.groups[i] = m.group(i);
            Res res = rule.handler.handle(r);
            if (res != null) return res;
        }
        Res res = "GET".equals(r.method) ? composite(r) : null;
        if (res == null) res = route(r);
        return res != null ? res : fallback(r);
    }

    // ---------------------------------------------------------------- generic: composites, routes, documents

    private static Pattern pathPattern(String template, boolean withItem) {
        String rx = Pattern.quote(template).replace("{id}", "\\E([^/]+)\\Q");
        return Pattern.compile(rx + (withItem ? "(?:/([^/]+))?" : ""), Pattern.CASE_INSENSITIVE);
    }

    /** "composites" of the seed: an answer built from tables (see specRows), for the path's {id} and search text. */
    private Res composite(Req r) {
        for (JsonElement e : store.seed.getAsJsonArray("composites")) {
            Matcher m = pathPattern(str(e.getAsJsonObject(), "path"), false).matcher(r.path);
            if (m.matches()) return json(build(e.getAsJsonObject().get("body"), m.groupCount() > 0 ? m.group(1) : null, r.q("q") != null ? r.q("q") : r.q("contains")));
        }
        return null;
    }

    private JsonElement build(JsonElement spec, String id) {
        return build(spec, id, null);
    }

    private JsonElement build(JsonElement spec, String id, String query) {
        if (spec.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : spec.getAsJsonObject().entrySet()) o.add(m.getKey(), build(m.getValue(), id, query));
            return o;
        }
        if (!spec.isJsonPrimitive() || !spec.getAsJsonPrimitive().isString()) return spec;
        String s = spec.getAsString();
        if (s.equals("$id")) return orNull(id == null ? null : Store.GSON.toJsonTree(id));
        boolean single = s.endsWith("!");
        List<JsonObject> rows = specRows(single ? s.substring(0, s.length() - 1) : s, id, query);
        return single ? (rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0)) : array(rows);
    }

    /**
     * The rows a composite names: "Table" all, "Table:Field" those whose Field is the path's {id}, "Table?F1,F2" those
     * the request's search text (q or contains; all without one) matches on these fields, "Table:Field<Rows.Other"
     * those whose Field is one of the Other values of the rows that "Rows" (itself such a name) names.
     */
    private List<JsonObject> specRows(String s, String id, String query) {
        int join = s.indexOf('<');
        if (join > 0) {
            String inner = s.substring(join + 1);
            String[] target = s.substring(0, join).split(":");
            Set<String> ids = values(specRows(inner.substring(0, inner.lastIndexOf('.')), id, query), inner.substring(inner.lastIndexOf('.') + 1));
            return store.where(target[0], o -> ids.contains(String.valueOf(str(o, target[1])).toLowerCase(Locale.ROOT)));
        }
        int search = s.indexOf('?');
        if (search > 0) {
            List<JsonObject> rows = rows(s.substring(0, search));
            if (query != null) rows.removeIf(o -> !contains(query, fieldsOf(o, s.substring(search + 1))));
            return rows;
        }
        String[] parts = s.split(":");
        return parts.length == 1 ? rows(parts[0]) : store.where(parts[0], parts[1], id);
    }

    private JsonElement compositeSpec(String template) {
        for (JsonElement e : store.seed.getAsJsonArray("composites"))
            if (str(e.getAsJsonObject(), "path").equalsIgnoreCase(template)) return e.getAsJsonObject().get("body");
        throw new IllegalStateException("no composite " + template);
    }

    /** One composite built for several ids, its arrays joined. */
    private JsonObject merged(String template, Set<String> ids) {
        JsonObject out = new JsonObject();
        // without ids the lists are there, empty, as the service sends them
        for (Map.Entry<String, JsonElement> m : build(compositeSpec(template), null).getAsJsonObject().entrySet())
            if (m.getValue().isJsonArray()) out.add(m.getKey(), new JsonArray());
        for (String id : ids)
            for (Map.Entry<String, JsonElement> m : build(compositeSpec(template), id).getAsJsonObject().entrySet()) {
                if (!m.getValue().isJsonArray()) continue;
                if (!out.has(m.getKey())) out.add(m.getKey(), new JsonArray());
                for (JsonElement x : m.getValue().getAsJsonArray()) if (!out.getAsJsonArray(m.getKey()).contains(x)) out.getAsJsonArray(m.getKey()).add(x);
            }
        return out;
    }

    /**
     * "routes" of the seed: a collection path served by a table. GET lists the rows (of the parent
     * given by {id}; within from/to on the "range" field; matching q/contains on the "search"
     * fields) or one row by id; POST and PUT store the body by the table's key; DELETE removes it.
     */
    private Res route(Req r) {
        for (JsonElement e : store.seed.getAsJsonArray("routes")) {
            JsonObject route = e.getAsJsonObject();
            boolean hasParent = str(route, "path").contains("{id}");
            Matcher m = pathPattern(str(route, "path"), true).matcher(r.path);
            if (!m.matches()) continue;
            String table = str(route, "table"), parentField = str(route, "parent"), key = store.key(table);
            String parentId = hasParent ? m.group(1) : null, itemId = m.group(hasParent ? 2 : 1);
            switch (r.method) {
                case "GET": {
                    if (itemId != null) return orStatus(store.get(table, itemId));
                    List<JsonObject> rows = parentField == null ? rows(table) : store.where(table, parentField, parentId);
                    if (route.has("range")) rows = inRange(rows, str(route, "range"), day(r.q("from")), day(r.q("to")));
                    String text = r.q("q") != null ? r.q("q") : r.q("contains");
                    if (route.has("search") && text != null) rows.removeIf(o -> !contains(text, fieldsOf(o, str(route, "search"))));
                    return json(array(rows));
                }
                case "POST":
                case "PUT": {
                    if (!r.json().isJsonObject()) return ok();
                    JsonObject row = r.json().getAsJsonObject();
                    if (itemId != null && !row.has(key)) row.addProperty(key, itemId);
                    if (parentField != null && parentId != null && str(row, parentField) == null) row.addProperty(parentField, parentId);
                    store.upsert(table, row);
                    return ok();
                }
                case "DELETE":
                    return itemId == null ? status(405) : store.delete(table, itemId) ? ok() : result(2500, "not found");
                default:
                    return status(405);
            }
        }
        return null;
    }

    /** Paths no table serves: GET reads the document held under the path, PUT replaces it, POST appends to it. */
    private Res fallback(Req r) {
        synchronized (store) {
            JsonElement d = store.docs.get(r.lower);
            switch (r.method) {
                case "GET":
                    return d == null ? status(404) : json(d);
                case "PUT":
                    store.docs.put(r.lower, r.json());
                    return ok();
                case "POST": {
                    JsonArray list = d != null && d.isJsonArray() ? d.getAsJsonArray() : new JsonArray();
                    list.add(r.json());
                    store.docs.put(r.lower, list);
                    return ok();
                }
                case "DELETE": {
                    String last = r.path.substring(r.path.lastIndexOf('/') + 1);
                    boolean gone = store.docs.remove(r.lower) != null | (isUuid(last) && store.deleteAnywhere(last));
                    return gone ? ok() : result(2500, "not found");
                }
                default:
                    return status(405);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private Res orStatus(JsonElement e) {
        return e == null ? status(404) : json(e);
    }

    private static String fieldsOf(JsonObject o, String fields) {
        StringBuilder sb = new StringBuilder();
        for (String f : fields.split(",")) sb.append(' ').append(str(o, f.trim()));
        return sb.toString();
    }

    static boolean isUuid(String s) {
        return s.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
    }

    static long startOf(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static LocalDate dayOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    static String now() {
        return Store.dotNet(System.currentTimeMillis());
    }

    /** A day from a query value: dd.MM.yyyy, yyyy-MM-dd or an ISO date-time. */
    static LocalDate day(String v) {
        if (v == null || v.isBlank()) return null;
        if (v.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}.*")) return LocalDate.parse(v.substring(0, v.indexOf('.', 3) + 5), DateTimeFormatter.ofPattern("d.M.yyyy"));
        return v.length() >= 10 ? LocalDate.parse(v.substring(0, 10)) : null;
    }

    static LocalDateTime dateTime(String v) {
        if (v == null || v.isBlank()) return null;
        return v.length() > 10 ? LocalDateTime.parse(v.length() > 23 ? v.substring(0, 23) : v) : day(v).atStartOfDay();
    }

    private List<JsonObject> inRange(List<JsonObject> rows, String field, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            Long t = Store.millis(o.get(field));
            if (t != null && (from == null || t >= startOf(from)) && (to == null || t < startOf(to.plusDays(1)))) out.add(o);
        }
        return out;
    }

    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** Every word of the query occurs in one of the texts (accent- and case-folded). */
    static boolean contains(String query, String... texts) {
        String all = fold(String.join(" ", Arrays.stream(texts).map(String::valueOf).toArray(String[]::new)));
        for (String w : fold(query).trim().split("[\\s+]+")) if (!w.isEmpty() && !all.contains(w)) return false;
        return true;
    }

    /** The app's password hash: SHA-1 of the characters as bytes, upper-case hex. */
    static String sha1Hex(String password) {
        try {
            byte[] data = new byte[password.length()];
            for (int i = 0; i < data.length; i++) data[i] = (byte) password.charAt(i);
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(data)) sb.append(String.format("%02X", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject employeeByLogin(String login) {
        return login == null ? null : store.first("Employees", "LoginName", login);
    }

    /** An employee by SystemUserId, ResourceId, AddressId, EmployeeId (ResId) or login. */
    JsonObject employeeByRef(String ref) {
        for (String f : new String[]{"SystemUserId", "ResourceId", "AddressId", "EmployeeId", "LoginName"}) {
            JsonObject e = store.first("Employees", f, ref);
            if (e != null) return e;
        }
        return null;
    }

    private String resIdOf(String ref) {
        JsonObject emp = employeeByRef(ref);
        return emp == null ? ref : str(emp, "EmployeeId");
    }

    /** The employee a request's Authorization header names (Basic login:SHA1 or an OIDC Bearer token), else null. */
    JsonObject authenticated(String header) {
        if (header == null) return null;
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) return employeeByLogin(oidc.loginOfAccessToken(header.substring(7).trim()));
        if (!header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String decoded = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int i = decoded.indexOf(':');
        JsonObject emp = i < 0 ? null : employeeByLogin(decoded.substring(0, i));
        String password = str(emp, "Password");
        return password != null && sha1Hex(password).equalsIgnoreCase(decoded.substring(i + 1)) ? emp : null;
    }

    /** The user a data request acts for: its credentials, else the last one signed in, else the first employee. */
    JsonObject user(Req r) {
        if (r.user != null) return r.user;
        if (lastUser != null) return lastUser;
        List<JsonObject> all = rows("Employees");
        return all.isEmpty() ? new JsonObject() : all.get(0);
    }

    private static String lockKey(String token, String objectId) {
        return (token + "|" + objectId).toLowerCase(Locale.ROOT);
    }

    /** Rows of a table whose field (lower-cased) is one of the ids. */
    private JsonArray byIds(String table, String field, Set<String> ids) {
        return array(store.where(table, o -> ids.contains(String.valueOf(str(o, field)).toLowerCase(Locale.ROOT))));
    }

    /** The (lower-cased) values of a field over rows; array fields give each element. */
    private static Set<String> values(Iterable<?> rows, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (Object e : rows) {
            JsonElement v = ((JsonObject) e).get(field);
            if (v == null || v.isJsonNull()) continue;
            if (v.isJsonArray()) v.getAsJsonArray().forEach(x -> out.add(x.getAsString().toLowerCase(Locale.ROOT)));
            else out.add(v.getAsString().toLowerCase(Locale.ROOT));
        }
        return out;
    }

    private static Set<String> one(String id) {
        return Collections.singleton(String.valueOf(id).toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- specific handlers

    private void on(String method, String regex, Handler h) {
        rules.add(new Rule(method, regex, h));
    }

    private void registerRules() {
        on("GET", "/System/AuthorizationMethod", r -> json(obj("isOidc", oidcLogin, "authority", oidcLogin ? oidcIssuer() : null,
                "clientId", store.seed.getAsJsonObject("authorizationMethod").get("clientId"), "tenantId", store.seed.getAsJsonObject("authorizationMethod").get("tenantId"))));
        on("GET", "/System/Authenticate", this::authenticate);
        on("POST", "/v2\\.0/identity/me/password", this::changePassword);
        on("POST", "/System/Logout", r -> ok());
        // schedule, roster, self-planning
        on("GET", "/Dispo/Schedules", this::schedule);
        on("GET", "/Dispo/PlannedTimes/Details/([^/]+)", this::plannedTimeDetails);
        on("GET", "/Roster/RosterEditInformation", this::rosterEditInformation);
        on("GET", "/Roster/Resource", this::rosterResources);
        on("POST", "/Roster/PlannedTimesOfTask", this::addRosterPlannedTimes);
        on("GET", "/v2\\.0/schedule/([^/]+)/pending", this::pendingAssignments);
        on("GET", "/v2\\.0/schedule/([^/]+)", this::resourceSchedule);
        on("PUT", "/v2\\.0/schedule/([^/]+)/pending/take", this::takeAssignments);
        // addresses, customers, employees, products
        // the app sends type=null for "any type"
        on("GET", "/Addresses/Search", r -> addressSearch(r, "null".equals(r.q("type")) ? null : r.q("type")));
        on("GET", "/Addresses", r -> r.q("contains") == null ? null : addressSearch(r, "cm"));
        on("GET", "/Addresses/([^/]+)/Details", r -> store.get("Addresses", r.g(1)) == null ? status(404)
                : json(obj("Address", store.get("Addresses", r.g(1)), "Contacts", store.where("AddressContacts", "AddressId", r.g(1)))));
        on("GET", "/Addresses/([^/]+)/Contacts", r -> json(contacts(one(r.g(1)))));
        on("GET", "/Employees/([^/]+)/OfflinePackage/Contacts", r -> json(contacts(values(customersOf(r.g(1)), "AddressId"))));
        on("GET", "/Employees/([^/]+)/Details", this::employeeDetails);
        on("GET", "/Customers/DefaultCustomer", r -> json(orNull(store.first("Customers", "IsDefault", "true"))));
        on("GET", "/Customers/([^/]+)/Details", this::customerDetails);
        on("GET", "/Customers", r -> r.q("addressId") == null ? null : json(orNull(store.first("Customers", "AddressId", r.q("addressId")))));
        on("GET", "/Employees/([^/]+)/Customers/Favorites", r -> json(favourites(r.g(1))));
        on("GET", "/Employees/([^/]+)/OfflinePackage", this::offlinePackage);
        on("GET", "/Employees/([^/]+)/OfflinePackage/ClientMedicament", r -> json(merged("/Care/ClientMedicament/Client/{id}", values(customersOf(r.g(1)), "ClientId"))));
        on("GET", "/Customers/([^/]+)/MaterialOrder", this::materialOrder);
        on("GET", "/Customers/([^/]+)/RaiInformation", this::raiInformation);
        // new customer: duplicate check, initial entry, or an existing address taken over as customer
        on("POST", "/v2\\.0/customers/addressduplicates", this::addressDuplicates);
        on("POST", "/v2\\.0/customers/customerinitialentry", this::customerInitialEntry);
        on("POST", "/v2\\.0/customers/completecustomerduplicate", r -> orStatus(asCustomer(store.get("Addresses", r.json().getAsString()))));
        // the care service catalogue as one CareServicePackage, stamped with the server time
        on("GET", "/Care/CareServices", r -> json(obj("CareServiceGroups", List.of(), "CareServices", rows("CareServices"), "CustomServiceIds", List.of(), "Timestamp", now())));
        on("GET", "/Products", this::productSearch);
        on("GET", "/Products/Favorites", r -> json(array(favouriteProducts(r))));
        on("GET", "/(?:Employees|Customers)/([^/]+)/Products/Favorites", r -> json(obj("Products", favouriteProducts(r), "PrjArtMapping", List.of())));
        on("GET", "/Products/([^/]+)/SalesPrice", this::salesPrice);
        // work reports
        on("GET", "/Employees/([^/]+)/WorkReports", this::workReports);
        on("GET", "/Employees/([^/]+)/DayTotals", this::dayTotals);
        on("POST", "/Employees/([^/]+)/ApproveWorkReports", this::approveWorkReports);
        // mailbox and notifications
        on("GET", "/Messages/Inbox/UnreadCount", r -> json(Store.GSON.toJsonTree(folder(user(r), "Inbox", null).stream().filter(m -> own(m, user(r), "Inbox").get("Read").isJsonNull()).count())));
        on("GET", "/Messages/CustomerInbox/([^/]+)", this::customerInbox);
        on("GET", "/Messages/(Inbox|Sent)(?:/([^/]+))?", this::messageFolder);
        on("GET", "/Messages/CustomerInbox", this::customerToDos);
        on("*", "/Messages/([^/]+)/(Read|ConfirmReceipt)", this::markMessage);
        on("PUT", "/Messages/([^/]+)/ToDo/(Assume|Complete|Reject|Return)", this::toDoAction);
        on("DELETE", "/Messages/(Inbox|Sent)/([^/]+)", this::deleteMessage);
        on("POST", "/Messages", this::sendMessage);
        on("GET", "/System/Recipients", r -> json(array(store.where("Recipients", o -> contains(r.q("token"), str(o, "Name"), str(o, "FirstName"), str(o, "LastName"))))));
        on("GET", "/Employees/([^/]+)/Notifications", this::notifications);
        // locks
        on("GET", "/System/Locks", r -> {
            JsonObject l = locks.get(lockKey(r.q("token"), r.q("objectId")));
            return json(obj("StatusCode", 0, "LockId", l == null ? null : l.get("LockId"), "CreatedBy", l == null ? null : l.get("CreatedBy")));
        });
        on("POST", "/System/Locks", this::requestLock);
        on("PUT", "/System/Locks/([^/]+)", r -> {
            for (JsonObject l : locks.values()) if (eq(l, "LockId", r.g(1))) l.addProperty("Confirmed", true);
            return locks.values().stream().anyMatch(l -> eq(l, "LockId", r.g(1))) ? ok() : result(2500, "no such lock");
        });
        on("DELETE", "/System/Locks/([^/]+)", r -> locks.values().removeIf(l -> eq(l, "LockId", r.g(1))) ? ok() : result(2500, "no such lock"));
        // documents
        on("GET", "/Documents/OfflineMetadata", r -> json(documents(values(store.where("Documents", "ShouldBeAvailableOffline", "true"), "DocumentId"), null)));
        on("GET", "/Documents/([^/]+)", r -> json(documents(null, r.g(1))));
        on("PUT", "/Document/([^/]+)", this::updateDocument);
        on("GET", "/DocumentBlobs/([^/]+)", r -> {
            JsonObject b = store.get("DocumentBlobs", r.g(1));
            Res res = new Res(b == null ? 404 : 200, "application/octet-stream", null);
            res.raw = b == null ? null : Base64.getDecoder().decode(str(b, "Data"));
            return res;
        });
        on("DELETE", "/DocumentBlobs/([^/]+)", this::deleteDocument);
        // app updates (System/UpdateInfo names the file)
        on("GET", "/Downloads/([^/]+)", r -> {
            JsonObject d = store.first("Downloads", "Name", r.g(1));
            Res res = new Res(d == null ? 404 : 200, "application/vnd.android.package-archive", null);
            res.raw = d == null ? null : Base64.getDecoder().decode(str(d, "Data"));
            return res;
        });
        on("POST", "/DocumentBlobs", this::uploadDocument);
        // BESA (the separate host lives under /besa and wants the configured API key)
        on("*", "/besa/.*", r -> eq(store.seed.getAsJsonObject("configuration"), "BesaApiKey", r.header("API-Key")) ? null : status(401));
        on("PUT", "/BesaAssessment/([^/]+)/Lock", r -> besaLock(r, true));
        on("DELETE", "/BesaAssessment/([^/]+)/Lock", r -> besaLock(r, false));
        on("GET", "/BesaNetGraphic/([^/]+)", this::besaNetGraphic);
        // eMediplan import
        on("POST", "/v2\\.0/care/([^/]+)/medications/emediplan", this::importEmediplan);
        // publisher care plan catalogs (care plan diagnoses): the check compares the app's tokens with the held ones
        on("POST", "/Care/DiagnosisCatalog/Check", this::checkDiagnosisCatalogs);
        on("GET", "/System/AttributeFormDefinitions(?:/([^/]+))?", r -> json(attributeForms(r.g(1))));
        on("GET", "/Care/DiagnosisCatalog/([^/]+)", r -> store.get("DiagnosisCatalogs", r.g(1)) == null ? status(404)
                : json(obj("PublisherCarePlanItems", store.where("PublisherCarePlanItems", "ClassificationId", r.g(1)),
                        "PublisherCarePlanRelations", store.where("PublisherCarePlanRelations", "ClassificationId", r.g(1)))));
        // assessment images (the app posts the JPEG bytes, later downloads them)
        on("POST", "/Care/VerifiedAttributeValue/([^/]+)/Blob", r -> {
            store.upsert("VerifiedAttributeValueBlobs", obj("VerifiedAttributeValueId", r.g(1), "Data", Base64.getEncoder().encodeToString(r.bytes)));
            return ok();
        });
        on("GET", "/Care/VerifiedAttributeValue/([^/]+)/Blob", r -> {
            JsonObject b = store.get("VerifiedAttributeValueBlobs", r.g(1));
            Res res = new Res(b == null ? 404 : 200, "image/jpeg", null);
            res.raw = b == null ? null : Base64.getDecoder().decode(str(b, "Data"));
            return res;
        });
    }

    // ---- sign-in

    /** AuthenticationResult for the user of the Authorization header; 401 when it names nobody. */
    private Res authenticate(Req r) {
        JsonObject emp = r.user;
        if (emp == null) return new Res(401, "application/json", "{\"StatusCode\":1000,\"Description\":\"Unauthorized\"}");
        lastUser = emp;
        JsonObject serviceUser = emp.deepCopy();
        serviceUser.remove("Password");
        serviceUser.remove("MustChangePassword");
        serviceUser.remove("Configuration");
        // Stands in for the licences too, and grants none: no Mobile licence (None), no interRAI CMH licence.
        serviceUser.addProperty("MobileLizenz", 0);
        serviceUser.addProperty("HasInterRaiCmhLicense", false);
        return json(obj("Success", true, "MailConfigured", false, "Message", null, "ServerDateTime", now(), "ServiceUser", serviceUser,
                "Configuration", configuration(emp), "MustChangePassword", eq(emp, "MustChangePassword", "true"), "UpdateMandatory", mandatoryUpdate(r.q("version"))));
    }

    /** The configuration of a user: the service's, with the user's own settings (the employee's "Configuration") over it. */
    JsonObject configuration(JsonObject user) {
        JsonObject c;
        synchronized (store) {
            c = store.seed.getAsJsonObject("configuration").deepCopy();
        }
        if (user != null && user.has("Configuration")) user.getAsJsonObject("Configuration").entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        // No licensed modules and no document licence, whatever the seed or a setting says.
        c.add("Licenses", new JsonArray());
        c.addProperty("IsPerigonDocsLicensed", false);
        return c;
    }

    /** The held update (System/UpdateInfo) is marked "Mandatory" and is newer than the version the app reports (yyyy.m.pp). */
    private boolean mandatoryUpdate(String version) {
        JsonElement u = doc("/System/UpdateInfo");
        Matcher v = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)").matcher(String.valueOf(version));
        if (u == null || !eq(u.getAsJsonObject(), "Mandatory", "true") || !v.find()) return false;
        JsonObject o = u.getAsJsonObject();
        long held = o.get("MajorVersion").getAsLong() * 10000 + o.get("MinorVersion").getAsLong() * 100 + o.get("PatchVersion").getAsLong();
        return held > Long.parseLong(v.group(1)) * 10000 + Long.parseLong(v.group(2)) * 100 + Long.parseLong(v.group(3));
    }

    private Res changePassword(Req r) {
        if (r.user == null) return status(401);
        String next = str(r.json().getAsJsonObject(), "newPassword");
        if (next == null || next.length() < 4)
            return new Res(400, "application/json", "{\"error\":{\"code\":\"PasswordDoesNotMeetPolicy\",\"message\":\"The password is too short.\",\"localizedMessage\":\"The password is too short.\"}}");
        synchronized (store) {
            r.user.addProperty("Password", next);
            r.user.addProperty("MustChangePassword", false);
        }
        return status(204);
    }

    // ---- schedule

    /** The schedule of a resource: planned times of the days asked (module Roster/Schedule/Both) with all they refer to. */
    private Res schedule(Req r) {
        LocalDate from = day(r.q("date")), to = r.q("dateTo") != null ? day(r.q("dateTo")) : from;
        Set<String> ids = values(store.where("PlannedTimeResources", o -> eq(o, "ResourceId", r.q("resourceId")) && str(o, "Cancelled") == null), "PlannedTimeId");
        List<JsonObject> pts = inRange(store.where("PlannedTimes", o -> ids.contains(str(o, "PlannedTimeId").toLowerCase())), "StartDateTime", from, to);
        // Roster (1) and SerialRoster (5) are the roster modules
        if ("Roster".equalsIgnoreCase(r.q("module"))) pts.removeIf(o -> !Set.of("1", "5").contains(str(o, "Module")));
        if ("Schedule".equalsIgnoreCase(r.q("module"))) pts.removeIf(o -> Set.of("1", "5").contains(str(o, "Module")));
        return json(scheduleOf(pts));
    }

    private JsonObject scheduleOf(List<JsonObject> plannedTimes) {
        JsonArray pts = array(plannedTimes);
        Set<String> ptIds = values(pts, "PlannedTimeId");
        JsonArray taskSchedules = byIds("TaskSchedules", "TaskScheduleId", values(pts, "TaskScheduleId"));
        JsonArray tasks = byIds("Tasks", "TaskId", values(taskSchedules, "TaskId"));
        JsonArray customers = byIds("Customers", "WorkContextId", values(tasks, "WorkContextId"));
        JsonArray ptResources = byIds("PlannedTimeResources", "PlannedTimeId", ptIds);
        JsonArray ptProducts = byIds("PlannedTimeProducts", "PlannedTimeId", ptIds);
        JsonArray resources = byIds("Resources", "ResourceId", values(ptResources, "ResourceId"));
        Set<String> addressIds = values(customers, "AddressId");
        addressIds.addAll(values(tasks, "PlaceOfActionAddressId"));
        addressIds.addAll(values(resources, "AddressId"));
        JsonArray careLinks = byIds("CarePlanTaskPlannedTimes", "PlannedTimeId", ptIds);
        JsonArray links = new JsonArray();
        for (String pt : ptIds) {
            List<JsonElement> taskIds = new ArrayList<>();
            for (JsonElement e : careLinks) if (eq(e.getAsJsonObject(), "PlannedTimeId", pt)) taskIds.add(e.getAsJsonObject().get("CarePlanTaskId"));
            if (!taskIds.isEmpty()) links.add(obj("Key", pt, "Value", taskIds));
        }
        return obj("PlannedTimes", pts, "TaskSchedules", taskSchedules, "Tasks", tasks, "Customers", customers,
                "Products", byIds("Products", "ProductId", values(ptProducts, "ProductId")), "Addresses", byIds("Addresses", "AddressId", addressIds),
                "Resources", resources, "DispoSymbols", byIds("DispoSymbols", "DispoSymbolId", values(pts, "DispoSymbolIds")),
                "PlannedTimeToProductLinks", ptProducts, "PlannedTimeToResourceLinks", ptResources, "CarePlanTaskPlannedTimes", careLinks,
                "PlannedTimeToCarePlanTaskLinks", links);
    }

    private Res plannedTimeDetails(Req r) {
        JsonObject pt = store.get("PlannedTimes", r.g(1));
        if (pt == null) return status(404);
        JsonObject s = scheduleOf(Collections.singletonList(pt));
        JsonArray customers = s.getAsJsonArray("Customers"), employees = new JsonArray();
        for (JsonElement e : byIds("Employees", "ResourceId", values(s.getAsJsonArray("Resources"), "ResourceId"))) {
            JsonObject emp = e.getAsJsonObject();
            employees.add(obj("AddressId", emp.get("AddressId"), "AdrId", emp.get("AddressNumber"), "ResId", emp.get("EmployeeId"),
                    "ResourceId", emp.get("ResourceId"), "EmployeeId", emp.get("SystemUserId")));
        }
        List<JsonElement> careTasks = new ArrayList<>();
        s.getAsJsonArray("CarePlanTaskPlannedTimes").forEach(e -> careTasks.add(e.getAsJsonObject().get("CarePlanTaskId")));
        return json(obj("PlannedTime", pt, "Customer", customers.size() == 0 ? null : customers.get(0), "Addresses", s.get("Addresses"),
                "Products", s.get("Products"), "Resources", s.get("Resources"), "PlannedTimeResources", s.get("PlannedTimeToResourceLinks"),
                "Employees", employees, "CarePlanTaskIds", careTasks));
    }

    /** Planned times of the coming week of a set of planned-time ids, with their resource links. */
    private JsonObject week(Set<String> plannedTimeIds) {
        JsonArray pts = array(inRange(store.where("PlannedTimes", o -> plannedTimeIds.contains(str(o, "PlannedTimeId").toLowerCase())),
                "StartDateTime", LocalDate.now(), LocalDate.now().plusDays(7)));
        return obj("PlannedTimes", pts, "PlannedTimeResources", byIds("PlannedTimeResources", "PlannedTimeId", values(pts, "PlannedTimeId")), "Pd", false);
    }

    private Res employeeDetails(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        if (emp == null) return status(404);
        JsonObject d = week(values(store.where("PlannedTimeResources", "ResourceId", str(emp, "ResourceId")), "PlannedTimeId"));
        // the employee's own address and contacts, and the resources and addresses of the planned times
        JsonArray resources = byIds("Resources", "ResourceId", values(d.getAsJsonArray("PlannedTimeResources"), "ResourceId"));
        d.add("Address", orNull(store.get("Addresses", str(emp, "AddressId"))));
        d.add("Contacts", array(store.where("AddressContacts", "AddressId", str(emp, "AddressId"))));
        d.add("Addresses", byIds("Addresses", "AddressId", values(resources, "AddressId")));
        d.add("ResId", emp.get("EmployeeId"));
        d.add("ResourceId", emp.get("ResourceId"));
        d.add("Resources", resources.size() > 0 ? resources : array(store.where("Resources", "ResourceId", str(emp, "ResourceId"))));
        return json(d);
    }

    /** CustomerDetails of a client: the customer, its resource and its planned times of the coming week. */
    private Res customerDetails(Req r) {
        JsonObject c = store.first("Customers", "ClientId", r.g(1));
        if (c == null) c = store.first("Customers", "AddressId", r.g(1));
        if (c == null) return status(404);
        Set<String> schedules = values(byIds("TaskSchedules", "TaskId", values(store.where("Tasks", "WorkContextId", str(c, "WorkContextId")), "TaskId")), "TaskScheduleId");
        JsonObject d = week(values(store.where("PlannedTimes", o -> schedules.contains(String.valueOf(str(o, "TaskScheduleId")).toLowerCase())), "PlannedTimeId"));
        d.add("Customer", c);
        // personal data only for the customers the employee cares for
        d.addProperty("Pd", values(customersOf(str(user(r), "SystemUserId")), "ClientId").contains(str(c, "ClientId").toLowerCase(Locale.ROOT)));
        d.add("Address", orNull(store.get("Addresses", str(c, "AddressId"))));
        d.add("Contacts", array(store.where("AddressContacts", "AddressId", str(c, "AddressId"))));
        d.add("Resource", orNull(store.get("Resources", str(c, "ResourceId"))));
        d.add("DoctorsCertificates", array(store.where("DoctorsCertificates", "ClientId", str(c, "ClientId"))));
        d.add("RelatedAddresses", array(store.where("RelatedAddresses", "ClientId", str(c, "ClientId"))));
        d.add("PartialInvoiceDefinitions", new JsonArray());
        d.add("InvoiceAddress", orNull(store.get("Addresses", str(c, "AddressId"))));
        return json(d);
    }

    /** RosterEditInformation: the tasks that can be rostered (Tasks with a RosterName) and their schedules. */
    private Res rosterEditInformation(Req r) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject t : store.where("Tasks", o -> str(o, "RosterName") != null)) tasks.add(obj("TaskId", t.get("TaskId"), "Name", t.get("RosterName")));
        return json(obj("RosterClosedDate", Store.dotNet(startOf(LocalDate.now())), "Tasks", tasks, "TaskSchedules", byIds("TaskSchedules", "TaskId", values(tasks, "TaskId"))));
    }

    /** ResourceSearchResult: the employees' resources with their groups. */
    private Res rosterResources(Req r) {
        List<JsonObject> items = new ArrayList<>();
        Map<String, JsonElement> groups = new LinkedHashMap<>();
        for (JsonObject e : rows("Employees")) {
            List<JsonElement> ids = new ArrayList<>();
            if (e.has("ResourceGroups")) for (JsonElement g : e.getAsJsonArray("ResourceGroups")) {
                ids.add(g.getAsJsonObject().get("ResourceGroupId"));
                groups.put(str(g.getAsJsonObject(), "ResourceGroupId"), g);
            }
            items.add(obj("ResourceId", e.get("ResourceId"), "Name", str(e, "Name") + " " + str(e, "FirstName"), "ResourceGroupIds", ids));
        }
        return json(obj("ResourceSearchItems", items, "ResourceGroups", groups.values()));
    }

    /** Rosters the task on the day for the caller: one planned time (Module Roster) per task schedule, with the ids sent. */
    private Res addRosterPlannedTimes(Req r) {
        JsonObject dto = r.json().getAsJsonObject();
        Long day = Store.millis(dto.get("Date"));
        JsonArray ids = dto.getAsJsonArray("PlannedTimeIds");
        if (day == null || ids == null) return result(2100, "Date and PlannedTimeIds required");
        List<JsonObject> schedules = store.where("TaskSchedules", "TaskId", str(dto, "TaskId"));
        JsonObject task = store.get("Tasks", str(dto, "TaskId"));
        synchronized (store) {
            for (int i = 0; i < schedules.size() && i < ids.size(); i++) {
                JsonObject ts = schedules.get(i);
                long start = startOf(dayOf(day)) + 60000L * (ts.has("StartTimeOfDay") ? ts.get("StartTimeOfDay").getAsInt() : 0);
                long end = start + 60000L * (ts.has("Duration") ? ts.get("Duration").getAsInt() : 0);
                store.upsert("PlannedTimes", obj("PlannedTimeId", ids.get(i), "TaskScheduleId", ts.get("TaskScheduleId"), "Name", task == null ? null : task.get("RosterName"),
                        "StartDateTime", Store.dotNet(start), "EndDateTime", Store.dotNet(end), "OriginalStartDateTime", Store.dotNet(start),
                        "Module", 1, "Position", 5, "DispoSymbolIds", List.of()));
                store.upsert("PlannedTimeResources", obj("PlannedTimeResourceId", UUID.randomUUID().toString(), "PlannedTimeId", ids.get(i),
                        "ResourceId", user(r).get("ResourceId"), "Cancelled", null, "Reserved", null));
            }
        }
        return ok();
    }

    /** Planned times from today on without an employee (Human resource) linked; for a customer resource only its own. */
    private List<JsonObject> openPlannedTimes(String resourceId) {
        Set<String> humans = values(store.where("Resources", "ResourceType", "1"), "ResourceId");
        Set<String> staffed = values(store.where("PlannedTimeResources", o -> humans.contains(String.valueOf(str(o, "ResourceId")).toLowerCase()) && str(o, "Cancelled") == null), "PlannedTimeId");
        List<JsonObject> open = inRange(store.where("PlannedTimes", o -> !staffed.contains(str(o, "PlannedTimeId").toLowerCase())), "StartDateTime", LocalDate.now(), null);
        if (store.first("Customers", "ResourceId", resourceId) != null) {
            Set<String> own = values(store.where("PlannedTimeResources", "ResourceId", resourceId), "PlannedTimeId");
            open.removeIf(o -> !own.contains(str(o, "PlannedTimeId").toLowerCase()));
        }
        return open;
    }

    /** ScheduleResponse of a (customer) resource from..to: its planned times as assignments with customer, staff, products and care tasks. */
    private Res resourceSchedule(Req r) {
        LocalDateTime from = dateTime(r.q("from")), to = dateTime(r.q("to"));
        Set<String> ids = values(store.where("PlannedTimeResources", o -> eq(o, "ResourceId", r.g(1)) && str(o, "Cancelled") == null), "PlannedTimeId");
        Set<String> humans = values(store.where("Resources", "ResourceType", "1"), "ResourceId");
        List<JsonObject> assignments = new ArrayList<>();
        for (JsonObject pt : store.where("PlannedTimes", o -> ids.contains(str(o, "PlannedTimeId").toLowerCase()))) {
            Long start = Store.millis(pt.get("StartDateTime"));
            if (start == null || (from != null && start < from.atZone(ZONE).toInstant().toEpochMilli()) || (to != null && start > to.atZone(ZONE).toInstant().toEpochMilli())) continue;
            JsonObject s = scheduleOf(Collections.singletonList(pt));
            JsonArray customers = s.getAsJsonArray("Customers");
            List<JsonObject> staff = new ArrayList<>(), careTasks = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("Resources"))
                if (humans.contains(str(e.getAsJsonObject(), "ResourceId").toLowerCase())) staff.add(v2Address(store.get("Addresses", str(e.getAsJsonObject(), "AddressId"))));
            for (JsonElement e : s.getAsJsonArray("CarePlanTaskPlannedTimes")) careTasks.add(obj("carePlanTaskId", e.getAsJsonObject().get("CarePlanTaskId")));
            assignments.add(obj("assignmentId", pt.get("PlannedTimeId"), "startDateTime", pt.get("StartDateTime"), "endDateTime", pt.get("EndDateTime"),
                    "customer", customers.size() == 0 ? null : v2Address(store.get("Addresses", str(customers.get(0).getAsJsonObject(), "AddressId"))),
                    "employees", staff, "products", s.get("Products"), "careTasks", careTasks));
        }
        return json(obj("assignments", assignments));
    }

    /** An address in the v2.0 API's form (camel case), with its client, project and employee roles. */
    private JsonObject v2Address(JsonObject a) {
        if (a == null) return null;
        String id = str(a, "AddressId");
        JsonObject c = store.first("Customers", "AddressId", id), e = store.first("Employees", "AddressId", id);
        return obj("addressId", a.get("AddressId"), "addressNumber", a.get("AdrId"), "addressType", a.get("AddressType"), "firstName", a.get("FirstName"),
                "lastName", a.get("LastName"), "street", a.get("Street"), "postalCode", a.get("PostalCode"), "city", a.get("City"), "title", a.get("Title"),
                "latitude", a.get("Latitude"), "longitude", a.get("Longitude"),
                "client", c == null ? null : obj("addressId", a.get("AddressId"), "clientId", c.get("ClientId")),
                "project", c == null ? null : obj("addressId", a.get("AddressId"), "projectId", c.get("PrjId")),
                "employee", e == null ? null : obj("addressId", a.get("AddressId"), "employeeId", e.get("EmployeeId")));
    }

    /** SelfPlanningAssignmentResponse: the open planned times with their customer. */
    private Res pendingAssignments(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pt : openPlannedTimes(r.g(1))) {
            JsonArray customers = scheduleOf(Collections.singletonList(pt)).getAsJsonArray("Customers");
            JsonObject c = customers.size() == 0 ? null : customers.get(0).getAsJsonObject();
            JsonObject adr = c == null ? null : store.get("Addresses", str(c, "AddressId"));
            JsonObject person = adr == null ? null : obj("personId", adr.get("AddressId"), "number", adr.get("AdrId"), "firstName", adr.get("FirstName"),
                    "lastName", adr.get("LastName"), "birthdate", orNull(adr.get("Birthdate")));
            list.add(obj("id", pt.get("PlannedTimeId"), "name", pt.get("Name"), "start", pt.get("StartDateTime"), "end", pt.get("EndDateTime"),
                    "employees", List.of(), "customer", c == null ? null : obj("resourceId", c.get("ResourceId"), "person", person), "canTake", true));
        }
        return json(obj("assignments", list));
    }

    /** Links the signed-in employee to each still open planned time asked for; answers the ids taken. */
    private Res takeAssignments(Req r) {
        List<JsonElement> taken = new ArrayList<>();
        synchronized (store) {
            Set<String> open = values(openPlannedTimes(r.g(1)), "PlannedTimeId");
            for (JsonElement e : r.json().getAsJsonObject().getAsJsonArray("assignmentIds")) {
                if (!open.contains(e.getAsString().toLowerCase())) continue;
                store.upsert("PlannedTimeResources", obj("PlannedTimeResourceId", UUID.randomUUID().toString(), "PlannedTimeId", e,
                        "ResourceId", user(r).get("ResourceId"), "Cancelled", null, "Reserved", null));
                taken.add(e);
            }
        }
        return json(obj("takenAssignmentIds", taken));
    }

    // ---- addresses, customers, products

    /** Customers of an employee: those of the planned times the employee's resource is linked to. */
    private List<JsonObject> customersOf(String employeeRef) {
        Set<String> pts = values(store.where("PlannedTimeResources", "ResourceId", str(employeeByRef(employeeRef), "ResourceId")), "PlannedTimeId");
        Set<String> taskSchedules = values(byIds("PlannedTimes", "PlannedTimeId", pts), "TaskScheduleId");
        Set<String> contexts = values(byIds("Tasks", "TaskId", values(byIds("TaskSchedules", "TaskScheduleId", taskSchedules), "TaskId")), "WorkContextId");
        return store.where("Customers", o -> contexts.contains(String.valueOf(str(o, "WorkContextId")).toLowerCase()));
    }

    /** AddressSearchItem rows matching "contains"; type cm = customers, em = employees, any other = addresses with that role. */
    private Res addressSearch(Req r, String type) {
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        int count = r.q("count") == null ? Integer.MAX_VALUE : Integer.parseInt(r.q("count"));
        String group = r.q("resourceGroupFilter");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : rows("Addresses")) {
            JsonObject customer = store.first("Customers", "AddressId", str(a, "AddressId")), employee = store.first("Employees", "AddressId", str(a, "AddressId"));
            boolean roleMatches = type == null || type.isEmpty() || ("cm".equalsIgnoreCase(type) && customer != null)
                    || ("em".equalsIgnoreCase(type) && employee != null) || values(List.of(a), "Roles").contains(type.toLowerCase());
            if (!roleMatches || !contains("*".equals(r.q("contains")) ? "" : r.q("contains"), str(a, "FirstName"), str(a, "LastName"), str(a, "Street"), str(a, "City"), str(a, "PostalCode"))) continue;
            JsonObject resource = customer == null ? null : store.get("Resources", str(customer, "ResourceId"));
            Set<String> groups = resource == null || !resource.has("ResourceGroupAssignments") ? Set.of() : values(resource.getAsJsonArray("ResourceGroupAssignments"), "ResourceGroupId");
            if (group != null && !group.isEmpty() && !groups.contains(group.toLowerCase())) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"AddressId", "AdrId", "City", "Extension", "FirstName", "LastName", "PostalCode", "Street", "Title", "Prefix"}) item.add(f, orNull(a.get(f)));
            item.add("ResId", employee == null ? JsonNull.INSTANCE : employee.get("EmployeeId"));
            item.add("ClientId", customer == null ? JsonNull.INSTANCE : customer.get("ClientId"));
            item.add("PrjId", customer == null ? JsonNull.INSTANCE : customer.get("PrjId"));
            item.add("CustomerResourceId", customer == null ? JsonNull.INSTANCE : customer.get("ResourceId"));
            item.add("CustomerResourceGroupIds", array(groups));
            hits.add(item);
        }
        hits.sort((x, y) -> (str(x, "LastName") + " " + str(x, "FirstName")).compareToIgnoreCase(str(y, "LastName") + " " + str(y, "FirstName")));
        return json(array(hits.subList(Math.min(offset, hits.size()), (int) Math.min(hits.size(), (long) offset + count))));
    }

    /** ContactContainer of addresses: their contacts, relations and the related addresses, employees and projects. */
    private JsonObject contacts(Set<String> addressIds) {
        JsonArray relations = byIds("AddressRelations", "SourceAddressId", addressIds);
        Set<String> all = new HashSet<>(addressIds);
        all.addAll(values(relations, "TargetAddressId"));
        List<JsonObject> employees = new ArrayList<>(), projects = new ArrayList<>();
        for (JsonElement e : byIds("Employees", "AddressId", all)) employees.add(obj("addressId", e.getAsJsonObject().get("AddressId"), "employeeId", e.getAsJsonObject().get("EmployeeId")));
        for (JsonElement e : byIds("Customers", "AddressId", all)) projects.add(obj("addressId", e.getAsJsonObject().get("AddressId"), "projectId", e.getAsJsonObject().get("PrjId")));
        // the addresses also carry their names folded to ASCII, which the app's address book searches
        JsonArray addresses = new JsonArray();
        for (JsonElement e : byIds("Addresses", "AddressId", all)) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            for (String f : new String[]{"FirstName", "LastName"}) a.addProperty(f + "Normalized", fold(str(a, f)));
            addresses.add(a);
        }
        return obj("Addresses", addresses, "Contacts", byIds("Contacts", "AddressId", all), "Employees", employees,
                "Projects", projects, "AddressRelations", relations);
    }

    /** CustomerFavourites of an employee: the customers of the planned times and their addresses. */
    private JsonObject favourites(String employeeRef) {
        List<JsonObject> customers = customersOf(employeeRef);
        // and the internal customer: the one of the employee's main work context
        for (JsonObject c : store.where("Customers", o -> eq(o, "WorkContextId", str(employeeByRef(employeeRef), "MainWorkContextId")) && !eq(o, "IsDefault", "true")))
            if (!customers.contains(c)) customers.add(c);
        return obj("Adresses", byIds("Addresses", "AddressId", values(customers, "AddressId")), "Customers", customers);
    }

    /** OfflinePackage of an employee's customers: care plans, progress reports, assessments, notes and favourites. */
    private Res offlinePackage(Req r) {
        List<JsonObject> customers = customersOf(r.g(1));
        Set<String> clients = values(customers, "ClientId");
        List<JsonElement> carePlans = new ArrayList<>();
        for (String c : clients) carePlans.add(build(compositeSpec("/Customers/{id}/CarePlan"), c));
        return json(obj("ProgressReportsPackage", obj("ProgressReports", byIds("ProgressReports", "ClientId", clients), "ProgressReportGroups", rows("ProgressReportGroups")),
                "CarePlans", carePlans, "Assessments", byIds("Assessments", "ClientId", clients), "CustomerFavourites", favourites(r.g(1)),
                "NotesPackage", merged("/Addresses/{id}/Notes", values(customers, "AddressId"))));
    }

    /** AddressDuplicateResult: addresses with the entry's last name and its first name or birth date, best match first. */
    private Res addressDuplicates(Req r) {
        JsonObject entry = r.json().getAsJsonObject().getAsJsonObject("Address");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : rows("Addresses")) {
            if (!fold(str(a, "LastName")).equals(fold(str(entry, "LastName")))) continue;
            int value = 40 + (fold(str(a, "FirstName")).equals(fold(str(entry, "FirstName"))) ? 40 : 0)
                    + (str(a, "Birthdate") != null && String.valueOf(Store.millis(a.get("Birthdate"))).equals(String.valueOf(Store.millis(entry.get("Birthdate")))) ? 20 : 0);
            if (value < 60) continue;
            boolean client = store.first("Customers", "AddressId", str(a, "AddressId")) != null;
            hits.add(obj("Address", a, "Contacts", store.where("AddressContacts", "AddressId", str(a, "AddressId")), "HasClient", client,
                    "HasCustomerAddressGroup", client, "DuplicateValue", value));
        }
        hits.sort((x, y) -> y.get("DuplicateValue").getAsInt() - x.get("DuplicateValue").getAsInt());
        return json(obj("AddressDuplicates", hits, "HasMoreDuplicatesThanReturned", false, "MaximumNumberOfDuplicatesToBeTransmitted", 10));
    }

    /** Stores the entry's address and contacts as a new customer; answers CreateCustomerInitialEntryResult. */
    private Res customerInitialEntry(Req r) {
        JsonObject entry = r.json().getAsJsonObject(), a = entry.getAsJsonObject("Address");
        synchronized (store) {
            if (str(a, "AddressId") == null) a.addProperty("AddressId", UUID.randomUUID().toString());
            a.addProperty("AdrId", 1 + rows("Addresses").stream().mapToLong(o -> str(o, "AdrId") == null ? 0 : o.get("AdrId").getAsLong()).max().orElse(0));
            store.upsert("Addresses", a);
            if (entry.has("Contacts") && entry.get("Contacts").isJsonArray())
                for (JsonElement c : entry.getAsJsonArray("Contacts")) {
                    c.getAsJsonObject().add("AddressId", a.get("AddressId"));
                    store.upsert("AddressContacts", c.getAsJsonObject());
                }
            return json(asCustomer(a));
        }
    }

    /** The customer of an address, made one (new client and project) when it is none yet: {Address, Customer}. */
    private JsonObject asCustomer(JsonObject address) {
        if (address == null) return null;
        synchronized (store) {
            JsonObject c = store.first("Customers", "AddressId", str(address, "AddressId"));
            if (c == null) {
                c = obj("AddressId", address.get("AddressId"), "ClientId", UUID.randomUUID().toString(), "ResourceId", null, "WorkContextId", null,
                        "PrjId", 1 + rows("Customers").stream().mapToLong(o -> str(o, "PrjId") == null ? 0 : o.get("PrjId").getAsLong()).max().orElse(0));
                store.upsert("Customers", c);
            }
            return obj("Address", address, "Customer", c);
        }
    }

    /**
     * MaterialOrder of a project: the order type and shop address held with the customer (MaterialOrderType,
     * MaterialOrderShop), and the login package an order app reads (customer, family doctor, employee);
     * a customer without a material order set up gets an ErrorMessage.
     */
    private Res materialOrder(Req r) {
        JsonObject c = store.first("Customers", "PrjId", r.g(1));
        if (c == null) return status(404);
        if (str(c, "MaterialOrderType") == null) return json(obj("MaterialOrderType", 0, "ErrorMessage", "No material order is set up for this customer."));
        JsonObject user = user(r), address = store.get("Addresses", str(c, "AddressId")), doctor = null;
        for (JsonObject relation : store.where("AddressRelations", "SourceAddressId", str(c, "AddressId"))) {
            JsonObject a = store.get("Addresses", str(relation, "TargetAddressId"));
            if (a != null && values(List.of(a), "Roles").contains("md")) doctor = a;
        }
        String shop = str(c, "MaterialOrderShop") == null ? null : str(c, "MaterialOrderShop") + "?customer=" + r.g(1);
        JsonObject login = obj("CustomerId", c.get("PrjId"), "EmployeeId", user.get("EmployeeId"), "EmployeeFirstName", user.get("FirstName"), "EmployeeLastName", user.get("Name"),
                "CustomerAddress", orderAddress(address), "InvoiceAddress", orderAddress(address), "DoctorAddress", orderAddress(doctor));
        return json(obj("MaterialOrderType", c.get("MaterialOrderType"), "WebShopUrl", shop, "Url", shop, "LoginPackage", login, "ErrorMessage", null));
    }

    /** An address in the material order's form. */
    private static JsonObject orderAddress(JsonObject a) {
        return a == null ? null : obj("AddressId", a.get("AddressId"), "AddressNumber", a.get("AdrId"), "FirstName", a.get("FirstName"), "LastName", a.get("LastName"),
                "Title", a.get("Title"), "Street", a.get("Street"), "PostalCode", a.get("PostalCode"), "City", a.get("City"), "DateOfBirth", a.get("Birthdate"));
    }

    /** CustomerRaiInformation computed from the client's interRAI and BESA assessments (active = not locked), its case from its latest SDA. */
    private Res raiInformation(Req r) {
        List<JsonObject> sdas = store.where("SdaAssessments", "ClientId", r.g(1));
        JsonObject i = obj("ClientId", r.g(1), "AssessmentSyncValues", List.of(), "ExistsAssessmentForSda", !sdas.isEmpty());
        // An SDA opens the case under the number it holds (BB5b, as the app wrote it); without one the next number is offered.
        JsonObject sda = sdas.isEmpty() ? null : sdas.get(sdas.size() - 1);
        String caseNumber = sda == null ? null : tokenText(sda, "BB5b");
        JsonObject customer = store.first("Customers", "ClientId", r.g(1));
        i.addProperty("ActiveCaseNumber", caseNumber == null || caseNumber.isEmpty() ? null : caseNumber);
        i.addProperty("NewCaseNumber", i.get("ActiveCaseNumber").isJsonNull() ? str(customer, "PrjId") + "-" + (sdas.size() + 1) : null);
        i.add("CaseOpeningDate", i.get("ActiveCaseNumber").isJsonNull() ? JsonNull.INSTANCE : sda.get("CreateDateTime"));
        i.addProperty("IsActiveCaseOpenedBySda", !i.get("ActiveCaseNumber").isJsonNull());
        String[][] kinds = {{"HasActiveCmh", "CmhAssessments"}, {"HasActiveHc", "HcAssessments"}, {"HasActiveDomesticEconomy", "DomesticEconomyAssessments"}, {"HasActiveBesa", "BesaAssessments"}};
        for (String[] k : kinds) i.addProperty(k[0], !store.where(k[1], o -> eq(o, "ClientId", r.g(1)) && str(o, "LockDateTime") == null).isEmpty());
        i.add("CanLockCmh", i.get("HasActiveCmh"));
        i.add("CanLockHc", i.get("HasActiveHc"));
        return json(i);
    }

    /** The text an assessment holds for the token (the first value of the attribute of that token). */
    private String tokenText(JsonObject assessment, String token) {
        JsonObject attribute = store.first("Attributes", "Token", token);
        JsonArray values = attribute == null ? null : attribute.getAsJsonArray("AttributeValues");
        if (values == null || values.isEmpty() || !assessment.has("VerifiedAttributeValues")) return null;
        for (JsonElement v : assessment.getAsJsonArray("VerifiedAttributeValues"))
            if (eq(v.getAsJsonObject(), "AttributeValueId", str(values.get(0).getAsJsonObject(), "AttributeValueId"))) return str(v.getAsJsonObject(), "TextValue");
        return null;
    }

    private Res productSearch(Req r) {
        String contains = r.q("contains"), type = r.q("type"), billable = r.q("billable");
        return json(array(store.where("Products", p -> (contains == null || contains(contains, str(p, "Name"), str(p, "ArtId")))
                && (type == null || ofType(p, type)) && (billable == null || eq(p, "Billable", billable)))));
    }

    /** The app's type filter: "Material" (expenses, material, stock) or "Service" (time, working time); else the Type itself. */
    private static boolean ofType(JsonObject p, String type) {
        int t = p.get("Type").getAsInt();
        return "Material".equalsIgnoreCase(type) ? t >= 3 && t <= 5 : "Service".equalsIgnoreCase(type) ? t >= 6 : eq(p, "Type", type);
    }

    private List<JsonObject> favouriteProducts(Req r) {
        String type = r.q("type"), billable = r.q("billable");
        return store.where("Products", p -> eq(p, "IsFavorite", "true") && (type == null || ofType(p, type)) && (billable == null || eq(p, "Billable", billable)));
    }

    /** Price of a product for a quantity: the product's Price times the quantity, as a plain number. */
    private Res salesPrice(Req r) {
        JsonObject p = store.first("Products", "ArtId", r.g(1));
        if (p == null) return status(404);
        double price = p.has("Price") ? p.get("Price").getAsDouble() : 0, quantity = r.q("quantity") == null ? 1 : Double.parseDouble(r.q("quantity"));
        return new Res(200, "application/json", String.valueOf(Math.round(price * quantity * 100) / 100.0));
    }

    // ---- work reports

    /** WorkReport of an employee (ResId) for date..dateTo: its items with their groups, customers and products. */
    private Res workReports(Req r) {
        LocalDate from = day(r.q("date")), to = r.q("dateTo") == null ? from : day(r.q("dateTo"));
        JsonArray items = array(inRange(store.where("WorkReportItems", "EmployeeId", resIdOf(r.g(1))), "StartDateTime", from, to));
        JsonArray customers = byIds("Customers", "PrjId", values(items, "ProjectId"));
        return json(obj("WorkReportItems", items, "WorkReportGroups", byIds("WorkReportGroups", "WorkReportGroupId", values(items, "WorkReportGroupId")),
                "Customers", customers, "CustomerAddresses", byIds("Addresses", "AddressId", values(customers, "AddressId")),
                "Products", byIds("Products", "ArtId", values(items, "ProductId"))));
    }

    /** Minutes of a duration item (QuantityType 0/1): Quantity times ScaleFactor. */
    private static double minutes(JsonObject item) {
        if (!eq(item, "QuantityType", "0") && !eq(item, "QuantityType", "1")) return 0;
        return (str(item, "Quantity") == null ? 0 : item.get("Quantity").getAsDouble()) * (str(item, "ScaleFactor") == null ? 1 : item.get("ScaleFactor").getAsDouble());
    }

    /**
     * DayTotals of the days with unchecked (New) items: minutes with a customer, without, and travel. A day
     * has conflicts when two of its items overlap in time; it asks for the daily stress level when its
     * minutes reach the configured DailyStressLevelFromMinutes and none was given for it yet.
     */
    private Res dayTotals(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        String transit = str(emp, "TransitProductId"), resId = resIdOf(r.g(1));
        JsonElement stressFrom = configuration(emp).get("DailyStressLevelFromMinutes");
        TreeMap<LocalDate, double[]> days = new TreeMap<>();
        for (JsonObject i : store.where("WorkReportItems", o -> eq(o, "EmployeeId", resId) && eq(o, "Status2", "1000"))) {
            Long t = Store.millis(i.get("StartDateTime"));
            if (t == null) continue;
            // project 0 (or none) is the organisation itself: internal
            days.computeIfAbsent(dayOf(t), d -> new double[3])[transit != null && eq(i, "ProductId", transit) ? 2 : str(i, "ProjectId") != null && !eq(i, "ProjectId", "0") ? 0 : 1] += minutes(i);
        }
        List<JsonObject> out = new ArrayList<>();
        days.forEach((d, sum) -> out.add(obj("Date", Store.dotNet(startOf(d)), "ExternalMinutesWorked", sum[0], "InternalMinutesWorked", sum[1],
                "TransitMinutes", sum[2], "ExistConflicts", overlapping(resId, d),
                "IsDailyStressLevelRequired", stressFrom != null && !stressFrom.isJsonNull() && sum[0] + sum[1] + sum[2] >= stressFrom.getAsDouble()
                        && inRange(store.where("DailyStressLevels", "EmployeeId", resId), "SurveyDate", d, d).isEmpty())));
        return json(array(out));
    }

    /** Whether two of the employee's duration items of the day overlap in time. */
    private boolean overlapping(String resId, LocalDate day) {
        List<long[]> spans = new ArrayList<>();
        for (JsonObject i : inRange(store.where("WorkReportItems", "EmployeeId", resId), "StartDateTime", day, day))
            if (minutes(i) > 0) spans.add(new long[]{Store.millis(i.get("StartDateTime")), Store.millis(i.get("StartDateTime")) + Math.round(minutes(i) * 60000)});
        spans.sort((a, b) -> Long.compare(a[0], b[0]));
        long end = Long.MIN_VALUE;
        for (long[] s : spans) {
            if (s[0] < end) return true;
            end = Math.max(end, s[1]);
        }
        return false;
    }

    /** Marks the employee's New items up to "Through" as EmployeeChecked and keeps the daily stress levels given. */
    private Res approveWorkReports(Req r) {
        JsonObject info = r.json().getAsJsonObject();
        Long through = Store.millis(info.get("Through"));
        synchronized (store) {
            if (info.has("DailyStressLevels") && info.get("DailyStressLevels").isJsonArray())
                for (JsonElement e : info.getAsJsonArray("DailyStressLevels")) {
                    JsonObject level = e.getAsJsonObject();
                    level.addProperty("DailyStressLevelId", UUID.randomUUID().toString());
                    level.addProperty("EmployeeId", resIdOf(r.g(1)));
                    store.upsert("DailyStressLevels", level);
                }
            for (JsonObject i : store.where("WorkReportItems", o -> eq(o, "EmployeeId", resIdOf(r.g(1))) && eq(o, "Status2", "1000"))) {
                Long t = Store.millis(i.get("StartDateTime"));
                if (through == null || (t != null && t < startOf(dayOf(through).plusDays(1)))) i.addProperty("Status2", 2000);
            }
        }
        return ok();
    }

    // ---- mailbox

    /** The listener row of the user in a message for the folder (To/Cc for Inbox, Sender for Sent), or null. */
    private static JsonObject own(JsonObject message, JsonObject user, String folder) {
        if (!message.has("Listeners")) return null;
        for (JsonElement e : message.getAsJsonArray("Listeners")) {
            JsonObject l = e.getAsJsonObject();
            boolean inbox = eq(l, "Type", TO) || eq(l, "Type", CC);
            if (eq(l, "SystemUserId", str(user, "SystemUserId")) && ("Inbox".equalsIgnoreCase(folder) ? inbox : eq(l, "Type", SENDER))) {
                for (String f : new String[]{"Read", "Deleted", "Received", "Sent", "Modified"}) if (!l.has(f)) l.add(f, JsonNull.INSTANCE);
                return l;
            }
        }
        return null;
    }

    private List<JsonObject> folder(JsonObject user, String folder, String customerId) {
        return store.where("Messages", m -> {
            JsonObject l = own(m, user, folder);
            return l != null && l.get("Deleted").isJsonNull()
                    && (customerId == null || (m.has("ToDo") && m.get("ToDo").isJsonObject() && eq(m.getAsJsonObject("ToDo"), "CustomerId", customerId)));
        });
    }

    private static long sent(JsonObject m, JsonObject user, String folder) {
        Long t = Store.millis(own(m, user, folder).get("Sent"));
        return t == null ? 0 : t;
    }

    /**
     * MessageResult of a folder, newest first, with the recipients they name. The app reads from newest to
     * oldest: messages sent after "thru" and no later than "from", the bounds taken in either order; then at
     * most "count".
     */
    private Res messageFolder(Req r) {
        JsonObject user = user(r);
        String name = r.g(1);
        List<JsonObject> list = folder(user, name, r.g(2));
        LocalDateTime from = dateTime(r.q("from")), thru = dateTime(r.q("thru"));
        long newest = from == null ? Long.MAX_VALUE : millis(from), oldest = thru == null ? Long.MIN_VALUE : millis(thru);
        long lo = Math.min(newest, oldest), hi = from == null || thru == null ? newest : Math.max(newest, oldest);
        list.removeIf(m -> sent(m, user, name) <= lo || sent(m, user, name) > hi);
        list.sort((a, b) -> Long.compare(sent(b, user, name), sent(a, user, name)));
        if (r.q("count") != null && !r.q("count").isEmpty()) list = list.subList(0, Math.min(list.size(), Integer.parseInt(r.q("count"))));
        Set<String> people = new HashSet<>();
        for (JsonObject m : list) people.addAll(values(m.getAsJsonArray("Listeners"), "SystemUserId"));
        JsonObject result = obj("Messages", list, "Recipients", byIds("Recipients", "RecipientId", people));
        if (r.g(2) != null) result.add("CustomerIds", array(List.of(r.g(2))));
        return json(result);
    }

    /** MessageResult of all customer to-dos, newest first, between from and thru in either order. */
    private Res customerToDos(Req r) {
        LocalDateTime a = dateTime(r.q("from")), b = dateTime(r.q("thru"));
        long lo = a == null || b == null ? Long.MIN_VALUE : Math.min(millis(a), millis(b)), hi = a == null || b == null ? Long.MAX_VALUE : Math.max(millis(a), millis(b));
        List<JsonObject> list = store.where("Messages", m -> m.has("ToDo") && m.get("ToDo").isJsonObject() && str(m.getAsJsonObject("ToDo"), "CustomerId") != null
                && sentBySender(m) >= lo && sentBySender(m) <= hi);
        list.sort((x, y) -> Long.compare(sentBySender(y), sentBySender(x)));
        Set<String> people = new HashSet<>();
        for (JsonObject m : list) people.addAll(values(m.getAsJsonArray("Listeners"), "SystemUserId"));
        return json(obj("Messages", list, "Recipients", byIds("Recipients", "RecipientId", people), "CustomerIds", values(list.stream().map(m -> m.getAsJsonObject("ToDo")).toList(), "CustomerId")));
    }

    private static long millis(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    private static long sentBySender(JsonObject m) {
        for (JsonElement e : m.getAsJsonArray("Listeners"))
            if (eq(e.getAsJsonObject(), "Type", SENDER) && Store.millis(e.getAsJsonObject().get("Sent")) != null) return Store.millis(e.getAsJsonObject().get("Sent"));
        return 0;
    }

    /** MessageResult of a customer's to-dos, whoever they went to, newest first. */
    private Res customerInbox(Req r) {
        List<JsonObject> list = store.where("Messages", m -> m.has("ToDo") && m.get("ToDo").isJsonObject() && eq(m.getAsJsonObject("ToDo"), "CustomerId", r.g(1)));
        list.sort((a, b) -> String.valueOf(str(b.getAsJsonObject("ToDo"), "ValidFrom")).compareTo(String.valueOf(str(a.getAsJsonObject("ToDo"), "ValidFrom"))));
        Set<String> people = new HashSet<>();
        for (JsonObject m : list) people.addAll(values(m.getAsJsonArray("Listeners"), "SystemUserId"));
        return json(obj("Messages", list, "Recipients", byIds("Recipients", "RecipientId", people), "CustomerIds", List.of(r.g(1))));
    }

    private Res markMessage(Req r) {
        if (r.method.equals("GET")) return null;
        JsonObject m = store.get("Messages", r.g(1));
        synchronized (store) {
            JsonObject l = m == null ? null : own(m, user(r), "Inbox");
            if (l == null) return result(2500, "no such message for the user");
            l.addProperty("Read".equalsIgnoreCase(r.g(2)) ? "Read" : "Received", now());
            l.addProperty("Modified", now());
        }
        return ok();
    }

    private Res deleteMessage(Req r) {
        JsonObject m = store.get("Messages", r.g(2));
        synchronized (store) {
            JsonObject l = m == null ? null : own(m, user(r), r.g(1));
            if (l == null) return result(2500, "no such message in the folder");
            l.addProperty("Deleted", now());
        }
        return ok();
    }

    /**
     * Stores a sent message; every listener gets Sent (and the sender's own listener is added when missing);
     * a customer to-do gets the name of the customer (client) it names.
     */
    private Res sendMessage(Req r) {
        JsonObject m = r.json().getAsJsonObject();
        JsonObject todo = m.has("ToDo") && m.get("ToDo").isJsonObject() ? m.getAsJsonObject("ToDo") : null;
        JsonObject customer = todo == null ? null : store.first("Customers", "ClientId", str(todo, "CustomerId"));
        JsonObject address = customer == null ? null : store.get("Addresses", str(customer, "AddressId"));
        if (address != null) {
            todo.add("CustomerName", address.get("LastName"));
            todo.add("CustomerFirstName", address.get("FirstName"));
        }
        if (str(m, "MessageId") == null) m.addProperty("MessageId", UUID.randomUUID().toString());
        if (!m.has("Listeners") || !m.get("Listeners").isJsonArray()) m.add("Listeners", new JsonArray());
        boolean hasSender = false;
        for (JsonElement e : m.getAsJsonArray("Listeners")) hasSender |= eq(e.getAsJsonObject(), "Type", SENDER);
        if (!hasSender) m.getAsJsonArray("Listeners").add(obj("MessageId", m.get("MessageId"), "SystemUserId", user(r).get("SystemUserId"), "Type", 2, "Read", now()));
        if (todo != null) toDoListeners(m, todo, customer, user(r));
        for (JsonElement e : m.getAsJsonArray("Listeners")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "Sent") == null) l.addProperty("Sent", now());
            if (str(l, "MessageListenerId") == null) l.addProperty("MessageListenerId", UUID.randomUUID().toString());
        }
        store.upsert("Messages", m);
        return ok();
    }

    /**
     * A to-do's listeners as its message's: the sender and each recipient on both (a message's To and Cc are the to-do's
     * commissioner and observer, the same type numbers), a customer's to-do without a recipient going to the customer's
     * team (its group and the other members); each stamped as sent, as the message's listeners are.
     */
    private void toDoListeners(JsonObject m, JsonObject todo, JsonObject customer, JsonObject sender) {
        if (!todo.has("Listeners") || !todo.get("Listeners").isJsonArray()) todo.add("Listeners", new JsonArray());
        JsonArray ml = m.getAsJsonArray("Listeners"), tl = todo.getAsJsonArray("Listeners");
        if (customer != null && ml.asList().stream().allMatch(l -> eq(l.getAsJsonObject(), "Type", SENDER)) && tl.asList().stream().allMatch(l -> eq(l.getAsJsonObject(), "Type", SENDER))) {
            JsonObject resource = store.get("Resources", str(customer, "ResourceId"));
            Set<String> groups = resource == null || !resource.has("ResourceGroupAssignments") ? Set.of() : values(resource.getAsJsonArray("ResourceGroupAssignments"), "ResourceGroupId");
            for (JsonObject team : store.where("Recipients", g -> groups.contains(String.valueOf(str(g, "ResourceGroupId")).toLowerCase(Locale.ROOT)))) {
                ml.add(obj("MessageId", m.get("MessageId"), "SystemUserId", team.get("RecipientId"), "Type", 0, "IsGroup", true));
                for (JsonElement member : team.getAsJsonArray("MemberIds"))
                    if (!eq(sender, "SystemUserId", member.getAsString())) ml.add(obj("MessageId", m.get("MessageId"), "SystemUserId", member, "Type", 0, "IsGroup", false));
            }
        }
        for (JsonElement e : ml.asList()) mirror(e.getAsJsonObject(), tl, "ToDoId", todo.get("ToDoId"));
        for (JsonElement e : tl.asList()) mirror(e.getAsJsonObject(), ml, "MessageId", m.get("MessageId"));
        for (JsonElement e : tl) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "Sent") == null) l.addProperty("Sent", now());
            if (str(l, "ToDoListenerId") == null) l.addProperty("ToDoListenerId", UUID.randomUUID().toString());
            l.add("ToDoId", todo.get("ToDoId"));
        }
    }

    /** Adds the listener's user and type to the other list, unless it holds them already. */
    private static void mirror(JsonObject listener, JsonArray to, String parentField, JsonElement parentId) {
        for (JsonElement e : to) if (eq(e.getAsJsonObject(), "SystemUserId", str(listener, "SystemUserId")) && eq(e.getAsJsonObject(), "Type", str(listener, "Type"))) return;
        to.add(obj(parentField, parentId, "SystemUserId", listener.get("SystemUserId"), "Type", listener.get("Type"), "IsGroup", listener.has("IsGroup") ? listener.get("IsGroup") : false));
    }

    /** Assume, Complete, Reject or Return a to-do for the user; answers a ToDoActionResult. */
    private Res toDoAction(Req r) {
        JsonObject m = store.get("Messages", r.g(1));
        if (m == null || !m.has("ToDo") || !m.get("ToDo").isJsonObject()) return result(13200, "The to-do was deleted.");
        String action = r.g(2).toLowerCase(Locale.ROOT), who = str(user(r), "SystemUserId"), stamp = now();
        synchronized (store) {
            JsonObject todo = m.getAsJsonObject("ToDo"), mine = null;
            if (!todo.has("Listeners") || !todo.get("Listeners").isJsonArray()) todo.add("Listeners", new JsonArray());
            for (JsonElement e : todo.getAsJsonArray("Listeners")) {
                JsonObject l = e.getAsJsonObject();
                if (action.equals("assume") && str(l, "Accepted") != null && !eq(l, "SystemUserId", who)) return result(13100, "The to-do was assumed by someone else.");
                if (eq(l, "SystemUserId", who) && eq(l, "Type", "0")) mine = l; // the action lands on the user's own Commissioner listener
            }
            if (mine == null) todo.getAsJsonArray("Listeners").add(mine = obj("ToDoListenerId", UUID.randomUUID().toString(), "ToDoId", todo.get("ToDoId"), "SystemUserId", who, "Type", 0));
            switch (action) {
                case "assume": mine.addProperty("Accepted", stamp); break;
                case "complete": mine.addProperty("Completed", stamp); break;
                case "reject": mine.addProperty("Deleted", stamp); break;
                default: mine.add("Accepted", JsonNull.INSTANCE); break;
            }
            mine.addProperty("Modified", stamp);
            todo.addProperty("Modified", stamp);
        }
        return json(obj("StatusCode", 0, "Description", null, "Modified", stamp));
    }

    /** NotificationResult since UtcTicks (ms): changed inbox messages, progress reports written by others and changed visits. */
    private Res notifications(Req r) {
        JsonObject user = employeeByRef(r.g(1)) != null ? employeeByRef(r.g(1)) : user(r);
        long since = r.q("UtcTicks") == null || r.q("UtcTicks").isEmpty() ? 0 : Long.parseLong(r.q("UtcTicks"));
        List<JsonObject> messages = new ArrayList<>(), reports = new ArrayList<>();
        for (JsonObject m : folder(user, "Inbox", null)) {
            JsonObject l = own(m, user, "Inbox");
            Long changed = Store.millis(l.get("Modified")) != null ? Store.millis(l.get("Modified")) : Store.millis(l.get("Sent"));
            if (changed != null && changed <= since) continue;
            JsonObject sender = null;
            for (JsonElement e : m.getAsJsonArray("Listeners")) if (eq(e.getAsJsonObject(), "Type", SENDER)) sender = store.get("Recipients", str(e.getAsJsonObject(), "SystemUserId"));
            messages.add(obj("NotificationId", m.get("MessageId"), "CustomerId", m.has("ToDo") && m.get("ToDo").isJsonObject() ? m.getAsJsonObject("ToDo").get("CustomerId") : null,
                    "Flags", l.get("Read").isJsonNull() ? 3 : 1, "MessageStatus", List.of(l), "Sender", sender == null ? null : sender.get("Name"),
                    "Subject", m.get("Subject"), "ToDoStatus", List.of(), "ValidFrom", l.get("Sent")));
        }
        for (JsonObject p : rows("ProgressReports")) {
            Long t = Store.millis(p.get("CreateDateTime"));
            JsonObject author = p.has("AuthorAddress") && p.get("AuthorAddress").isJsonObject() ? p.getAsJsonObject("AuthorAddress") : null;
            if (t != null && t > since && (author == null || !eq(author, "AddressId", str(user, "AddressId")))) reports.add(obj("ClientId", p.get("ClientId")));
        }
        // visits of the user's resource changed since (their "Modified" stamp) as schedule (0) change tracking
        List<JsonObject> changes = new ArrayList<>();
        Set<String> visits = values(store.where("PlannedTimeResources", "ResourceId", str(user, "ResourceId")), "PlannedTimeId");
        for (JsonObject pt : store.where("PlannedTimes", o -> visits.contains(str(o, "PlannedTimeId").toLowerCase()))) {
            Long t = Store.millis(pt.get("Modified"));
            if (t != null && t > since) changes.add(obj("NotificationId", UUID.nameUUIDFromBytes((str(pt, "PlannedTimeId") + t).getBytes(StandardCharsets.UTF_8)).toString(), "Type", 0, "AffectedStart", pt.get("StartDateTime"), "AffectedEnd", pt.get("EndDateTime"), "DateTime", pt.get("Modified")));
        }
        return json(obj("DateTime", now(), "ChangeTrackNotifications", changes, "RootMessageNotifications", messages, "ProgressReportNotifications", reports));
    }

    // ---- locks

    /** Grants the lock when free or already the caller's (CreatedBy null); else reports the holder (ObjectExistsAlready). */
    private Res requestLock(Req r) {
        String me = str(user(r), "SystemUserId");
        JsonObject l = locks.computeIfAbsent(lockKey(r.q("token"), r.q("objectId")), k -> obj("LockId", UUID.randomUUID().toString(), "CreatedBy", me, "Confirmed", false));
        boolean mine = eq(l, "CreatedBy", me);
        return json(obj("StatusCode", mine ? 0 : 2700, "Description", null, "LockId", l.get("LockId"), "CreatedBy", mine ? null : l.get("CreatedBy")));
    }

    // ---- documents

    /** DocumentsMetadata of the documents given, or of one address: links, folders and documents. */
    private JsonObject documents(Set<String> documentIds, String addressId) {
        JsonArray links = addressId != null ? array(store.where("AddressDocuments", "AddressId", addressId)) : byIds("AddressDocuments", "DocumentId", documentIds);
        Set<String> addresses = addressId != null ? one(addressId) : values(links, "AddressId");
        JsonArray folders = byIds("AddressFolders", "AddressId", addresses);
        return obj("AddressIds", addresses, "AddressFolders", folders, "DocumentFolders", byIds("DocumentFolders", "DocumentFolderId", values(folders, "DocumentFolderId")),
                "AddressDocuments", links, "Documents", byIds("Documents", "DocumentId", values(links, "DocumentId")));
    }

    /** DocumentMetadata: moves a document to another folder or renames it. */
    private Res updateDocument(Req r) {
        JsonObject d = store.get("Documents", r.g(1)), meta = r.json().getAsJsonObject();
        if (d == null) return result(2500, "no such document");
        synchronized (store) {
            if (str(meta, "DocumentFolderId") != null) d.add("DocumentFolderId", meta.get("DocumentFolderId"));
            if (str(meta, "FileName") != null) d.add("Filename", meta.get("FileName"));
            d.addProperty("UpdateDateTime", now());
        }
        return ok();
    }

    private Res deleteDocument(Req r) {
        synchronized (store) {
            boolean gone = store.delete("Documents", r.g(1));
            store.delete("DocumentBlobs", r.g(1));
            store.table("AddressDocuments").asList().removeIf(e -> eq(e.getAsJsonObject(), "DocumentId", r.g(1)));
            return gone ? ok() : result(2500, "no such document");
        }
    }

    /** A file upload: the bytes, the document row and its link to the address. */
    private Res uploadDocument(Req r) {
        String documentId = r.q("documentId"), fileName = String.valueOf(r.q("fileName"));
        if (documentId == null || r.q("addressId") == null) return result(2100, "addressId and documentId required");
        int dot = fileName.lastIndexOf('.');
        synchronized (store) {
            store.upsert("Documents", obj("DocumentId", documentId, "DocumentFolderId", r.q("folderId"), "Filename", dot < 0 ? fileName : fileName.substring(0, dot),
                    "FileExtension", dot < 0 ? "" : fileName.substring(dot + 1), "Size", r.bytes.length, "UpdateDateTime", now(),
                    "FileCreatorSystemUserId", user(r).get("SystemUserId"), "ShouldBeAvailableOffline", false));
            store.upsert("AddressDocuments", obj("AddressId", r.q("addressId"), "DocumentId", documentId));
            store.upsert("DocumentBlobs", obj("DocumentId", documentId, "Data", Base64.getEncoder().encodeToString(r.bytes)));
        }
        return ok();
    }

    /**
     * AttributeFormDefinitionPackage: the attribute form definitions (all, or the one asked for) and the
     * attributes held, by classification and token (each "Attributes" row has its ClassificationId).
     */
    private JsonObject attributeForms(String formDefinitionId) {
        List<JsonObject> forms = formDefinitionId == null ? rows("AttributeFormDefinitions") : store.where("AttributeFormDefinitions", "FormDefinitionId", formDefinitionId);
        Map<String, List<JsonObject>> byClassification = new LinkedHashMap<>();
        for (JsonObject a : rows("Attributes"))
            byClassification.computeIfAbsent(str(a, "ClassificationId"), k -> new ArrayList<>()).add(obj("AssessmentToken", a.get("Token"), "Attribute", a));
        // an attribute shared by several classifications (one answer, its value ids the same) under each one's token
        for (JsonObject m : rows("AssessmentTokenMappings"))
            byClassification.computeIfAbsent(str(m, "ClassificationId"), k -> new ArrayList<>()).add(obj("AssessmentToken", m.get("AssessmentToken"), "Attribute", store.get("Attributes", str(m, "AttributeId"))));
        List<JsonObject> mappings = new ArrayList<>();
        byClassification.forEach((c, m) -> mappings.add(obj("ClassificationId", c, "AssessmentTokenToAttributeMappings", m)));
        return obj("FormDefinitions", forms, "ClassificationToAssessmentTokenToAttributeMappings", mappings, "HcCmhAndSdaTokenMappings", List.of(), "Timestamp", null);
    }

    /** Catalogs the app must (re)load (not held by it or another token) and those it holds that are gone. */
    private Res checkDiagnosisCatalogs(Req r) {
        Map<String, String> app = new LinkedHashMap<>();
        if (r.json().isJsonArray())
            for (JsonElement e : r.json().getAsJsonArray()) app.put(str(e.getAsJsonObject(), "ClassificationId").toLowerCase(Locale.ROOT), str(e.getAsJsonObject(), "Token"));
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("DiagnosisCatalogs")) {
            String token = app.remove(str(c, "ClassificationId").toLowerCase(Locale.ROOT));
            if (token == null || !token.equals(str(c, "Token")))
                out.add(obj("ClassificationId", c.get("ClassificationId"), "UpdateInformation", 1, "Token", c.get("Token")));
        }
        app.forEach((id, token) -> out.add(obj("ClassificationId", id, "UpdateInformation", 0, "Token", token)));
        return json(obj("StatusCode", 0, "Description", null, "CatalogCheckResults", out));
    }

    // ---- BESA

    /** Terminates (locks) or reopens a BESA assessment. */
    private Res besaLock(Req r, boolean lock) {
        JsonObject a = store.get("BesaAssessments", r.g(1));
        if (a == null) return result(2500, "no such assessment");
        synchronized (store) {
            a.addProperty("LockDateTime", lock ? now() : null);
            a.addProperty("LockedByName", lock ? str(user(r), "Name") + " " + str(user(r), "FirstName") : null);
        }
        return ok();
    }

    /** The net graphic page of a BESA assessment: its answered items as a table. */
    private Res besaNetGraphic(Req r) {
        JsonObject a = store.get("BesaAssessments", r.g(1));
        if (a == null) return status(404);
        StringBuilder html = new StringBuilder("<html><body><h1>BESA</h1><table>");
        for (Map.Entry<String, JsonElement> e : a.entrySet())
            if (e.getValue().isJsonPrimitive())
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().getAsString().replace("<", "&lt;")).append("</td></tr>");
        return new Res(200, "text/html", html.append("</table></body></html>").toString());
    }

    // ---- eMediplan

    /** The JSON of an eMediplan code: "CHMED16A" + "0" and the JSON, or "1" and the JSON gzipped in Base64. */
    static JsonObject chmed(String code) throws IOException {
        if (code == null || !code.startsWith("CHMED16A") || code.length() < 10) throw new IOException("no eMediplan");
        String body = code.substring(9);
        if (code.charAt(8) == '1')
            try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(body.trim())))) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * Imports an eMediplan: each medicament of the plan is matched by GTIN (IdType 2) or pharmacode (3)
     * to a held medicament and becomes a client medicament from today (PRN = reserve; the doses of its
     * first posology summed); unknown ones are reported. A draft only answers what it would add, else
     * they are stored; the answer is the client's medication package.
     */
    private Res importEmediplan(Req r) {
        JsonObject request = r.json().getAsJsonObject();
        JsonObject plan;
        try {
            plan = chmed(str(request, "data"));
        } catch (Exception e) {
            return new Res(400, "application/json", Store.GSON.toJson(obj("error", obj("code", "InvalidEmediplan", "message", "The code is not an eMediplan."))));
        }
        String client = r.g(1), today = Store.dotNet(startOf(LocalDate.now()));
        boolean draft = eq(request, "draft", "true");
        List<JsonObject> added = new ArrayList<>(), info = new ArrayList<>();
        for (JsonElement e : plan.has("Medicaments") ? plan.getAsJsonArray("Medicaments") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            JsonObject medicament = store.first("Medicaments", eq(m, "IdType", "3") ? "Pharmacode" : "Gtin", str(m, "Id"));
            if (medicament == null) {
                info.add(obj("code", "MedicamentNotFound", "message", "Unknown medicament " + str(m, "Id")));
                continue;
            }
            double dose = 0;
            JsonArray pos = m.has("Pos") ? m.getAsJsonArray("Pos") : new JsonArray();
            if (pos.size() > 0 && pos.get(0).getAsJsonObject().has("D")) for (JsonElement d : pos.get(0).getAsJsonObject().getAsJsonArray("D")) dose += d.getAsDouble();
            JsonObject cm = obj("ClientMedicamentId", UUID.randomUUID().toString(), "ClientId", client, "MedicamentId", medicament.get("MedicamentId"), "AdministeredBy", 3,
                    "DosageQuantity", dose, "BaseQuantity", 1.0, "DosageNote", m.get("AppInstr"), "DayMax", 0.0, "Interval", 1, "IntervalType", eq(m, "PRN", "true") ? 3 : 0,
                    "IntervalDayOfMonth", 0, "PrescribedOn", today, "ValidFrom", today, "ValidThru", null, "CreatedByAppUserName", str(user(r), "Name") + " " + str(user(r), "FirstName"),
                    "ClientMedicamentSchedules", List.of(), "IsBlisterWrapped", false, "Note", m.get("TkgRsn"));
            for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) cm.addProperty("Interval" + day, true);
            added.add(cm);
        }
        if (!draft) for (JsonObject cm : added) store.upsert("ClientMedicaments", cm);
        JsonObject medicationPackage = build(compositeSpec("/Care/ClientMedicament/Client/{id}"), client).getAsJsonObject();
        if (draft) medicationPackage.add("ClientMedicaments", array(added));
        return json(obj("medicationPackage", medicationPackage, "additionalInformation", info));
    }
}
