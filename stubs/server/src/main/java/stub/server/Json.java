/*
 * Part of the stub backend (see StubServer): small JSON helpers over Gson's tree, and the
 * neutral values (shapes.json) for the non-null fields of the app's response beans.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Json {

    private Json() {
    }

    private static JsonObject shapes;

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return StubServer.GSON.toJsonTree(v);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject child(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static List<JsonObject> list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) if (i.isJsonObject()) out.add(i.getAsJsonObject());
        return out;
    }

    /** Strings of an array, or of a JSON array written as text, or of a comma list. */
    public static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) return strings(parse(s));
            for (String p : s.split(",")) if (!p.isBlank()) out.add(p.trim());
            return out;
        }
        if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) out.add(i.isJsonPrimitive() ? i.getAsString() : i.toString());
        return out;
    }

    /** Copies every key of from into to (from wins). */
    public static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    /**
     * A copy of o with neutral values for the missing non-null fields of the named bean (and of
     * the beans nested in it), so the app's Kotlin non-null fields are never left null by Gson.
     */
    public static JsonObject shaped(JsonObject o, String bean) {
        JsonObject out = o.deepCopy();
        fill(out, bean);
        return out;
    }

    private static void fill(JsonObject o, String bean) {
        JsonElement s = shapes().get(bean);
        if (s == null || !s.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : s.getAsJsonObject().entrySet()) {
            JsonElement v = f.getValue();
            JsonElement have = o.get(f.getKey());
            boolean nested = v.isJsonPrimitive() && v.getAsString().startsWith("@");
            if (have == null || have.isJsonNull()) {
                if (nested) {
                    JsonObject n = new JsonObject();
                    fill(n, v.getAsString().substring(1));
                    o.add(f.getKey(), n);
                } else {
                    o.add(f.getKey(), v.deepCopy());
                }
            } else if (nested && have.isJsonObject()) {
                fill(have.getAsJsonObject(), v.getAsString().substring(1));
            }
        }
    }

    /** Reads shapes.json (beside the seed file). */
    static synchronized void loadShapes(Path file) throws IOException {
        shapes = Files.exists(file) ? parse(Files.readString(file)).getAsJsonObject() : new JsonObject();
    }

    private static synchronized JsonObject shapes() {
        return shapes == null ? new JsonObject() : shapes;
    }
}
