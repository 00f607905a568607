/*
 * Part of the stub backend (see StubServer): the data it keeps. Named collections of JSON
 * records keyed by "id", started from the seed file (users, projects, buildings, check-item
 * libraries, notices ...) and, with --data DIR, kept in DIR/store.json across restarts.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    private final Map<String, Map<String, JsonObject>> data = new LinkedHashMap<>();
    private final Path file;
    private long seq = 1000;
    private long clock;
    /** The server's own base URL, for the download and image URLs it hands out. */
    volatile String baseUrl = "http://127.0.0.1:7001/";

    public Store(Path seed, Path dataDir) throws IOException {
        Json.loadShapes(seed.resolveSibling("shapes.json"));
        file = dataDir == null ? null : dataDir.resolve("store.json");
        Path from = file != null && Files.exists(file) ? file : seed;
        JsonObject root = Json.parse(Files.readString(from, StandardCharsets.UTF_8)).getAsJsonObject();
        if (root.has("_seq")) seq = root.get("_seq").getAsLong();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement i : e.getValue().getAsJsonArray()) put(e.getKey(), i.getAsJsonObject());
        }
    }

    /** A time stamp (epoch ms) later than every one handed out before, for incremental sync. */
    public synchronized long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    public synchronized String newId() {
        return String.valueOf(++seq);
    }

    /** Adds or replaces the record with the same id; one without an id gets a new one. */
    public synchronized JsonObject put(String coll, JsonObject o) {
        if (Json.str(o, "id").isEmpty()) o.addProperty("id", newId());
        data.computeIfAbsent(coll, k -> new LinkedHashMap<>()).put(Json.str(o, "id"), o);
        save();
        return o;
    }

    public synchronized JsonObject get(String coll, String id) {
        Map<String, JsonObject> m = data.get(coll);
        return m == null ? null : m.get(id);
    }

    /** The record, or a business error the app shows when there is none. */
    public JsonObject need(String coll, String id) {
        JsonObject o = get(coll, id);
        if (o == null) throw new StubServer.ApiError("1011", "数据不存在: " + id);
        return o;
    }

    public synchronized boolean remove(String coll, String id) {
        Map<String, JsonObject> m = data.get(coll);
        boolean gone = m != null && m.remove(id) != null;
        if (gone) save();
        return gone;
    }

    public synchronized List<JsonObject> all(String coll) {
        Map<String, JsonObject> m = data.get(coll);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    public List<JsonObject> find(String coll, Predicate<JsonObject> p) {
        return all(coll).stream().filter(p).collect(Collectors.toList());
    }

    public JsonObject first(String coll, Predicate<JsonObject> p) {
        return all(coll).stream().filter(p).findFirst().orElse(null);
    }

    /** Records changed after since (by the numeric field), oldest first, for the app's sync loops. */
    public List<JsonObject> since(List<JsonObject> items, String field, long since) {
        return items.stream().filter(o -> Json.num(o, field) > since)
                .sorted(Comparator.comparingLong(o -> Json.num(o, field))).collect(Collectors.toList());
    }

    /** ResponseModelPage {current, pages, size, total, records}; pages past the end are empty. */
    public static JsonObject page(List<JsonObject> items, int current, int size, String bean) {
        int cur = Math.max(current, 1);
        int sz = size <= 0 ? 10 : size;
        JsonArray records = new JsonArray();
        for (int i = (cur - 1) * sz; i < Math.min(items.size(), cur * sz); i++) {
            records.add(bean == null ? items.get(i) : Json.shaped(items.get(i), bean));
        }
        return Json.obj("current", cur, "pages", (items.size() + sz - 1) / sz, "size", sz,
                "total", items.size(), "records", records);
    }

    /** The records as a list of the named bean. */
    public static JsonArray shapedList(List<JsonObject> items, String bean) {
        JsonArray a = new JsonArray();
        items.forEach(o -> a.add(Json.shaped(o, bean)));
        return a;
    }

    // ---- users -------------------------------------------------------------------------------

    /** A user given on the command line (--user/--password/--phone), added to the seed's. */
    public synchronized void addUser(Map<String, String> u) {
        JsonObject first = all("users").stream().findFirst().orElse(new JsonObject());
        JsonObject user = first.deepCopy();
        user.addProperty("id", newId());
        user.addProperty("userId", Json.str(user, "id"));
        u.forEach(user::addProperty);
        user.addProperty("name", u.getOrDefault("username", Json.str(user, "name")));
        put("users", user);
    }

    public String userNames() {
        return all("users").stream().map(u -> Json.str(u, "username") + "/" + Json.str(u, "phone"))
                .collect(Collectors.joining(", "));
    }

    private void save() {
        if (file == null) return;
        JsonObject root = new JsonObject();
        root.addProperty("_seq", seq);
        data.forEach((k, v) -> root.add(k, Json.arr(new ArrayList<>(v.values()))));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, StubServer.GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
