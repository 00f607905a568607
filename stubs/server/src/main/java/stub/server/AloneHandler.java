/*
 * Part of the stub backend (see StubServer): household inspection (分户查验, FHCY; also the batch
 * files of 承接查验). Batches, their offline files, house parts, check users and employees come
 * from the seed; questions, reviews, rectifications and favourites are what the app posts.
 * Question status: 50 to rectify, 53 rectified (to review), 51 passed, 52 void, 5400 returned to its creator.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the household-inspection routes on a StubServer, each as a lambda over the server's
 * shared Store. Read routes filter seeded or posted collections by query or body fields, mostly
 * stageCode, and shape each record for the app bean named beside it. Posted questions go through
 * save, which creates or updates an aloneTickets record, and then through move. Every status
 * change in this class goes through move, which sets the status, appends a ticket log, stamps the
 * update times, passes the ticket to TaskHandler.act and stores it. The two statistics routes
 * build their own response envelope through raw.
 */
final class AloneHandler {

    /**
     * Default category for questions posted without one, and the category each move hands to
     * TaskHandler.act.
     */
    private static final String CATEGORY = "QC.CATEGORY.FHCY";

    private AloneHandler() {
    }

    /**
     * Every route closes over the same Store, so a write through one route is seen by later reads
     * through any other.
     */
    static void register(StubServer s) {
        Store st = s.store;
        // batches and their offline files
        s.get("qc/cjcy/ticket/getBatchList", r -> batches(st, r.q("stageCode"), r.q("category")));
        // Empty stage and category are the "no filter" case in batches, so this lists every batch.
        s.get("qc/cjcy/ticket/getTaskBatchList", r -> batches(st, "", ""));
        // Only id and name pairs for the batches whose stageCode equals the query's.
        s.get("qc/fhcy/ticket/initBatchQuery", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : st.find("aloneBatches", b -> r.q("stageCode").equals(Json.str(b, "stageCode")))) {
                out.add(Json.obj("batchCheckId", Json.str(b, "id"), "batchName", Json.str(b, "batchListName")));
            }
            return out;
        });
        // Categories CheckHandler handles are answered there. Any other category gets one
        // versioned provider file per batch of the stage, keyed by "aloneProvider" and the batch
        // id, the same key batches uses for providerVersion and providerUrl.
        s.get("qc/app/sync/ckUserProviderV2", r -> {
            if (CheckHandler.handles(r.q("category"))) return CheckHandler.ckUserProviders(st, r);
            JsonArray out = new JsonArray();
            for (JsonObject b : st.find("aloneBatches", b -> r.q("stageCode").equals(Json.str(b, "stageCode")))) {
                out.add(FileHandler.versioned(st, "aloneProvider", Json.str(b, "id"), "category", r.q("category"),
                        "checkBatchId", Json.str(b, "id"), "stageCode", r.q("stageCode")));
            }
            return out;
        });
        // The employee file is keyed by stage code. The place file below is keyed by project and
        // category, e.g. "P1_QC.CATEGORY.FHCY" for projectCode P1.
        s.get("qc/app/sync/getEmployeeMsg", r -> FileHandler.versioned(st, "employee", r.q("stageCode"), "stageCode", r.q("stageCode")));
        s.get("qc/app/sync/getLsatProjectSiteMsg", r -> FileHandler.versioned(st, "place", r.q("projectCode") + "_" + r.q("category"),
                "projectCode", r.q("projectCode"), "orgCode", r.q("orgCode"), "category", r.q("category")));
        s.get("qc/houseType/listPartByStage", r -> Store.shapedList(st.find("houseParts", p -> r.q("stageCode").equals(Json.str(p, "stageCode"))), "HousePartBean"));
        // The app's TestPeopleBean numbers its own rows, so the stored record's text id is left out.
        s.get("qc/common/getCheckUser", r -> Store.shapedList(st.find("checkUsers", u -> r.q("stageCode").equals(Json.str(u, "stageCode"))
                && (r.q("category").isEmpty() || r.q("category").equals(Json.str(u, "category")))).stream()
                .map(u -> { JsonObject c = u.deepCopy(); c.remove("id"); return c; }).collect(java.util.stream.Collectors.toList()), "TestPeopleBean"));
        // Filtered by providerGuid alone, with no stage check.
        s.get("qc/common/getTeamEmployees", r -> Store.shapedList(st.find("teamEmployees", u -> r.q("providerGuid").equals(Json.str(u, "providerGuid"))), "AloneEmployeesTeam"));
        // favourite check items
        s.get("qc/houseType/checkItem/collect", r -> Store.shapedList(st.find("aloneCollects", c -> r.q("stageCode").equals(Json.str(c, "stageCode"))
                && r.userId().equals(Json.str(c, "userId"))), "AloneCollectionBean"));
        // The requester's userId is merged into the posted favourite, which is how the GET above
        // finds it by user.
        s.post("qc/houseType/checkItem/collect", r -> Json.shaped(st.put("aloneCollects", Json.merge(r.json(), Json.obj("userId", r.userId()))), "AloneCollectionBean"));
        // Gives the success text only when a favourite with that id was removed; otherwise the
        // lambda returns null.
        s.on("DELETE", "qc/houseType/checkItem/collect/{id}", r -> st.remove("aloneCollects", r.var("id")) ? "删除成功" : null);
        // questions
        s.get("qc/fhcy/ticket/syncList", r -> Store.page(st.since(st.find("aloneTickets", t -> r.q("stageCode").equals(Json.str(t, "stageCode"))
                && (r.q("banCode").isEmpty() || r.q("banCode").equals(Json.str(t, "banCode")))), "lastUpdateTime", r.qLong("lastUpdateTime", 0)),
                r.qInt("current", 1), r.qInt("size", 50), "AloneQuestionBean"));
        s.get("qc/fhcy/ticket/getDetailsByIdV2", r -> Json.shaped(st.need("aloneTickets", r.q("id")), "AloneQuestionBean"));
        // The body may be one question object or an array of them; see items. Each one is saved,
        // and a single fixed text is the reply.
        s.post("qc/fhcy/ticket/addHouseProblemV2", r -> {
            for (JsonObject q : items(r.jsonAny())) save(st, r, q);
            return "提交成功";
        });
        // Same path as adding: save tells an edit from a new question by the posted id.
        s.post("qc/fhcy/ticket/updateProblem", r -> {
            for (JsonObject q : items(r.jsonAny())) save(st, r, q);
            return "修改成功";
        });
        // V3 variants answer per question; see responses.
        s.post("qc/fhcy/ticket/addHouseProblemV3", r -> responses(st, r));
        s.post("qc/fhcy/ticket/updateProblemV3", r -> responses(st, r));
        s.post("qc/fhcy/ticket/review", r -> {
            JsonObject b = r.json();
            JsonObject t = st.need("aloneTickets", Json.str(b, "id"));
            boolean pass = Json.num(b, "type") == 1;
            return move(st, r, t, pass ? "51" : "50", pass ? "复验通过" : "复验不通过", "", Json.str(b, "content"), b.get("imageUrls"),
                    pass ? "" : Json.str(t, "processorId"));
        });
        // Each listed question goes to 53, and the task goes to its creator, who reviews it next.
        s.post("qc/fhcy/ticket/rectifyComplete", r -> {
            for (String id : Json.strings(r.json().get("ids"))) {
                JsonObject t = st.need("aloneTickets", id);
                move(st, r, t, "53", "完成整改", "", "", null, Json.str(t, "creatorId"));
            }
            return "整改完成";
        });
        // The processor fields are written onto the ticket before move, so move stores them. The
        // status becomes 50 whatever it was, and the log's action plus assignee reads "指派给"
        // followed by the processor's name.
        s.post("qc/fhcy/ticket/assignTeamUser", r -> {
            JsonObject b = r.json();
            for (String id : Json.strings(b.get("ids"))) {
                JsonObject t = st.need("aloneTickets", id);
                t.addProperty("processorId", Json.str(b, "processorId"));
                t.addProperty("processorName", Json.str(b, "processorName"));
                t.addProperty("processorCode", Json.str(b, "processorCode"));
                move(st, r, t, "50", "指派给", Json.str(b, "processorName"), "", null, Json.str(b, "processorId"));
            }
            return "指派成功";
        });
        // Unlike rectifyComplete's {ids} object, the body here is a bare array of ids. Each
        // question goes to 5400 with the task on its creator.
        s.post("qc/fhcy/ticket/return", r -> {
            for (String id : Json.strings(r.jsonAny())) {
                JsonObject t = st.need("aloneTickets", id);
                move(st, r, t, "5400", "退回", "", "", null, Json.str(t, "creatorId"));
            }
            return "退回成功";
        });
        // Both checks answer a fixed text whatever is posted.
        s.post("qc/fhcy/ticket/checkContinue", r -> "可继续查验");
        s.post("qc/fhcy/ticket/checkReview", r -> "可复验");
        // the user's part in rectification (AloneChangeFragment): 2 a contractor's responsible person, who assigns; 1 a team member, who rectifies; 0 none
        s.get("qc/fhcy/ticket/judgeCkUser", r -> {
            // Employee units of the query's stage; each holds employeesResponsible and
            // employeesTeam lists.
            List<JsonObject> units = st.find("aloneEmployees", e -> r.q("stageCode").equals(Json.str(e, "stageCode")));
            // The responsible-person test runs first, so a user in both lists of a unit gets "2".
            if (units.stream().anyMatch(e -> employs(e, "employeesResponsible", r.userId()))) return "2";
            return units.stream().anyMatch(e -> employs(e, "employeesTeam", r.userId())) ? "1" : "0";
        });
        // Counts the stage's and category's questions by status. 5400 (returned) is in none of the
        // four counts.
        s.get("qc/fhcy/ticket/getTicketTypeCount", r -> {
            List<JsonObject> mine = tickets(st, r);
            return Json.obj("cancelTicketCount", count(mine, "52"), "completeTicketCount", count(mine, "53"),
                    "passTicketCount", count(mine, "51"), "todoTicketCount", count(mine, "50"));
        });
        // The filters come from the JSON body, not the query. An empty status matches every
        // status.
        s.post("qc/fhcy/ticket/getRectifiedProblemList", r -> {
            JsonObject b = r.json();
            List<JsonObject> found = st.find("aloneTickets", t -> Json.str(b, "stageCode").equals(Json.str(t, "stageCode"))
                    && (Json.str(b, "status").isEmpty() || Json.str(b, "status").equals(Json.str(t, "status"))));
            // Each ticket is turned in place into a CheckItemListBean row. Photos are joined with
            // commas, isAssign is true once processorId is non-empty, and isChoose always starts
            // false.
            found.replaceAll(t -> Json.obj("attachments", String.join(",", Json.strings(t.get("ticketImg"))),
                    "banLocation", Json.str(t, "banCode"), "location", Json.str(t, "roomName"), "ticketId", Json.str(t, "id"),
                    "providerGuid", Json.str(t, "providerGuid"), "isAssign", !Json.str(t, "processorId").isEmpty(),
                    "assignName", Json.str(t, "processorName"), "isChoose", false));
            // current and size are read as numbers from the body and cast to int.
            return Store.page(found, (int) Json.num(b, "current"), (int) Json.num(b, "size"), "CheckItemListBean");
        });
        // statistics read by hand from the raw JSON (AloneChangeFragment)
        s.get("qc/fhcy/ticket/initProblemQuery", r -> {
            // Builds part → item → count. LinkedHashMap keeps first-seen order. For example,
            // tickets (墙面, 空鼓), (墙面, 开裂), (墙面, 空鼓) give firstChecks [{墙面, 3}] and secChecks {墙面:
            // [{空鼓, 2}, {开裂, 1}]}.
            List<JsonObject> mine = tickets(st, r);
            Map<String, Map<String, Integer>> tree = new LinkedHashMap<>();
            for (JsonObject t : mine) {
                JsonObject d = Json.child(t, "checkDetails");
                tree.computeIfAbsent(Json.str(d, "partName"), k -> new LinkedHashMap<>()).merge(Json.str(d, "itemName"), 1, Integer::sum);
            }
            JsonArray first = new JsonArray();
            JsonObject sec = new JsonObject();
            tree.forEach((part, items) -> {
                first.add(Json.obj("feidName", part, "feidCount", items.values().stream().mapToInt(i -> i).sum()));
                JsonArray a = new JsonArray();
                items.forEach((name, n) -> a.add(Json.obj("feidName", name, "feidCount", n)));
                sec.add(part, a);
            });
            // Sent through raw, so the body is serialized as built here and not shaped to a bean.
            return raw(Json.obj("allCount", mine.size(), "firstChecks", first, "secChecks", sec));
        });
        // Three levels keyed by building and unit, then building, unit and floor. For ban "1",
        // unit "2", floor "3": banNameSet gets {1, unit 2} once, floorData["1-2"] gets floor 3
        // once, and roomsData["1-2-3"] gets one entry per ticket, so a room with two tickets
        // appears twice.
        s.get("qc/fhcy/ticket/initAreaQuery", r -> {
            JsonArray bans = new JsonArray();
            JsonObject floors = new JsonObject();
            JsonObject rooms = new JsonObject();
            for (JsonObject t : tickets(st, r)) {
                String ban = Json.str(t, "banCode");
                String unit = Json.str(t, "unit");
                String floor = Json.str(t, "floor");
                String banKey = ban + "-" + unit;
                if (!floors.has(banKey)) {
                    bans.add(Json.obj("feidName", ban, "feidCode", ban, "unit", unit));
                    floors.add(banKey, new JsonArray());
                }
                String floorKey = banKey + "-" + floor;
                if (!rooms.has(floorKey)) {
                    floors.getAsJsonArray(banKey).add(Json.obj("feidName", floor, "feidCode", floor, "unit", unit));
                    rooms.add(floorKey, new JsonArray());
                }
                rooms.getAsJsonArray(floorKey).add(Json.obj("feidName", Json.str(t, "roomName"), "feidCode", Json.str(t, "roomCode"), "unit", unit));
            }
            return raw(Json.obj("banNameSet", bans, "floorData", floors, "roomsData", rooms));
        });
    }

    /**
     * An empty stage or category matches every batch on that field.
     */
    private static JsonArray batches(Store st, String stage, String category) {
        JsonArray out = new JsonArray();
        for (JsonObject b : st.find("aloneBatches", b -> (stage.isEmpty() || stage.equals(Json.str(b, "stageCode")))
                && (category.isEmpty() || category.equals(Json.str(b, "category"))))) {
            // The copy keeps the stored batch whole. save still reads the ckList from the stored
            // batch's content, which is left out of this list.
            JsonObject o = b.deepCopy();
            o.remove("content");
            String id = Json.str(b, "id");
            // Version and URL of the batch's own offline file and of its provider file, both keyed
            // by the batch id.
            o.addProperty("version", FileHandler.version(st, "alone", id));
            o.addProperty("url", FileHandler.url(st, "alone", id));
            o.addProperty("providerVersion", FileHandler.version(st, "aloneProvider", id));
            o.addProperty("providerUrl", FileHandler.url(st, "aloneProvider", id));
            out.add(Json.shaped(o, "AloneBatchesBean"));
        }
        return out;
    }

    /**
     * stageCode must match exactly; an empty category query matches every category.
     */
    private static List<JsonObject> tickets(Store st, StubServer.Req r) {
        return st.find("aloneTickets", t -> r.q("stageCode").equals(Json.str(t, "stageCode"))
                && (r.q("category").isEmpty() || r.q("category").equals(Json.str(t, "category"))));
    }

    /**
     * True when any entry of the unit's named list has empId equal to the user's id.
     */
    private static boolean employs(JsonObject unit, String list, String userId) {
        return Json.list(unit, list).stream().anyMatch(p -> userId.equals(Json.str(p, "empId")));
    }

    private static long count(List<JsonObject> items, String status) {
        return items.stream().filter(t -> status.equals(Json.str(t, "status"))).count();
    }

    /**
     * Status 200 with the envelope (code 0000, message 成功) around body, written by StubServer.GSON
     * as UTF-8 bytes.
     */
    private static StubServer.Raw raw(JsonObject body) {
        return new StubServer.Raw(200, "application/json;charset=UTF-8",
                StubServer.GSON.toJson(StubServer.envelope("0000", "成功", body)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An array is wrapped as {"a": array} so Json.list can read its elements. A single object
     * becomes a one-element list. Anything else fails in Gson's getAsJsonObject.
     */
    private static List<JsonObject> items(JsonElement e) {
        return e.isJsonArray() ? Json.list(Json.obj("a", e), "a") : List.of(e.getAsJsonObject());
    }

    /** V3: every question posted gets {checkSign, code} back. */
    private static JsonArray responses(Store st, StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject q : items(r.jsonAny())) {
            save(st, r, q);
            // The posted checkSign is echoed back so the app can match each answer to its
            // question.
            out.add(Json.obj("checkSign", Json.str(q, "checkSign"), "code", "0000"));
        }
        return out;
    }

    /** An AloneInputQstBean (new, or an edit of the one with its id) stored as the AloneQuestionBean the app reads. */
    private static void save(Store st, StubServer.Req r, JsonObject q) {
        // An empty id, or an id with no stored ticket, both lead to a new ticket with a fresh id
        // rather than the posted one.
        JsonObject t = Json.str(q, "id").isEmpty() ? null : st.get("aloneTickets", Json.str(q, "id"));
        String room = Json.str(q, "roomCode");
        if (t == null) {
            // A new question starts at 50 with the requester as creator and an empty log. Its sn
            // is "FH" followed by a second fresh id, not the ticket's own.
            t = Json.obj("id", st.newId(), "status", "50", "creatorId", r.userId(), "creator", Json.str(r.user, "name"),
                    "createTime", st.now(), "ticketLogs", new JsonArray(), "sn", "FH" + st.newId());
        }
        // With no matching batch, the stage comes from the question itself and the days to rectify
        // fall back to 0.
        JsonObject batch = st.get("aloneBatches", Json.str(q, "checkBatchId"));
        // due the check description's days to rectify after it was recorded
        long days = batch == null ? 0 : Json.list(Json.child(Json.child(batch, "content"), "ckList"), "ckItemList").stream()
                .filter(c -> Json.str(q, "checkDescId").equals(Json.str(c, "id"))).mapToLong(c -> Json.num(c, "writeOffDays")).findFirst().orElse(0);
        // Stored so the detail can show the days allowed.
        t.addProperty("writeOffDays", days);
        // Counted from createTime, which an edit keeps, so an edited question's deadline is still
        // due from its first recording. For example, 3 days gives createTime + 3 ×
        // TaskHandler.DAY.
        t.addProperty("expireDate", Json.num(t, "createTime") + days * TaskHandler.DAY);
        t.addProperty("_expire", Json.num(t, "expireDate"));
        // roomName falls back to roomCode, and an empty category to CATEGORY. The _title, _content
        // and _attachment fields carry the item name, notes and photos under those names.
        Json.merge(t, Json.obj("stageCode", batch != null ? Json.str(batch, "stageCode") : Json.str(q, "stageCode"),
                "roomCode", room, "roomName", Json.str(q, "roomName").isEmpty() ? room : Json.str(q, "roomName"),
                "batchId", Json.str(q, "checkBatchId"), "checkItemName", Json.str(q, "checkItemName"),
                "ticketImg", q.get("imgs"), "notes", Json.str(q, "notes"), "importance", Json.str(q, "importance"),
                "category", Json.str(q, "category").isEmpty() ? CATEGORY : Json.str(q, "category"),
                "providerName", Json.str(q, "providerName"), "providerGuid", Json.str(q, "providerGuid"),
                "banCode", Json.str(q, "banCode"), "unit", Json.str(q, "unit"), "dutyUserId", Json.str(q, "dutyUserId"),
                "dutyUserName", Json.str(q, "dutyUserName"), "bearingType", Json.str(q, "bearingType"),
                "projectSiteId", Json.str(q, "projectSiteId"), "projectSiteName", Json.str(q, "projectSiteName"),
                "addTime", Json.num(q, "addTime"), "checkSign", Json.str(q, "checkSign"),
                "checkDetails", Json.obj("partName", Json.str(q, "checkPartName"), "itemName", Json.str(q, "checkItemName"),
                        "descName", Json.str(q, "checkDescName"), "partId", Json.str(q, "checkPartId"), "itemId", Json.str(q, "checkItemId"),
                        "descId", Json.str(q, "checkDescId"), "houseTypeId", Json.str(q, "houseTypeId"),
                        "checkImageUrl", Json.str(q, "checkImageUrl"), "pointX", q.get("pointX"), "pointY", q.get("pointY")),
                "_title", Json.str(q, "checkItemName"), "_content", Json.str(q, "notes"), "_attachment", q.get("imgs")));
        // Copied after the merge so it holds the batch's stage when the batch was found.
        t.addProperty("_stageCode", Json.str(t, "stageCode"));
        // a returned question edited again goes back to rectify
        move(st, r, t, "5400".equals(Json.str(t, "status")) ? "50" : Json.str(t, "status"), "提交问题", "", Json.str(q, "notes"), q.get("imgs"), Json.str(q, "dutyUserId"));
    }

    /** A log the detail shows as operator, action and assignee in one line ("张三指派给王五"), with its remark and photos. */
    private static String move(Store st, StubServer.Req r, JsonObject t, String status, String action, String assignee, String remark,
                               JsonElement imgs, String todo) {
        // Read once, so the log's dealDate, updateTime and lastUpdateTime are equal.
        long now = st.now();
        // Action and assignee joined, e.g. "指派给" + "王五" gives "指派给王五". It is also what
        // TaskHandler.act receives and what the method returns.
        String what = action + assignee;
        t.addProperty("status", status);
        // t must already carry a ticketLogs array; save gives every new ticket one. Missing photos
        // are logged as an empty array.
        t.getAsJsonArray("ticketLogs").add(Json.obj("logId", st.newId(), "operatorName", Json.str(r.user, "name"),
                "operatorId", r.userId(), "dealDate", now, "content", remark, "ticketType", action,
                "assignedUser", assignee, "dealImgs", imgs == null ? new JsonArray() : imgs));
        t.addProperty("updateTime", now);
        // syncList's since filter reads lastUpdateTime, so every move puts the ticket into the
        // app's next incremental sync.
        t.addProperty("lastUpdateTime", now);
        TaskHandler.act(st, t, CATEGORY, r.user, todo, what);
        // Stored last, after the status, log and TaskHandler.act call above.
        st.put("aloneTickets", t);
        return what;
    }
}
