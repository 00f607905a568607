/*
 * Part of the stub backend (see StubServer): the offline-download files. Each is built from the
 * stored data when it is fetched, as one line of JSON in the shape the app's parsers read
 * (analysis/*): GET /files/<kind>/<key>. Its version is a hash of its content, so the app
 * downloads again exactly when the data changed. Range requests are answered (okdownload).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

final class FileHandler {

    private FileHandler() {
    }

    /** kind -> (store, key) -> file content. */
    private static final Map<String, BiFunction<Store, String, JsonElement>> KINDS = new HashMap<>();

    static {
        // BuildingFileParser: {bans, units, room, houseTypes} of a stage
        KINDS.put("building", (st, stage) -> {
            JsonObject b = st.get("buildings", stage);
            JsonObject out = new JsonObject();
            for (String k : new String[]{"bans", "units", "room", "houseTypes"}) {
                out.add(k, b != null && b.has(k) ? b.get(k) : new JsonArray());
            }
            // plan images are stored as {server}<key>: this server's address is known only once it runs
            return com.google.gson.JsonParser.parseString(out.toString().replace("{server}", st.baseUrl));
        });
        // AnalysisProcessUtils: List<ProcessCheckItem> tree
        KINDS.put("process", (st, k) -> Json.arr(st.all("processCheckItems")));
        // AnalysisTemplateUtils, AnalysisTemplatePermissionUtils
        KINDS.put("template", (st, k) -> Json.arr(st.all("templateCheckItems")));
        KINDS.put("templatePermission", (st, k) -> Json.arr(st.all("templatePermissions")));
        // AnalysisPileUtils: PileCheckItem {pileType, typePoint}
        KINDS.put("pile", (st, k) -> Json.obj("pileType", Json.arr(st.all("pileTypes")),
                "typePoint", Json.arr(st.all("pileTypePoints"))));
        // AnalysisPatrolCheckItemUtils: List<PatrolCheckItemFile> of the batch's template
        KINDS.put("patrolCheckItem", (st, batchId) -> {
            JsonObject tpl = st.need("patrolTemplates", Json.str(st.need("patrolBatches", batchId), "templateId"));
            JsonArray files = new JsonArray();
            List<String> ids = new java.util.ArrayList<>();
            for (JsonObject one : Json.list(tpl, "singleTemplates")) ids.add(Json.str(one, "singleTemplateId"));
            if (ids.isEmpty()) ids.add(Json.str(tpl, "id"));
            for (String id : ids) {
                files.add(Json.obj("id", id, "checkItems", Json.arr(st.find("patrolCheckItems", i -> id.equals(Json.str(i, "templateId"))))));
            }
            return files;
        });
        // AnalysisPatrolSectionUtils: the PatrolSection of the batch
        KINDS.put("patrolSection", (st, batchId) -> {
            JsonObject batch = st.need("patrolBatches", batchId);
            JsonObject section = PatrolHandler.section(st, Json.str(batch, "sectionId")).deepCopy();
            section.addProperty("batchId", batchId);
            return section;
        });
        // AnalysisDesignUtils: DesignJsonBean {config, user} of a stage
        KINDS.put("design", (st, stage) -> Json.obj("config", Json.arr(st.all("designConfigs")),
                "user", Json.arr(st.find("designUsers", u -> stage.equals(Json.str(u, "stageCode"))))));
        // AloneDataStore.buildAlone: AloneJsonBean {ckList, userList, providerList, roomCodeList} of a batch
        KINDS.put("alone", (st, batchId) -> Json.child(st.need("aloneBatches", batchId), "content"));
        // UndertakeCheckHelper.downloadCheckTemplateData: {banCode: {unit: [UndertakeCheckItem of each room]}} of a batch
        KINDS.put("undertakeCheckItem", (st, batchId) -> {
            JsonObject out = new JsonObject();
            for (JsonObject room : st.find("undertakeRooms", u -> batchId.equals(Json.str(u, "batchId")))) {
                JsonObject ban = out.has(Json.str(room, "banCode")) ? out.getAsJsonObject(Json.str(room, "banCode")) : new JsonObject();
                out.add(Json.str(room, "banCode"), ban);
                if (!ban.has(Json.str(room, "unit"))) ban.add(Json.str(room, "unit"), new JsonArray());
                JsonObject item = room.deepCopy();
                item.remove("id");
                item.addProperty("roomStatus", 0);
                ban.getAsJsonArray(Json.str(room, "unit")).add(item);
            }
            return out;
        });
        // AnalysisUtil.analysisTest: the check batch {ckList, userList, providerList} of a stage and category (CheckHandler)
        KINDS.put("checkBatch", (st, id) -> Json.child(st.need("checkBatches", id), "content"));
        // AloneDataStore.buildBuilder: [{banCode, checkItemId, providerGuid, providerName, unit}] of a batch
        KINDS.put("aloneProvider", (st, batchId) -> Json.arr(st.find("aloneBuilders", b -> batchId.equals(Json.str(b, "batchId")))));
        // AloneDataStore.buildEmployeeMsg: [{id, providerGuid, providerName, stageCode, employeesResponsible, employeesTeam}]
        KINDS.put("employee", (st, stage) -> Json.arr(st.find("aloneEmployees", e -> stage.equals(Json.str(e, "stageCode")))));
        // AloneDataStore.buildPlace: [{category, orgCode, orgName, partName, projectCode, projectName, divisionPositionId, id}]
        KINDS.put("place", (st, key) -> Json.arr(st.find("alonePlaces",
                p -> key.equals(Json.str(p, "projectCode") + "_" + Json.str(p, "category")))));
    }

    static void register(StubServer s) {
        s.open("GET", "files/{kind}/**", r -> serve(s.store, r, r.var("kind"), r.var("**")));
        s.open("GET", "files/{kind}", r -> serve(s.store, r, r.var("kind"), ""));
        s.open("HEAD", "files/{kind}/**", r -> serve(s.store, r, r.var("kind"), r.var("**")));
    }

    /** Where the app downloads the file of this kind and key. */
    static String url(Store st, String kind, String key) {
        return st.baseUrl + "files/" + kind + (key.isEmpty() ? "" : "/" + key);
    }

    /** The version the app compares with the one it stored: a hash of the file's content. */
    static String version(Store st, String kind, String key) {
        return Integer.toHexString(content(st, kind, key).hashCode());
    }

    static String content(Store st, String kind, String key) {
        BiFunction<Store, String, JsonElement> f = KINDS.get(kind);
        if (f == null) throw new StubServer.ApiError("1011", "no file kind " + kind);
        return StubServer.GSON.toJson(f.apply(st, key));
    }

    private static StubServer.Raw serve(Store st, StubServer.Req r, String kind, String key) {
        byte[] bytes = (content(st, kind, key) + "\n").getBytes(StandardCharsets.UTF_8);
        return ranged(r, bytes, "application/json");
    }

    /** The bytes, or the asked range of them (206) when the request carries Range: bytes=a-b. */
    static StubServer.Raw ranged(StubServer.Req r, byte[] bytes, String type) {
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && bytes.length > 0) {
            String[] ab = range.substring(6).split("-", -1);
            long from = ab[0].isEmpty() ? 0 : Long.parseLong(ab[0]);
            long to = ab.length > 1 && !ab[1].isEmpty() ? Math.min(Long.parseLong(ab[1]), bytes.length - 1) : bytes.length - 1;
            byte[] part = java.util.Arrays.copyOfRange(bytes, (int) from, (int) to + 1);
            return new StubServer.Raw(206, type, part).header("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                    .header("Accept-Ranges", "bytes").header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
        }
        return new StubServer.Raw(200, type, bytes).header("Accept-Ranges", "bytes")
                .header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
    }

    /** {version, url} (+ the fields given) for a version endpoint. */
    static JsonObject versioned(Store st, String kind, String key, Object... more) {
        JsonObject o = Json.obj(more);
        o.addProperty("version", version(st, kind, key));
        o.addProperty("url", url(st, kind, key));
        return o;
    }
}
