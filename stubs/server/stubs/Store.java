// Stands in for the database behind the app's backend service: entity tables in the service's JSON
// form (field names as the app's Gson reads them, dates as "/Date(ms)/", enums as numbers), loaded
// from stubs/server/seed.json, plus documents held under their request path.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables of JSON entities, keyed by table name; all access is synchronized on the store. */
public final class Store {
    private static final Pattern RELATIVE_DATE = Pattern.compile("@d([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");

    final Map<String, JsonArray> tables = new LinkedHashMap<>();
    final Map<String, String> keys = new LinkedHashMap<>();
    final Map<String, JsonElement> docs = new LinkedHashMap<>();
    final JsonObject seed;

    Store(Path seedFile) throws IOException {
        JsonElement root = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8));
        seed = resolve(root).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet())
            tables.put(e.getKey(), e.getValue().getAsJsonArray());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("keys").entrySet())
            keys.put(e.getKey(), e.getValue().getAsString());
        if (seed.has("docs"))
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("docs").entrySet())
                docs.put(BackendServer.normalize(e.getKey()).toLowerCase(), e.getValue());
    }

    /** The UUID a seed name "#name" stands for; tests use it to address seeded rows. */
    public static String id(String name) {
        return UUID.nameUUIDFromBytes(("stubs:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** "#name" becomes its UUID, "@d+1 09:30" a date relative to today (local zone) in .NET form. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), resolve(m.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("#") && s.length() > 1 && !s.contains(" ")) return new JsonPrimitive(id(s.substring(1)));
            Matcher m = RELATIVE_DATE.matcher(s);
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                LocalTime time = m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new JsonPrimitive(dotNet(day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
        return e;
    }

    static String dotNet(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** Milliseconds of a "/Date(ms)/" value, or null. */
    static Long millis(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        Matcher m = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/").matcher(e.getAsString());
        return m.matches() ? Long.parseLong(m.group(1)) : null;
    }

    synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    String key(String table) {
        return keys.getOrDefault(table, table.replaceAll("s$", "") + "Id");
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean eq(JsonObject o, String field, String value) {
        String v = str(o, field);
        return v != null && value != null && v.equalsIgnoreCase(value);
    }

    synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    synchronized List<JsonObject> where(String table, String field, String value) {
        return where(table, o -> eq(o, field, value));
    }

    synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    synchronized JsonObject get(String table, String id) {
        return first(table, key(table), id);
    }

    /** Inserts or replaces (by the table's key) a row; returns the stored row. */
    synchronized JsonObject upsert(String table, JsonObject row) {
        String k = key(table);
        String id = str(row, k);
        JsonArray t = table(table);
        if (id != null)
            for (int i = 0; i < t.size(); i++)
                if (eq(t.get(i).getAsJsonObject(), k, id)) {
                    t.set(i, row);
                    return row;
                }
        t.add(row);
        return row;
    }

    synchronized boolean delete(String table, String id) {
        JsonArray t = table(table);
        String k = key(table);
        for (int i = 0; i < t.size(); i++)
            if (eq(t.get(i).getAsJsonObject(), k, id)) {
                t.remove(i);
                return true;
            }
        return false;
    }

    /** Removes the row with this id from whichever table holds it (by that table's key). */
    synchronized boolean deleteAnywhere(String id) {
        for (String t : new ArrayList<>(tables.keySet())) if (delete(t, id)) return true;
        return false;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static JsonArray array(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }

    /** A JSON object from name/value pairs (values: JsonElement, String, Number, Boolean, collections or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : kv[i + 1] instanceof Collection ? array((Collection<?>) kv[i + 1]) : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }
}
