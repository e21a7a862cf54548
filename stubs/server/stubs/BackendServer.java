// Stands in for the app's backend service (the "service address" of the settings: the paths of
// communication/UrlManager, api/*Service and infrastructure/*/api) and, under /oidc, for the
// OpenID provider (see OidcProvider). A small HTTP server on loopback that answers from what it
// holds (Store, seeded from stubs/server/seed.json) and keeps what the app writes.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
        Map<String, String> query = new LinkedHashMap<>();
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

        JsonElement json() {
            return body == null || body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Res {
        final int status;
        final String type, body;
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
    private static final Pattern ROUTE_VAR = Pattern.compile("\\{id}");

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Store store;
    private final int requestedPort;
    private final List<Rule> rules = new ArrayList<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> locks = new ConcurrentHashMap<>();
    private final OidcProvider oidc;
    private volatile boolean oidcLogin;
    private volatile JsonObject lastUser;
    private HttpServer server;

    public BackendServer() throws IOException {
        this(0);
    }

    public BackendServer(int port) throws IOException {
        this(port, defaultSeed());
    }

    public BackendServer(int port, Path seed) throws IOException {
        requestedPort = port;
        store = new Store(seed);
        JsonObject method = store.seed.getAsJsonObject("authorizationMethod");
        oidcLogin = method != null && method.has("isOidc") && method.get("isOidc").getAsBoolean();
        oidc = new OidcProvider(this);
        registerRules();
    }

    /** stubs.seed system property, else stubs/server/seed.json in the working directory or above. */
    static Path defaultSeed() {
        String p = System.getProperty("stubs.seed");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/seed.json");
            if (Files.exists(f)) return f;
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubs.seed");
    }

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The service address for the app's settings: http://127.0.0.1:port, without trailing slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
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

    /** Places a lock held by another user, as if someone else had opened the object. */
    public String lockAs(String token, String objectId, String systemUserId) {
        JsonObject l = new JsonObject();
        l.addProperty("LockId", UUID.randomUUID().toString());
        l.addProperty("CreatedBy", systemUserId);
        l.addProperty("Confirmed", true);
        locks.put(lockKey(token, objectId), l);
        return Store.str(l, "LockId");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.exchange = ex;
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            r.lower = r.path.toLowerCase(Locale.ROOT);
            String rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery, r.query);
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.query);
            r.user = authenticated(ex.getRequestHeaders().getFirst("Authorization"));
            received.add(new Received(r.method, r.path, rawQuery, r.body, ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("Perigon-Mobile-Lock")));
            res = r.lower.startsWith("/oidc") ? oidc.handle(r) : dispatch(r);
        } catch (Exception e) {
            res = new Res(500, "text/plain", String.valueOf(e));
        }
        String body = res.body == null ? "" : res.body.replace("$base", baseUrl());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type + "; charset=utf-8");
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v.replace("$base", baseUrl())));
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
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    Res json(JsonElement e) {
        return new Res(200, "application/json", gson.toJson(e));
    }

    static Res status(int code) {
        return new Res(code, null, null);
    }

    /** The ServiceResult body that HttpTransceiver's post/put/delete expect. */
    Res result(int statusCode, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", statusCode);
        o.addProperty("Description", description);
        return json(o);
    }

    Res ok() {
        return result(0, null);
    }

    private Res dispatch(Req r) throws Exception {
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

    // ---------------------------------------------------------------- generic: composites, routes, docs

    /** "composites" of the seed: an object whose members are built from tables ("Table:Field" rows whose Field is the path id). */
    private Res composite(Req r) {
        for (JsonElement e : store.seed.getAsJsonArray("composites")) {
            JsonObject c = e.getAsJsonObject();
            Matcher m = pathPattern(c.get("path").getAsString(), false).matcher(r.path);
            if (!m.matches()) continue;
            String id = m.groupCount() > 0 ? m.group(1) : null;
            return json(build(c.get("body"), id, r));
        }
        return null;
    }

    private JsonElement build(JsonElement spec, String id, Req r) {
        if (spec.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : spec.getAsJsonObject().entrySet()) o.add(m.getKey(), build(m.getValue(), id, r));
            return o;
        }
        if (!spec.isJsonPrimitive() || !spec.getAsJsonPrimitive().isString()) return spec;
        String s = spec.getAsString();
        if (s.equals("$id")) return gson.toJsonTree(id);
        boolean single = s.endsWith("!");
        if (single) s = s.substring(0, s.length() - 1);
        String[] parts = s.split(":");
        List<JsonObject> rows = parts.length == 1 ? rows(parts[0]) : store.where(parts[0], parts[1], id);
        if (single) return rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0);
        return Store.array(rows);
    }

    private static Pattern pathPattern(String template, boolean withItem) {
        String rx = ROUTE_VAR.matcher(Pattern.quote(template)).replaceAll("\\\\E([^/]+)\\\\Q");
        return Pattern.compile(rx + (withItem ? "(?:/([^/]+))?" : ""), Pattern.CASE_INSENSITIVE);
    }

    /**
     * "routes" of the seed: a collection path served by a table. GET lists the rows (of the parent
     * given by {id}, optionally within from/to on a date field) or one row by id; POST and PUT
     * store the body by the table's key; DELETE removes the row.
     */
    private Res route(Req r) {
        for (JsonElement e : store.seed.getAsJsonArray("routes")) {
            JsonObject route = e.getAsJsonObject();
            String template = route.get("path").getAsString();
            boolean hasParent = template.contains("{id}");
            Matcher m = pathPattern(template, true).matcher(r.path);
            if (!m.matches()) continue;
            String table = route.get("table").getAsString();
            String parentField = Store.str(route, "parent");
            String parentId = hasParent ? m.group(1) : null;
            String itemId = m.group(hasParent ? 2 : 1);
            switch (r.method) {
                case "GET": {
                    if (itemId != null) {
                        JsonObject row = store.get(table, itemId);
                        return row == null ? status(404) : json(row);
                    }
                    List<JsonObject> rows = parentField == null ? rows(table) : store.where(table, parentField, parentId);
                    String range = Store.str(route, "range");
                    if (range != null) rows = inRange(rows, range, day(r.q("from")), day(r.q("to")));
                    String text = r.q("q") != null ? r.q("q") : r.q("contains");
                    if (route.has("search") && text != null)
                        rows.removeIf(o -> !contains(text, fieldsOf(o, route.get("search").getAsString())));
                    return json(Store.array(rows));
                }
                case "POST":
                case "PUT": {
                    JsonElement body = r.json();
                    if (!body.isJsonObject()) return ok();
                    JsonObject row = body.getAsJsonObject();
                    if (itemId != null && !row.has(store.key(table))) row.addProperty(store.key(table), itemId);
                    if (parentField != null && parentId != null && Store.str(row, parentField) == null) row.addProperty(parentField, parentId);
                    store.upsert(table, row);
                    return ok();
                }
                case "DELETE":
                    if (itemId == null) return status(405);
                    return store.delete(table, itemId) ? ok() : result(2500, "not found");
                default:
                    return status(405);
            }
        }
        return null;
    }

    private List<JsonObject> inRange(List<JsonObject> rows, String field, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            Long t = Store.millis(o.get(field));
            if (t == null) continue;
            if (from != null && t < startOf(from)) continue;
            if (to != null && t >= startOf(to.plusDays(1))) continue;
            out.add(o);
        }
        return out;
    }

    /** Paths no table serves: GET reads the document held under the path, writes replace or append it. */
    private Res fallback(Req r) {
        String key = r.lower;
        synchronized (store) {
            switch (r.method) {
                case "GET": {
                    JsonElement d = store.docs.get(key);
                    if (d == null) return status(404);
                    return d.isJsonPrimitive() ? new Res(200, "application/json", gson.toJson(d)) : json(d);
                }
                case "PUT":
                    store.docs.put(key, r.json());
                    return ok();
                case "POST": {
                    JsonElement d = store.docs.get(key);
                    JsonArray list = d != null && d.isJsonArray() ? d.getAsJsonArray() : new JsonArray();
                    list.add(r.json());
                    store.docs.put(key, list);
                    return ok();
                }
                case "DELETE": {
                    boolean gone = store.docs.remove(key) != null;
                    String last = r.path.substring(r.path.lastIndexOf('/') + 1);
                    if (isUuid(last)) gone |= store.deleteAnywhere(last);
                    return gone ? ok() : result(2500, "not found");
                }
                default:
                    return status(405);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String fieldsOf(JsonObject o, String fields) {
        StringBuilder sb = new StringBuilder();
        for (String f : fields.split(",")) sb.append(' ').append(Store.str(o, f.trim()));
        return sb.toString();
    }

    static boolean isUuid(String s) {
        try {
            UUID.fromString(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static long startOf(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static String now() {
        return Store.dotNet(System.currentTimeMillis());
    }

    /** A day from a query value: dd.MM.yyyy, yyyy-MM-dd or an ISO date-time. */
    static LocalDate day(String v) {
        if (v == null || v.isBlank()) return null;
        if (v.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}.*")) return LocalDate.parse(v.substring(0, v.indexOf('.', 3) + 5), DateTimeFormatter.ofPattern("d.M.yyyy"));
        if (v.length() >= 10) return LocalDate.parse(v.substring(0, 10));
        return null;
    }

    static LocalDateTime dateTime(String v) {
        if (v == null || v.isBlank()) return null;
        return v.length() > 10 ? LocalDateTime.parse(v.length() > 23 ? v.substring(0, 23) : v) : day(v).atStartOfDay();
    }

    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** Every word of the query occurs in one of the texts (accent- and case-folded). */
    static boolean contains(String query, String... texts) {
        String all = fold(String.join(" ", java.util.Arrays.stream(texts).map(t -> t == null ? "" : t).toArray(String[]::new)));
        for (String w : fold(query).trim().split("[\\s+]+")) if (!w.isEmpty() && !all.contains(w)) return false;
        return true;
    }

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

    /** The employee a request's Authorization header names (Basic login:SHA1 or an OIDC Bearer token), else null. */
    JsonObject authenticated(String header) {
        if (header == null) return null;
        if (header.regionMatches(true, 0, "Basic ", 0, 6)) {
            String decoded = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int i = decoded.indexOf(':');
            if (i < 0) return null;
            JsonObject emp = employeeByLogin(decoded.substring(0, i));
            String password = Store.str(emp, "Password");
            return password != null && sha1Hex(password).equalsIgnoreCase(decoded.substring(i + 1)) ? emp : null;
        }
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) return employeeByLogin(oidc.loginOfAccessToken(header.substring(7).trim()));
        return null;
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

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    private JsonArray byIds(String table, String field, Set<String> ids) {
        return Store.array(store.where(table, o -> {
            String v = Store.str(o, field);
            return v != null && ids.contains(v.toLowerCase(Locale.ROOT));
        }));
    }

    private static Set<String> values(Iterable<? extends JsonElement> rows, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v == null || v.isJsonNull()) continue;
            if (v.isJsonArray()) v.getAsJsonArray().forEach(x -> out.add(x.getAsString().toLowerCase(Locale.ROOT)));
            else out.add(v.getAsString().toLowerCase(Locale.ROOT));
        }
        return out;
    }

    // ---------------------------------------------------------------- specific handlers

    private void on(String method, String regex, Handler h) {
        rules.add(new Rule(method, regex, h));
    }

    private void registerRules() {
        on("GET", "/System/AuthorizationMethod", this::authorizationMethod);
        on("GET", "/System/Authenticate", this::authenticate);
        on("POST", "/v2\\.0/identity/me/password", this::changePassword);
        on("GET", "/Dispo/Schedules", this::schedule);
        on("GET", "/Dispo/PlannedTimes/Details/([^/]+)", this::plannedTimeDetails);
        on("GET", "/Addresses/Search", r -> addressSearch(r, r.q("type")));
        on("GET", "/Addresses", r -> r.q("contains") == null ? null : addressSearch(r, "cm"));
        on("GET", "/Addresses/([^/]+)/Details", this::addressDetails);
        on("GET", "/Addresses/([^/]+)/Contacts", r -> json(contacts(Collections.singleton(r.g(1).toLowerCase()))));
        on("GET", "/Employees/([^/]+)/OfflinePackage/Contacts", r -> json(contacts(values(customersOf(r.g(1)), "AddressId"))));
        on("GET", "/Employees/([^/]+)/Details", this::employeeDetails);
        on("GET", "/Customers/([^/]+)/Details", this::customerDetails);
        on("GET", "/Customers", r -> r.q("addressId") == null ? null : json(Store.orNull(store.first("Customers", "AddressId", r.q("addressId")))));
        on("GET", "/Employees/([^/]+)/WorkReports", this::workReports);
        on("GET", "/Employees/([^/]+)/DayTotals", this::dayTotals);
        on("POST", "/Employees/([^/]+)/ApproveWorkReports", this::approveWorkReports);
        on("GET", "/Employees/([^/]+)/Notifications", this::notifications);
        on("GET", "/Products", this::productSearch);
        on("GET", "/Messages/Inbox/UnreadCount", r -> json(gson.toJsonTree(folder(user(r), "Inbox", null).stream().filter(m -> own(m, user(r), "Inbox").get("Read").isJsonNull()).count())));
        on("GET", "/Messages/(Inbox|Sent)(?:/([^/]+))?", this::messageFolder);
        on("*", "/Messages/([^/]+)/(Read|ConfirmReceipt)", this::markMessage);
        on("PUT", "/Messages/([^/]+)/ToDo/(Assume|Complete|Reject|Return)", this::toDoAction);
        on("DELETE", "/Messages/(Inbox|Sent)/([^/]+)", this::deleteMessage);
        on("POST", "/Messages", this::sendMessage);
        on("GET", "/System/Recipients", r -> json(Store.array(store.where("Recipients", o -> contains(r.q("token"), Store.str(o, "Name"), Store.str(o, "FirstName"), Store.str(o, "LastName"))))));
        on("GET", "/System/Locks", this::lockInfo);
        on("POST", "/System/Locks", this::requestLock);
        on("PUT", "/System/Locks/([^/]+)", this::confirmLock);
        on("DELETE", "/System/Locks/([^/]+)", r -> locks.values().removeIf(l -> Store.eq(l, "LockId", r.g(1))) ? ok() : result(2500, "no such lock"));
        on("POST", "/System/Logout", r -> ok());
        on("GET", "/Customers/DefaultCustomer", r -> json(Store.orNull(store.first("Customers", "IsDefault", "true"))));
        on("GET", "/Employees/([^/]+)/Customers/Favorites", r -> json(favourites(r.g(1))));
        on("GET", "/Employees/([^/]+)/OfflinePackage", this::offlinePackage);
        on("GET", "/Employees/([^/]+)/OfflinePackage/ClientMedicament", r -> json(merged("/Care/ClientMedicament/Client/{id}", values(customersOf(r.g(1)), "ClientId"))));
    }

    /** CustomerFavourites of an employee: the customers of the planned times and their addresses. */
    private JsonObject favourites(String employeeRef) {
        JsonArray customers = Store.array(customersOf(employeeRef));
        JsonObject f = new JsonObject();
        f.add("Adresses", byIds("Addresses", "AddressId", values(customers, "AddressId")));
        f.add("Customers", customers);
        return f;
    }

    /** The seed's composite body for a path template. */
    private JsonElement compositeSpec(String template) {
        for (JsonElement e : store.seed.getAsJsonArray("composites"))
            if (e.getAsJsonObject().get("path").getAsString().equalsIgnoreCase(template)) return e.getAsJsonObject().get("body");
        throw new IllegalStateException("no composite " + template);
    }

    /** One composite built for several ids, its arrays joined. */
    private JsonObject merged(String template, Set<String> ids) {
        JsonObject out = new JsonObject();
        for (String id : ids) {
            JsonElement one = build(compositeSpec(template), id, null);
            for (Map.Entry<String, JsonElement> m : one.getAsJsonObject().entrySet()) {
                if (!m.getValue().isJsonArray()) continue;
                if (!out.has(m.getKey())) out.add(m.getKey(), new JsonArray());
                for (JsonElement x : m.getValue().getAsJsonArray()) if (!out.getAsJsonArray(m.getKey()).contains(x)) out.getAsJsonArray(m.getKey()).add(x);
            }
        }
        return out;
    }

    /** OfflinePackage of an employee's customers: care plans, progress reports, assessments, notes and favourites. */
    private Res offlinePackage(Req r) {
        List<JsonObject> customers = customersOf(r.g(1));
        Set<String> clients = values(Store.array(customers), "ClientId");
        JsonArray carePlans = new JsonArray();
        for (String c : clients) carePlans.add(build(compositeSpec("/Customers/{id}/CarePlan"), c, r));
        JsonObject reports = new JsonObject();
        reports.add("ProgressReports", byIds("ProgressReports", "ClientId", clients));
        reports.add("ProgressReportGroups", Store.array(rows("ProgressReportGroups")));
        JsonObject notes = merged("/Addresses/{id}/Notes", values(Store.array(customers), "AddressId"));
        JsonObject p = new JsonObject();
        p.add("ProgressReportsPackage", reports);
        p.add("CarePlans", carePlans);
        p.add("Assessments", byIds("Assessments", "ClientId", clients));
        p.add("CustomerFavourites", favourites(r.g(1)));
        p.add("NotesPackage", notes);
        return json(p);
    }

    private Res authorizationMethod(Req r) {
        JsonObject m = copy(store.seed.getAsJsonObject("authorizationMethod"));
        m.addProperty("isOidc", oidcLogin);
        m.addProperty("authority", oidcLogin ? "$base/oidc" : null);
        return json(m);
    }

    /** AuthenticationResult for the user of the Authorization header; 401 when it names nobody. */
    private Res authenticate(Req r) {
        JsonObject emp = r.user;
        if (emp == null) return new Res(401, "application/json", gson.toJson(JsonParser.parseString("{\"StatusCode\":1000,\"Description\":\"Unauthorized\"}")));
        lastUser = emp;
        JsonObject serviceUser = copy(emp);
        serviceUser.remove("Password");
        serviceUser.remove("MustChangePassword");
        JsonObject result = new JsonObject();
        result.addProperty("Success", true);
        result.addProperty("MailConfigured", false);
        result.add("Message", JsonNull.INSTANCE);
        result.addProperty("ServerDateTime", now());
        result.add("ServiceUser", serviceUser);
        result.add("Configuration", copy(store.seed.getAsJsonObject("configuration")));
        result.addProperty("MustChangePassword", emp.has("MustChangePassword") && emp.get("MustChangePassword").getAsBoolean());
        result.addProperty("UpdateMandatory", false);
        return json(result);
    }

    private Res changePassword(Req r) {
        JsonObject emp = r.user;
        if (emp == null) return status(401);
        String next = Store.str(r.json().getAsJsonObject(), "newPassword");
        if (next == null || next.length() < 4) return new Res(400, "application/json", "{\"error\":{\"code\":\"PasswordDoesNotMeetPolicy\",\"message\":\"Password too short\"}}");
        synchronized (store) {
            emp.addProperty("Password", next);
            emp.addProperty("MustChangePassword", false);
        }
        return status(204);
    }

    private List<JsonObject> customersOf(String employeeRef) {
        JsonObject emp = employeeByRef(employeeRef);
        Set<String> resources = Collections.singleton(String.valueOf(Store.str(emp, "ResourceId")).toLowerCase());
        Set<String> pts = values(byIds("PlannedTimeResources", "ResourceId", resources), "PlannedTimeId");
        Set<String> taskSchedules = values(byIds("PlannedTimes", "PlannedTimeId", pts), "TaskScheduleId");
        Set<String> tasks = values(byIds("TaskSchedules", "TaskScheduleId", taskSchedules), "TaskId");
        Set<String> contexts = values(byIds("Tasks", "TaskId", tasks), "WorkContextId");
        List<JsonObject> out = new ArrayList<>();
        byIds("Customers", "WorkContextId", contexts).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** An employee by SystemUserId, ResourceId, AddressId, EmployeeId (ResId) or login. */
    JsonObject employeeByRef(String ref) {
        for (String f : new String[]{"SystemUserId", "ResourceId", "AddressId", "EmployeeId", "LoginName"}) {
            JsonObject e = store.first("Employees", f, ref);
            if (e != null) return e;
        }
        return null;
    }

    /** The schedule of a resource: planned times of the days asked with everything they refer to. */
    private Res schedule(Req r) {
        LocalDate from = day(r.q("date"));
        LocalDate to = r.q("dateTo") != null ? day(r.q("dateTo")) : from;
        String module = r.q("module");
        Set<String> res = Collections.singleton(String.valueOf(r.q("resourceId")).toLowerCase());
        Set<String> ids = values(store.where("PlannedTimeResources", o -> res.contains(String.valueOf(Store.str(o, "ResourceId")).toLowerCase()) && Store.str(o, "Cancelled") == null), "PlannedTimeId");
        List<JsonObject> pts = inRange(store.where("PlannedTimes", o -> ids.contains(Store.str(o, "PlannedTimeId").toLowerCase())), "StartDateTime", from, to);
        if ("Roster".equalsIgnoreCase(module)) pts.removeIf(o -> !"1".equals(Store.str(o, "Module")));
        if ("Schedule".equalsIgnoreCase(module)) pts.removeIf(o -> "1".equals(Store.str(o, "Module")));
        return json(scheduleOf(pts));
    }

    private JsonObject scheduleOf(List<JsonObject> plannedTimes) {
        JsonArray pts = Store.array(plannedTimes);
        Set<String> ptIds = values(pts, "PlannedTimeId");
        JsonArray taskSchedules = byIds("TaskSchedules", "TaskScheduleId", values(pts, "TaskScheduleId"));
        JsonArray tasks = byIds("Tasks", "TaskId", values(taskSchedules, "TaskId"));
        JsonArray customers = byIds("Customers", "WorkContextId", values(tasks, "WorkContextId"));
        JsonArray ptResources = byIds("PlannedTimeResources", "PlannedTimeId", ptIds);
        JsonArray ptProducts = byIds("PlannedTimeProducts", "PlannedTimeId", ptIds);
        Set<String> addressIds = values(customers, "AddressId");
        addressIds.addAll(values(tasks, "PlaceOfActionAddressId"));
        JsonArray resources = byIds("Resources", "ResourceId", values(ptResources, "ResourceId"));
        addressIds.addAll(values(resources, "AddressId"));
        JsonArray careLinks = byIds("CarePlanTaskPlannedTimes", "PlannedTimeId", ptIds);
        JsonArray links = new JsonArray();
        for (String pt : ptIds) {
            JsonArray taskIds = new JsonArray();
            for (JsonElement e : careLinks) if (Store.eq(e.getAsJsonObject(), "PlannedTimeId", pt)) taskIds.add(e.getAsJsonObject().get("CarePlanTaskId"));
            if (taskIds.size() == 0) continue;
            JsonObject kv = new JsonObject();
            kv.addProperty("Key", pt);
            kv.add("Value", taskIds);
            links.add(kv);
        }
        JsonObject s = new JsonObject();
        s.add("PlannedTimes", pts);
        s.add("TaskSchedules", taskSchedules);
        s.add("Tasks", tasks);
        s.add("Customers", customers);
        s.add("Products", byIds("Products", "ProductId", values(ptProducts, "ProductId")));
        s.add("Addresses", byIds("Addresses", "AddressId", addressIds));
        s.add("Resources", resources);
        s.add("DispoSymbols", byIds("DispoSymbols", "DispoSymbolId", values(pts, "DispoSymbolIds")));
        s.add("PlannedTimeToProductLinks", ptProducts);
        s.add("PlannedTimeToResourceLinks", ptResources);
        s.add("CarePlanTaskPlannedTimes", careLinks);
        s.add("PlannedTimeToCarePlanTaskLinks", links);
        return s;
    }

    private Res plannedTimeDetails(Req r) {
        JsonObject pt = store.get("PlannedTimes", r.g(1));
        if (pt == null) return status(404);
        JsonObject s = scheduleOf(Collections.singletonList(pt));
        JsonObject d = new JsonObject();
        d.add("PlannedTime", pt);
        JsonArray customers = s.getAsJsonArray("Customers");
        d.add("Customer", customers.size() == 0 ? JsonNull.INSTANCE : customers.get(0));
        d.add("Addresses", s.get("Addresses"));
        d.add("Products", s.get("Products"));
        d.add("Resources", s.get("Resources"));
        d.add("PlannedTimeResources", s.get("PlannedTimeToResourceLinks"));
        JsonArray employees = new JsonArray();
        for (JsonElement e : byIds("Employees", "ResourceId", values(s.getAsJsonArray("Resources"), "ResourceId"))) employees.add(employeeView(e.getAsJsonObject()));
        d.add("Employees", employees);
        JsonArray careTasks = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("CarePlanTaskPlannedTimes")) careTasks.add(e.getAsJsonObject().get("CarePlanTaskId"));
        d.add("CarePlanTaskIds", careTasks);
        return json(d);
    }

    /** data.entity.Employee form of an employee row. */
    private static JsonObject employeeView(JsonObject emp) {
        JsonObject e = new JsonObject();
        e.add("AddressId", emp.get("AddressId"));
        e.add("AdrId", emp.get("AddressNumber"));
        e.add("ResId", emp.get("EmployeeId"));
        e.add("ResourceId", emp.get("ResourceId"));
        e.add("EmployeeId", emp.get("SystemUserId"));
        return e;
    }

    /** AddressSearchItem rows matching "contains"; type cm = customers, em = employees, any other = addresses of that role. */
    private Res addressSearch(Req r, String type) {
        String query = r.q("contains");
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        int count = r.q("count") == null ? Integer.MAX_VALUE : Integer.parseInt(r.q("count"));
        String group = r.q("resourceGroupFilter");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : rows("Addresses")) {
            String id = Store.str(a, "AddressId");
            JsonObject customer = store.first("Customers", "AddressId", id);
            JsonObject employee = store.first("Employees", "AddressId", id);
            boolean roleMatches = type == null || type.isEmpty()
                    || ("cm".equalsIgnoreCase(type) && customer != null)
                    || ("em".equalsIgnoreCase(type) && employee != null)
                    || values(Collections.singletonList(a), "Roles").contains(type.toLowerCase());
            if (!roleMatches || !contains(query, Store.str(a, "FirstName"), Store.str(a, "LastName"), Store.str(a, "Street"), Store.str(a, "City"), Store.str(a, "PostalCode"))) continue;
            JsonObject resource = customer == null ? null : store.get("Resources", Store.str(customer, "ResourceId"));
            JsonArray groups = new JsonArray();
            if (resource != null && resource.has("ResourceGroupAssignments"))
                for (JsonElement g : resource.getAsJsonArray("ResourceGroupAssignments")) groups.add(g.getAsJsonObject().get("ResourceGroupId"));
            if (group != null && !group.isEmpty() && !values(Collections.singletonList(wrap("g", groups)), "g").contains(group.toLowerCase())) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"AddressId", "AdrId", "City", "Extension", "FirstName", "LastName", "PostalCode", "Street", "Title", "Prefix"}) item.add(f, Store.orNull(a.get(f)));
            item.add("ResId", employee == null ? JsonNull.INSTANCE : employee.get("EmployeeId"));
            item.add("ClientId", customer == null ? JsonNull.INSTANCE : customer.get("ClientId"));
            item.add("PrjId", customer == null ? JsonNull.INSTANCE : customer.get("PrjId"));
            item.add("CustomerResourceId", customer == null ? JsonNull.INSTANCE : customer.get("ResourceId"));
            item.add("CustomerResourceGroupIds", groups);
            hits.add(item);
        }
        hits.sort((x, y) -> (Store.str(x, "LastName") + " " + Store.str(x, "FirstName")).compareToIgnoreCase(Store.str(y, "LastName") + " " + Store.str(y, "FirstName")));
        return json(Store.array(hits.subList(Math.min(offset, hits.size()), (int) Math.min(hits.size(), (long) offset + count))));
    }

    private static JsonObject wrap(String name, JsonElement e) {
        JsonObject o = new JsonObject();
        o.add(name, e);
        return o;
    }

    private Res addressDetails(Req r) {
        JsonObject a = store.get("Addresses", r.g(1));
        if (a == null) return status(404);
        JsonObject d = new JsonObject();
        d.add("Address", a);
        d.add("Contacts", Store.array(store.where("AddressContacts", "AddressId", r.g(1))));
        return json(d);
    }

    /** ContactContainer of addresses: their contacts, relations and the related addresses, employees and projects. */
    private JsonObject contacts(Set<String> addressIds) {
        JsonArray relations = byIds("AddressRelations", "SourceAddressId", addressIds);
        Set<String> all = new HashSet<>(addressIds);
        all.addAll(values(relations, "TargetAddressId"));
        JsonArray employees = new JsonArray(), projects = new JsonArray();
        for (JsonElement e : byIds("Employees", "AddressId", all)) {
            JsonObject o = new JsonObject();
            o.add("addressId", e.getAsJsonObject().get("AddressId"));
            o.add("employeeId", e.getAsJsonObject().get("EmployeeId"));
            employees.add(o);
        }
        for (JsonElement e : byIds("Customers", "AddressId", all)) {
            JsonObject o = new JsonObject();
            o.add("addressId", e.getAsJsonObject().get("AddressId"));
            o.add("projectId", e.getAsJsonObject().get("PrjId"));
            projects.add(o);
        }
        JsonObject c = new JsonObject();
        c.add("Addresses", byIds("Addresses", "AddressId", all));
        c.add("Contacts", byIds("Contacts", "AddressId", all));
        c.add("Employees", employees);
        c.add("Projects", projects);
        c.add("AddressRelations", relations);
        return c;
    }

    private Res employeeDetails(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        if (emp == null) return status(404);
        String resourceId = Store.str(emp, "ResourceId");
        JsonArray links = Store.array(store.where("PlannedTimeResources", "ResourceId", resourceId));
        List<JsonObject> pts = inRange(store.where("PlannedTimes", o -> values(links, "PlannedTimeId").contains(Store.str(o, "PlannedTimeId").toLowerCase())), "StartDateTime", LocalDate.now(), LocalDate.now().plusDays(7));
        JsonObject d = new JsonObject();
        d.add("Addresses", byIds("Addresses", "AddressId", Collections.singleton(Store.str(emp, "AddressId").toLowerCase())));
        d.add("ResId", emp.get("EmployeeId"));
        d.add("ResourceId", emp.get("ResourceId"));
        d.add("Resources", Store.array(store.where("Resources", "ResourceId", resourceId)));
        d.add("PlannedTimes", Store.array(pts));
        d.add("PlannedTimeResources", byIds("PlannedTimeResources", "PlannedTimeId", values(Store.array(pts), "PlannedTimeId")));
        d.addProperty("Pd", false);
        return json(d);
    }

    /** CustomerDetails of a client: the customer, its resource and its planned times of the coming week. */
    private Res customerDetails(Req r) {
        JsonObject c = store.first("Customers", "ClientId", r.g(1));
        if (c == null) c = store.first("Customers", "AddressId", r.g(1));
        if (c == null) return status(404);
        Set<String> tasks = values(store.where("Tasks", "WorkContextId", Store.str(c, "WorkContextId")), "TaskId");
        Set<String> schedules = values(byIds("TaskSchedules", "TaskId", tasks), "TaskScheduleId");
        List<JsonObject> pts = inRange(store.where("PlannedTimes", o -> schedules.contains(String.valueOf(Store.str(o, "TaskScheduleId")).toLowerCase())), "StartDateTime", LocalDate.now(), LocalDate.now().plusDays(7));
        JsonObject d = new JsonObject();
        d.add("Customer", c);
        d.add("Resource", Store.orNull(store.get("Resources", Store.str(c, "ResourceId"))));
        d.add("PlannedTimes", Store.array(pts));
        d.add("PlannedTimeResources", byIds("PlannedTimeResources", "PlannedTimeId", values(Store.array(pts), "PlannedTimeId")));
        d.add("DoctorsCertificates", Store.array(store.where("DoctorsCertificates", "ClientId", Store.str(c, "ClientId"))));
        d.add("RelatedAddresses", Store.array(store.where("RelatedAddresses", "ClientId", Store.str(c, "ClientId"))));
        d.add("PartialInvoiceDefinitions", new JsonArray());
        d.add("InvoiceAddress", Store.orNull(store.get("Addresses", Store.str(c, "AddressId"))));
        d.addProperty("Pd", false);
        return json(d);
    }

    /** WorkReport of an employee (ResId) for date..dateTo: its items with their groups, customers and products. */
    private Res workReports(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        String resId = emp == null ? r.g(1) : Store.str(emp, "EmployeeId");
        LocalDate from = day(r.q("date")), to = r.q("dateTo") == null ? from : day(r.q("dateTo"));
        JsonArray items = Store.array(inRange(store.where("WorkReportItems", "EmployeeId", resId), "StartDateTime", from, to));
        JsonArray customers = byIds("Customers", "PrjId", values(items, "ProjectId"));
        JsonObject w = new JsonObject();
        w.add("WorkReportItems", items);
        w.add("WorkReportGroups", byIds("WorkReportGroups", "WorkReportGroupId", values(items, "WorkReportGroupId")));
        w.add("Customers", customers);
        w.add("CustomerAddresses", byIds("Addresses", "AddressId", values(customers, "AddressId")));
        w.add("Products", byIds("Products", "ArtId", values(items, "ProductId")));
        return json(w);
    }

    private static double minutes(JsonObject item) {
        String type = Store.str(item, "QuantityType");
        if (type != null && !type.equals("0") && !type.equals("1")) return 0;
        double q = item.has("Quantity") && !item.get("Quantity").isJsonNull() ? item.get("Quantity").getAsDouble() : 0;
        double f = item.has("ScaleFactor") && !item.get("ScaleFactor").isJsonNull() ? item.get("ScaleFactor").getAsDouble() : 1;
        return q * f;
    }

    /** DayTotals of the days with unchecked (New) items: minutes with a customer, without, and travel. */
    private Res dayTotals(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        String resId = emp == null ? r.g(1) : Store.str(emp, "EmployeeId");
        String transit = Store.str(emp, "TransitProductId");
        TreeMap<LocalDate, double[]> days = new TreeMap<>();
        for (JsonObject i : store.where("WorkReportItems", o -> Store.eq(o, "EmployeeId", resId) && Store.eq(o, "Status2", "1000"))) {
            Long t = Store.millis(i.get("StartDateTime"));
            if (t == null) continue;
            double[] sum = days.computeIfAbsent(java.time.Instant.ofEpochMilli(t).atZone(ZONE).toLocalDate(), d -> new double[3]);
            int slot = transit != null && Store.eq(i, "ProductId", transit) ? 2 : Store.str(i, "ProjectId") != null ? 0 : 1;
            sum[slot] += minutes(i);
        }
        JsonArray out = new JsonArray();
        days.forEach((d, sum) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Date", Store.dotNet(startOf(d)));
            o.addProperty("ExternalMinutesWorked", sum[0]);
            o.addProperty("InternalMinutesWorked", sum[1]);
            o.addProperty("TransitMinutes", sum[2]);
            o.addProperty("IsDailyStressLevelRequired", false);
            o.addProperty("ExistConflicts", false);
            out.add(o);
        });
        return json(out);
    }

    /** Marks the employee's New items up to "Through" as EmployeeChecked. */
    private Res approveWorkReports(Req r) {
        JsonObject emp = employeeByRef(r.g(1));
        String resId = emp == null ? r.g(1) : Store.str(emp, "EmployeeId");
        Long through = Store.millis(r.json().getAsJsonObject().get("Through"));
        synchronized (store) {
            for (JsonObject i : store.where("WorkReportItems", o -> Store.eq(o, "EmployeeId", resId) && Store.eq(o, "Status2", "1000"))) {
                Long t = Store.millis(i.get("StartDateTime"));
                if (through == null || (t != null && t < startOf(java.time.Instant.ofEpochMilli(through).atZone(ZONE).toLocalDate().plusDays(1))))
                    i.addProperty("Status2", 2000);
            }
        }
        return ok();
    }

    private Res productSearch(Req r) {
        String contains = r.q("contains"), type = r.q("type"), billable = r.q("billable");
        return json(Store.array(store.where("Products", p -> (contains == null || contains(contains, Store.str(p, "Name"), Store.str(p, "ArtId")))
                && (type == null || Store.eq(p, "Type", type)) && (billable == null || Store.eq(p, "Billable", billable)))));
    }

    // ---- mailbox

    private static final String TO = "0", CC = "1", SENDER = "2";

    /** The listener row of the user in a message for the folder (To/Cc for Inbox, Sender for Sent), or null. */
    private static JsonObject own(JsonObject message, JsonObject user, String folder) {
        if (!message.has("Listeners")) return null;
        for (JsonElement e : message.getAsJsonArray("Listeners")) {
            JsonObject l = e.getAsJsonObject();
            String type = Store.str(l, "Type");
            boolean inbox = TO.equals(type) || CC.equals(type);
            if (Store.eq(l, "SystemUserId", Store.str(user, "SystemUserId")) && ("Inbox".equalsIgnoreCase(folder) ? inbox : SENDER.equals(type))) {
                for (String f : new String[]{"Read", "Deleted", "Received", "Sent", "Modified"}) if (!l.has(f)) l.add(f, JsonNull.INSTANCE);
                return l;
            }
        }
        return null;
    }

    private List<JsonObject> folder(JsonObject user, String folder, String customerId) {
        return store.where("Messages", m -> {
            JsonObject l = own(m, user, folder);
            if (l == null || !l.get("Deleted").isJsonNull()) return false;
            return customerId == null || (m.has("ToDo") && m.get("ToDo").isJsonObject() && Store.eq(m.getAsJsonObject("ToDo"), "CustomerId", customerId));
        });
    }

    /** MessageResult of a folder, newest first, within from/thru and count, with the recipients they name. */
    private Res messageFolder(Req r) {
        JsonObject user = user(r);
        List<JsonObject> list = folder(user, r.g(1), r.g(2));
        LocalDateTime from = dateTime(r.q("from")), thru = dateTime(r.q("thru"));
        list.removeIf(m -> {
            Long t = Store.millis(own(m, user, r.g(1)).get("Sent"));
            if (t == null) return false;
            return (from != null && t < from.atZone(ZONE).toInstant().toEpochMilli()) || (thru != null && t > thru.atZone(ZONE).toInstant().toEpochMilli());
        });
        list.sort((a, b) -> Long.compare(sent(b, user, r.g(1)), sent(a, user, r.g(1))));
        if (r.q("count") != null && !r.q("count").isEmpty()) list = list.subList(0, Math.min(list.size(), Integer.parseInt(r.q("count"))));
        Set<String> people = new HashSet<>();
        for (JsonObject m : list) people.addAll(values(m.getAsJsonArray("Listeners"), "SystemUserId"));
        JsonObject result = new JsonObject();
        result.add("Messages", Store.array(list));
        result.add("Recipients", byIds("Recipients", "RecipientId", people));
        if (r.g(2) != null) {
            JsonArray ids = new JsonArray();
            ids.add(r.g(2));
            result.add("CustomerIds", ids);
        }
        return json(result);
    }

    private static long sent(JsonObject m, JsonObject user, String folder) {
        Long t = Store.millis(own(m, user, folder).get("Sent"));
        return t == null ? 0 : t;
    }

    private Res markMessage(Req r) {
        if (r.method.equals("GET")) return null;
        JsonObject m = store.get("Messages", r.g(1));
        if (m == null) return result(2500, "no such message");
        synchronized (store) {
            JsonObject l = own(m, user(r), "Inbox");
            if (l == null) return result(2500, "not a recipient");
            l.addProperty("Read".equalsIgnoreCase(r.g(2)) ? "Read" : "Received", now());
            l.addProperty("Modified", now());
        }
        return ok();
    }

    private Res deleteMessage(Req r) {
        JsonObject m = store.get("Messages", r.g(2));
        if (m == null) return result(2500, "no such message");
        synchronized (store) {
            JsonObject l = own(m, user(r), r.g(1));
            if (l == null) return result(2500, "not in folder");
            l.addProperty("Deleted", now());
        }
        return ok();
    }

    /** Stores a sent message; every listener gets Sent (and the sender's own listener is added when missing). */
    private Res sendMessage(Req r) {
        JsonObject m = r.json().getAsJsonObject();
        JsonObject user = user(r);
        if (!m.has("MessageId") || m.get("MessageId").isJsonNull()) m.addProperty("MessageId", UUID.randomUUID().toString());
        if (!m.has("Listeners") || !m.get("Listeners").isJsonArray()) m.add("Listeners", new JsonArray());
        boolean hasSender = false;
        for (JsonElement e : m.getAsJsonArray("Listeners")) hasSender |= SENDER.equals(Store.str(e.getAsJsonObject(), "Type"));
        if (!hasSender) {
            JsonObject s = new JsonObject();
            s.addProperty("MessageListenerId", UUID.randomUUID().toString());
            s.add("MessageId", m.get("MessageId"));
            s.add("SystemUserId", user.get("SystemUserId"));
            s.addProperty("Type", 2);
            s.addProperty("Read", now());
            m.getAsJsonArray("Listeners").add(s);
        }
        for (JsonElement e : m.getAsJsonArray("Listeners")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.str(l, "Sent") == null) l.addProperty("Sent", now());
            if (Store.str(l, "MessageListenerId") == null) l.addProperty("MessageListenerId", UUID.randomUUID().toString());
        }
        store.upsert("Messages", m);
        return ok();
    }

    /** Assume, Complete, Reject or Return a to-do for the user; answers a ToDoActionResult. */
    private Res toDoAction(Req r) {
        JsonObject m = store.get("Messages", r.g(1));
        if (m == null || !m.has("ToDo") || !m.get("ToDo").isJsonObject()) return result(13200, "to-do deleted");
        String action = r.g(2).toLowerCase(Locale.ROOT);
        String who = Store.str(user(r), "SystemUserId");
        synchronized (store) {
            JsonObject todo = m.getAsJsonObject("ToDo");
            if (!todo.has("Listeners")) todo.add("Listeners", new JsonArray());
            JsonObject mine = null;
            for (JsonElement e : todo.getAsJsonArray("Listeners")) {
                JsonObject l = e.getAsJsonObject();
                if (action.equals("assume") && Store.str(l, "Accepted") != null && !Store.eq(l, "SystemUserId", who)) return result(13100, "already assumed");
                if (Store.eq(l, "SystemUserId", who)) mine = l;
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("ToDoListenerId", UUID.randomUUID().toString());
                mine.add("ToDoId", todo.get("ToDoId"));
                mine.addProperty("SystemUserId", who);
                mine.addProperty("Type", 0);
                todo.getAsJsonArray("Listeners").add(mine);
            }
            String stamp = now();
            switch (action) {
                case "assume": mine.addProperty("Accepted", stamp); break;
                case "complete": mine.addProperty("Completed", stamp); break;
                case "reject": mine.addProperty("Deleted", stamp); break;
                default: mine.add("Accepted", JsonNull.INSTANCE); break;
            }
            mine.addProperty("Modified", stamp);
            todo.addProperty("Modified", stamp);
            JsonObject res = new JsonObject();
            res.addProperty("StatusCode", 0);
            res.addProperty("Modified", stamp);
            return json(res);
        }
    }

    /** NotificationResult since UtcTicks (ms): new inbox messages and progress reports written by others. */
    private Res notifications(Req r) {
        JsonObject user = employeeByRef(r.g(1));
        if (user == null) user = user(r);
        long since = r.q("UtcTicks") == null || r.q("UtcTicks").isEmpty() ? 0 : Long.parseLong(r.q("UtcTicks"));
        JsonArray messages = new JsonArray();
        for (JsonObject m : folder(user, "Inbox", null)) {
            JsonObject l = own(m, user, "Inbox");
            Long changed = Store.millis(l.get("Modified")) != null ? Store.millis(l.get("Modified")) : Store.millis(l.get("Sent"));
            if (changed != null && changed <= since) continue;
            JsonObject n = new JsonObject();
            n.add("CustomerId", m.has("ToDo") && m.get("ToDo").isJsonObject() ? m.getAsJsonObject("ToDo").get("CustomerId") : JsonNull.INSTANCE);
            n.addProperty("Flags", l.get("Read").isJsonNull() ? 3 : 1);
            JsonArray status = new JsonArray();
            status.add(l);
            n.add("MessageStatus", status);
            JsonObject sender = null;
            for (JsonElement e : m.getAsJsonArray("Listeners")) if (SENDER.equals(Store.str(e.getAsJsonObject(), "Type"))) sender = store.get("Recipients", Store.str(e.getAsJsonObject(), "SystemUserId"));
            n.add("Sender", sender == null ? JsonNull.INSTANCE : sender.get("Name"));
            n.add("Subject", m.get("Subject"));
            n.add("ToDoStatus", new JsonArray());
            n.add("ValidFrom", l.get("Sent"));
            messages.add(n);
        }
        JsonArray reports = new JsonArray();
        String me = Store.str(user, "AddressId");
        for (JsonObject p : store.where("ProgressReports", o -> true)) {
            Long t = Store.millis(p.get("CreateDateTime"));
            JsonObject author = p.has("AuthorAddress") && p.get("AuthorAddress").isJsonObject() ? p.getAsJsonObject("AuthorAddress") : null;
            if (t == null || t <= since || (author != null && Store.eq(author, "AddressId", me))) continue;
            JsonObject n = new JsonObject();
            n.add("ClientId", p.get("ClientId"));
            reports.add(n);
        }
        JsonObject result = new JsonObject();
        result.addProperty("DateTime", now());
        result.add("ChangeTrackNotifications", new JsonArray());
        result.add("RootMessageNotifications", messages);
        result.add("ProgressReportNotifications", reports);
        return json(result);
    }

    // ---- locks

    private Res lockInfo(Req r) {
        JsonObject l = locks.get(lockKey(r.q("token"), r.q("objectId")));
        JsonObject res = new JsonObject();
        res.addProperty("StatusCode", 0);
        res.add("LockId", l == null ? JsonNull.INSTANCE : l.get("LockId"));
        res.add("CreatedBy", l == null ? JsonNull.INSTANCE : l.get("CreatedBy"));
        return json(res);
    }

    /** Grants the lock when free or already the caller's (CreatedBy null); else reports the holder. */
    private Res requestLock(Req r) {
        String me = Store.str(user(r), "SystemUserId");
        JsonObject l = locks.compute(lockKey(r.q("token"), r.q("objectId")), (k, held) -> {
            if (held != null) return held;
            JsonObject n = new JsonObject();
            n.addProperty("LockId", UUID.randomUUID().toString());
            n.addProperty("CreatedBy", me);
            n.addProperty("Confirmed", false);
            return n;
        });
        boolean mine = Store.eq(l, "CreatedBy", me);
        JsonObject res = new JsonObject();
        res.addProperty("StatusCode", mine ? 0 : 2700);
        res.add("Description", JsonNull.INSTANCE);
        res.add("LockId", l.get("LockId"));
        res.add("CreatedBy", mine ? JsonNull.INSTANCE : l.get("CreatedBy"));
        return json(res);
    }

    private Res confirmLock(Req r) {
        for (JsonObject l : locks.values())
            if (Store.eq(l, "LockId", r.g(1))) {
                l.addProperty("Confirmed", true);
                return ok();
            }
        return result(2500, "no such lock");
    }

    /** Whether a lock on the object is held, and by whom (SystemUserId), or null. */
    public String lockHolder(String token, String objectId) {
        JsonObject l = locks.get(lockKey(token, objectId));
        return l == null ? null : Store.str(l, "CreatedBy");
    }

}
