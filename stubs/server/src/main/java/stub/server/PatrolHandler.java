/*
 * Part of the stub backend (see StubServer): special patrol inspection (专项巡检, ZXXJ). Templates,
 * sections and dictionary types come from the seed; batches, scores, standard-operation photos
 * and problems are what the app posts. Problem status: ZX02 to rectify, ZX03 to recheck, ZX04
 * rectify again, ZX05 closed, ZX06 closed abnormally, ZX07 to assign, ZX08 void.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class PatrolHandler {

    private static final String CATEGORY = "QC.CATEGORY.ZXXJ";

    private PatrolHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/sysDict/getCode", r -> Store.shapedList(st.find("dicts", d -> r.q("parentCode").equalsIgnoreCase(Json.str(d, "parentCode"))), "PatrolCheckType"));
        s.get("qc/sysDict/zzxj", r -> Store.shapedList(st.find("dicts", d -> "ZZXJ".equals(Json.str(d, "parentCode"))), "PatrolCheckType"));
        s.get("qc/zxxj/section/list", r -> Store.shapedList(st.find("patrolSections", x -> r.q("stageCode").equals(Json.str(x, "stageCode"))
                && (r.q("checkType").isEmpty() || r.q("checkType").equals(Json.str(x, "type")))), "PatrolSection"));
        s.get("qc/specialInspection/syncTemplate", r -> Store.shapedList(st.all("patrolTemplates"), "PatrolTemplate"));
        s.get("qc/specialInspection/syncCheckItem", r -> FileHandler.versioned(st, "patrolCheckItem", r.q("batchId"), "batchId", r.q("batchId")));
        s.get("qc/specialInspection/syncSection", r -> FileHandler.versioned(st, "patrolSection", r.q("batchId"), "batchId", r.q("batchId")));
        s.get("qc/specialInspection/syncBatch/success", r -> {
            JsonObject b = st.need("patrolBatches", r.q("batchId"));
            b.addProperty("downloadStatus", true);
            st.put("patrolBatches", b);
            return "成功";
        });
        // the app names the section by its code here
        s.get("qc/specialInspection/companyUsers", r -> Json.shaped(section(st, r.q("sectionId")), "PatrolSection"));
        s.get("qc/specialInspection/getZxxjUser", r -> Json.shaped(section(st,
                Json.str(st.need("patrolBatches", r.q("batchId")), "sectionId")), "PatrolSection"));
        // batches
        s.post("qc/specialInspection/add", r -> saveBatch(st, r));
        s.post("qc/specialInspection/modify", r -> saveBatch(st, r));
        s.get("qc/specialInspection/deleteOne", r -> st.remove("patrolBatches", r.q("batchId")) ? "删除成功" : null);
        // a closed batch and its problems are no longer shown in the app
        s.get("qc/specialInspection/close", r -> {
            JsonObject b = st.need("patrolBatches", r.q("batchId"));
            b.addProperty("finish", true);
            b.addProperty("closed", true);
            st.put("patrolBatches", b);
            return "关闭成功";
        });
        s.get("qc/specialInspection/detail", r -> batch(st, st.need("patrolBatches", r.q("batchId"))));
        s.post("qc/specialInspection/pageList", r -> {
            JsonObject b = r.json();
            // the filter: methods, check-type codes and sections, each left out or empty for all
            List<String> ways = Json.strings(b.get("inspectionWay"));
            List<String> types = Json.strings(b.get("inspectionType"));
            List<String> blocks = Json.strings(b.get("blockId"));
            List<JsonObject> found = st.find("patrolBatches", x -> Json.str(b, "stageCode").equals(Json.str(x, "stageCode"))
                    && Json.str(x, "name").contains(Json.str(b, "batchName"))
                    && (ways.isEmpty() || ways.contains(Json.str(x, "method")))
                    && (types.isEmpty() || types.contains(Json.str(x, "type")))
                    && (blocks.isEmpty() || blocks.contains(Json.str(x, "sectionId")))
                    && !closed(st, Json.str(x, "id")));
            found.replaceAll(x -> batch(st, x));
            return Store.page(found, (int) Json.num(b, "current"), (int) Json.num(b, "pageSize"), null);
        });
        // scores
        s.get("qc/specialInspection/homePage", r -> {
            JsonArray out = new JsonArray();
            java.util.ArrayDeque<JsonObject> todo = new java.util.ArrayDeque<>(
                    st.find("patrolCheckItems", i -> r.q("templateId").equals(Json.str(i, "templateId"))));
            // every item of the tree, each with its score (a group: the sum of its scored items) and problem count
            while (!todo.isEmpty()) {
                JsonObject i = todo.poll();
                todo.addAll(Json.list(i, "children"));
                Double score = treeScore(st, r.q("batchId"), r.q("templateId"), i);
                JsonObject item = Json.shaped(i, "PatrolCheckItem");
                item.remove("children");
                item.addProperty("problemNumber", problems(st, r.q("batchId"), Json.str(i, "id")).size());
                if (score != null) item.addProperty("score", score);
                out.add(item);
            }
            return out;
        });
        s.get("qc/specialInspection/score", r -> {
            JsonObject batch = st.need("patrolBatches", r.q("batchId"));
            JsonObject tpl = st.need("patrolTemplates", r.q("templateId").isEmpty() ? Json.str(batch, "templateId") : r.q("templateId"));
            JsonArray out = new JsonArray();
            List<JsonObject> singles = Json.list(tpl, "singleTemplates");
            if (singles.isEmpty()) singles = List.of(Json.obj("singleTemplateId", Json.str(tpl, "id"), "singleTemplateName", Json.str(tpl, "name"), "weight", 1));
            for (JsonObject one : singles) {
                String id = Json.str(one, "singleTemplateId");
                List<JsonObject> scores = st.find("patrolScores", x -> r.q("batchId").equals(Json.str(x, "batchId")) && id.equals(Json.str(x, "templateId")));
                double sum = scores.stream().mapToDouble(PatrolHandler::total).sum();
                out.add(Json.obj("templateId", id, "templateName", Json.str(one, "singleTemplateName"), "score", sum,
                        "weight", one.get("weight"), "finish", Json.strings(batch.get("finished")).contains(id)));
            }
            return out;
        });
        s.get("qc/specialInspection/scoreDetail", r -> {
            JsonObject score = st.get("patrolScores", scoreId(r.q("batchId"), r.q("templateId"), r.q("checkItemId")));
            return score == null ? null : Json.shaped(score, "PatrolScore");
        });
        s.post("qc/specialInspection/submit", r -> {
            JsonObject b = r.json();
            b.addProperty("id", scoreId(Json.str(b, "batchId"), Json.str(b, "templateId"), Json.str(b, "checkItemId")));
            double total = 0;
            for (JsonObject area : Json.list(b, "areas")) {
                for (JsonObject sc : Json.list(area, "scores")) {
                    try {
                        total += Double.parseDouble(Json.str(sc, "value"));
                    } catch (NumberFormatException ignored) {
                        // a mark, not a number
                    }
                }
            }
            b.addProperty("total", total);
            b.addProperty("createUser", Json.str(r.user, "name"));
            b.addProperty("createDate", TaskHandler.time(st.now()));
            st.put("patrolScores", b);
            return "提交成功";
        });
        s.post("qc/specialInspection/resetData", r -> {
            JsonObject b = r.json();
            if (b.has("resetScore") && b.get("resetScore").getAsBoolean()) {
                st.remove("patrolScores", scoreId(Json.str(b, "batchId"), Json.str(b, "templateId"), Json.str(b, "checkItemId")));
            }
            if (b.has("resetProblem") && b.get("resetProblem").getAsBoolean()) {
                problems(st, Json.str(b, "batchId"), Json.str(b, "checkItemId")).forEach(p -> st.remove("patrolProblems", Json.str(p, "id")));
            }
            return "重置成功";
        });
        s.get("qc/specialInspection/scoreFinish", r -> {
            JsonObject b = st.need("patrolBatches", r.q("batchId"));
            JsonArray done = b.has("finished") ? b.getAsJsonArray("finished") : new JsonArray();
            done.add(r.q("templateId"));
            b.add("finished", done);
            st.put("patrolBatches", b);
            return "评分完成";
        });
        s.get("qc/specialInspection/findAction", r -> {
            JsonObject a = st.get("patrolActions", r.q("batchId"));
            return Json.shaped(a == null ? Json.obj("batchId", r.q("batchId")) : a, "PatrolAction");
        });
        s.post("qc/specialInspection/actionSubmit", r -> {
            JsonObject b = r.json();
            JsonObject a = st.get("patrolActions", Json.str(b, "batchId"));
            st.put("patrolActions", Json.merge(a == null ? Json.obj("id", Json.str(b, "batchId")) : a, b));
            return "提交成功";
        });
        // problems
        s.get("qc/specialInspection/syncByStageV2", r -> {
            List<JsonObject> found = st.since(st.find("patrolProblems", p -> r.q("stageCode").equals(Json.str(p, "stageCode"))
                    && !closed(st, Json.str(p, "batchId"))
                    && (r.q("batchId").isEmpty() || r.q("batchId").equals(Json.str(p, "batchId")))
                    && (r.q("ckItemId").isEmpty() || r.q("ckItemId").equals(Json.str(p, "ckItemId")))
                    && (r.q("status").isEmpty() || Json.strings(Json.tree(r.q("status"))).contains(Json.str(p, "status")))
                    && (r.q("templateIds").isEmpty() || Json.strings(Json.tree(r.q("templateIds"))).contains(Json.str(p, "templateId")))
                    && (r.q("banCodes").isEmpty() || Json.strings(Json.tree(r.q("banCodes"))).contains(Json.str(p, "banCode")))),
                    "lastUpdateTime", r.qLong("lastUpdateTime", 0));
            return Store.page(found, r.qInt("current", 1), r.qInt("size", 50), "PatrolProblemDetail");
        });
        s.get("qc/specialInspection/getOrderDetails/{id}", r -> Json.shaped(st.need("patrolProblems", r.var("id")), "PatrolProblemDetail"));
        s.post("qc/specialInspection/addProblem", r -> {
            JsonObject b = r.json();
            JsonObject batch = st.need("patrolBatches", Json.str(b, "batchId"));
            JsonObject house = Json.child(b, "problemInHouse");
            JsonObject item = checkItem(st, Json.str(b, "checkItemId"));
            String title = title(st, Json.str(batch, "stageCode"), b);
            JsonObject p = Json.obj("batchId", Json.str(b, "batchId"), "templateId", Json.str(b, "templateId"),
                    "title", title, "status", "ZX07", "location", Json.str(b, "roomCode"),
                    "category", Json.str(b, "category").isEmpty() ? CATEGORY : Json.str(b, "category"),
                    "creator", Json.str(r.user, "name"), "createUser", Json.str(r.user, "username"), "createUserId", r.userId(), "dataOwner", r.userId(),
                    "stageCode", Json.str(batch, "stageCode"), "writeOffDays", Json.str(b, "writeOffDays"),
                    "ckItemId", Json.str(b, "checkItemId"), "ckItemName", item == null ? "" : Json.str(item, "name"),
                    "importance", Json.str(b, "importance"), "banCode", Json.str(b, "banCode"), "unit", Json.str(b, "unit"),
                    "floor", Json.str(b, "floor"), "roomCode", Json.str(b, "roomCode"),
                    "checkImageUrl", Json.str(house, "checkImageUrl"), "pointX", house.get("pointX"), "pointY", house.get("pointY"),
                    "orderLogs", new JsonArray(), "_title", Json.str(b, "content"), "_content", title,
                    "_stageCode", Json.str(batch, "stageCode"), "_attachment", b.get("imageUrls"));
            long days = Json.num(b, "writeOffDays");
            if (days > 0) p.addProperty("_expire", st.now() + days * TaskHandler.DAY);
            p.addProperty("id", st.newId());
            log(st, p, r.user, "01", Json.str(b, "content"), b.get("imageUrls"));
            dispatch(st, p, b, r);
            st.put("patrolProblems", p);
            return Json.str(p, "id");
        });
        s.post("qc/specialInspection/appointProblem", r -> assign(st, r));
        s.post("qc/specialInspection/reDispatch", r -> assign(st, r));
        s.post("qc/specialInspection/doProblem", r -> move(st, r, "ZX03", "reProcessor"));
        // the re-check screen sends {id, content, imageUrls}; the recorder's 重新提交 sends the whole edited problem (with ifPush)
        s.post("qc/specialInspection/reHandleProblem", r -> r.json().has("ifPush") ? resubmit(st, r) : move(st, r, "ZX04", "processor"));
        s.post("qc/specialInspection/backProblem", r -> move(st, r, "ZX07", "creator"));
        s.post("qc/specialInspection/cancelProblem", r -> move(st, r, "ZX08", null));
        s.post("qc/specialInspection/normalShutdown", r -> move(st, r, "ZX05", null));
        s.post("qc/specialInspection/unNormalShutdown", r -> move(st, r, "ZX06", null));
    }

    private static String scoreId(String batchId, String templateId, String checkItemId) {
        return batchId + "_" + templateId + "_" + checkItemId;
    }

    /** An item's score: its own, or for a group the sum of its scored items; null when none is scored. */
    private static Double treeScore(Store st, String batchId, String templateId, JsonObject item) {
        JsonObject own = st.get("patrolScores", scoreId(batchId, templateId, Json.str(item, "id")));
        if (own != null) return total(own);
        Double sum = null;
        for (JsonObject child : Json.list(item, "children")) {
            Double one = treeScore(st, batchId, templateId, child);
            if (one != null) sum = (sum == null ? 0 : sum) + one;
        }
        return sum;
    }

    /** A score record's total (the sum of its numeric values, fractions kept). */
    private static double total(JsonObject score) {
        try {
            return Double.parseDouble(Json.str(score, "total"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean closed(Store st, String batchId) {
        JsonObject b = st.get("patrolBatches", batchId);
        return b != null && b.has("closed") && b.get("closed").getAsBoolean();
    }

    private static List<JsonObject> problems(Store st, String batchId, String checkItemId) {
        return st.find("patrolProblems", p -> batchId.equals(Json.str(p, "batchId")) && checkItemId.equals(Json.str(p, "ckItemId")));
    }

    private static Object saveBatch(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        JsonObject old = Json.str(b, "id").isEmpty() ? null : st.get("patrolBatches", Json.str(b, "id"));
        JsonObject batch = old == null ? Json.obj("createUser", Json.str(r.user, "username"), "createUserId", r.userId(),
                "createUserName", Json.str(r.user, "name"), "createDate", TaskHandler.time(st.now()),
                "downloadStatus", false, "finish", false) : old;
        Json.merge(batch, b);
        JsonObject section = st.first("patrolSections", x -> Json.str(b, "sectionId").equals(Json.str(x, "code"))
                || Json.str(b, "sectionId").equals(Json.str(x, "id")));
        JsonObject tpl = st.get("patrolTemplates", Json.str(b, "templateId"));
        if (section != null) batch.addProperty("sectionName", Json.str(section, "name"));
        if (tpl != null) batch.addProperty("templateName", Json.str(tpl, "name"));
        JsonObject type = st.first("dicts", d -> Json.str(batch, "type").equals(Json.str(d, "code")));
        if (type != null) batch.addProperty("typeName", Json.str(type, "name"));
        st.put("patrolBatches", batch);
        return Json.str(batch, "id");
    }

    /** A section by the code the app names it by (a batch's sectionId), or by its id. */
    static JsonObject section(Store st, String key) {
        JsonObject found = st.first("patrolSections", x -> key.equals(Json.str(x, "code")) || key.equals(Json.str(x, "id")));
        if (found == null) throw new StubServer.ApiError("1011", "数据不存在: " + key);
        return found;
    }

    /** PatrolBatch with the versions of its two offline files. */
    private static JsonObject batch(Store st, JsonObject b) {
        JsonObject out = Json.shaped(b, "PatrolBatch");
        String id = Json.str(b, "id");
        out.add("checkItemOffline", FileHandler.versioned(st, "patrolCheckItem", id, "batchId", id));
        out.add("sectionOffline", FileHandler.versioned(st, "patrolSection", id, "batchId", id));
        return out;
    }

    /** A check item anywhere in the templates' item trees, or null. */
    private static JsonObject checkItem(Store st, String id) {
        java.util.ArrayDeque<JsonObject> todo = new java.util.ArrayDeque<>(st.all("patrolCheckItems"));
        while (!todo.isEmpty()) {
            JsonObject i = todo.poll();
            if (id.equals(Json.str(i, "id"))) return i;
            todo.addAll(Json.list(i, "children"));
        }
        return null;
    }

    /** The title the app sends, else the place as the app's location picker names it from the request ("1号楼 - 1单元 - 2层 - 101室"). */
    private static String title(Store st, String stageCode, JsonObject b) {
        if (!Json.str(b, "title").isEmpty()) return Json.str(b, "title");
        JsonObject stage = st.get("buildings", stageCode);
        JsonObject ban = Json.list(stage, "bans").stream().filter(x -> Json.str(b, "banCode").equals(Json.str(x, "banCode"))).findFirst().orElse(null);
        JsonObject room = Json.list(stage, "room").stream().filter(x -> Json.str(b, "roomCode").equals(Json.str(x, "roomCode"))).findFirst().orElse(null);
        List<String> place = new java.util.ArrayList<>();
        if (!Json.str(b, "banCode").isEmpty()) place.add(ban == null ? Json.str(b, "banCode") : Json.str(ban, "banName"));
        if (!Json.str(b, "unit").isEmpty()) place.add(Json.str(b, "unit") + "单元");
        if (!Json.str(b, "floor").isEmpty()) place.add(Json.str(b, "floor") + "层");
        if (!Json.str(b, "roomCode").isEmpty()) place.add(room == null ? Json.str(b, "roomCode") : Json.str(room, "roomName"));
        return String.join(" - ", place);
    }

    /** A person as the problem keeps it, from the {id, name, code} the app sends. */
    private static JsonObject person(JsonObject who) {
        return Json.obj("id", Json.str(who, "id"), "name", Json.str(who, "name"), "code", Json.str(who, "code"),
                "userId", Json.str(who, "id"), "realName", Json.str(who, "name"));
    }

    /** A recorded problem pushed at once to rectify by the chosen person, re-checked by the chosen one (else the recorder); else left to the batch creator to assign. */
    private static void dispatch(Store st, JsonObject p, JsonObject b, StubServer.Req r) {
        JsonObject processor = Json.child(b, "processor");
        if (b.has("ifPush") && b.get("ifPush").getAsBoolean() && !Json.str(processor, "id").isEmpty()) {
            JsonObject re = Json.child(b, "reProcessor");
            if (Json.str(re, "id").isEmpty()) re = Json.obj("id", r.userId(), "name", Json.str(r.user, "name"), "code", Json.str(r.user, "username"));
            p.add("processor", person(processor));
            p.add("reProcessor", person(re));
            p.add("copyProcessors", b.has("copyProcessors") ? b.get("copyProcessors") : new JsonArray());
            p.addProperty("providerGuid", Json.str(b, "providerGuid"));
            p.addProperty("providerName", Json.str(b, "providerName"));
            p.addProperty("status", "ZX02");
            TaskHandler.act(st, p, CATEGORY, r.user, Json.str(processor, "id"), "待整改");
        } else {
            p.addProperty("status", "ZX07");
            TaskHandler.act(st, p, CATEGORY, r.user, Json.str(st.need("patrolBatches", Json.str(p, "batchId")), "createUserId"), "待指派");
        }
    }

    /** 重新提交: the problem's description, level and place as edited, then pushed or left to assign as when it was added. */
    private static Object resubmit(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        JsonObject p = st.need("patrolProblems", Json.str(b, "id"));
        for (String k : new String[]{"importance", "banCode", "unit", "floor", "roomCode", "writeOffDays"}) {
            if (b.has(k)) p.addProperty(k, Json.str(b, k));
        }
        p.addProperty("title", title(st, Json.str(p, "stageCode"), b));
        p.addProperty("_title", Json.str(b, "content"));
        p.addProperty("_content", Json.str(p, "title"));
        log(st, p, r.user, "09", Json.str(b, "content"), b.get("imageUrls"));
        dispatch(st, p, b, r);
        st.put("patrolProblems", p);
        return "提交成功";
    }

    /** {id, processorId, processorName, processorCode, providerGuid, providerName}: to rectify by that person. */
    private static Object assign(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        JsonObject p = st.need("patrolProblems", Json.str(b, "id"));
        p.add("processor", Json.obj("id", Json.str(b, "processorId"), "name", Json.str(b, "processorName"), "code", Json.str(b, "processorCode"),
                "userId", Json.str(b, "processorId"), "realName", Json.str(b, "processorName")));
        p.addProperty("providerGuid", Json.str(b, "providerGuid"));
        p.addProperty("providerName", Json.str(b, "providerName"));
        if (!p.has("reProcessor") || p.get("reProcessor").isJsonNull()) {
            p.add("reProcessor", Json.obj("id", r.userId(), "name", Json.str(r.user, "name"), "userId", r.userId(), "realName", Json.str(r.user, "name")));
        }
        p.addProperty("status", "ZX02");
        log(st, p, r.user, "02", "指派给" + Json.str(b, "processorName"), null);
        TaskHandler.act(st, p, CATEGORY, r.user, Json.str(b, "processorId"), "待整改");
        st.put("patrolProblems", p);
        return "指派成功";
    }

    /** {id, content, imageUrls}: the new status (its log typed by the status's number, as the app names the step), and the person it now waits on. */
    private static Object move(Store st, StubServer.Req r, String status, String next) {
        JsonObject b = r.json();
        JsonObject p = st.need("patrolProblems", Json.str(b, "id"));
        p.addProperty("status", status);
        log(st, p, r.user, status.substring(2), Json.str(b, "content"), b.get("imageUrls"));
        String todo = next == null ? "" : next.equals("creator") ? Json.str(p, "createUserId")
                : Json.str(Json.child(p, next), "id");
        TaskHandler.act(st, p, CATEGORY, r.user, todo, "专项巡检问题");
        st.put("patrolProblems", p);
        return "操作成功";
    }

    /** A PatrolProblemLog entry, typed 01..09 as the app names the steps (attachments: the image URLs joined by commas, as the app splits them). */
    private static void log(Store st, JsonObject p, JsonObject user, String type, String content, com.google.gson.JsonElement imgs) {
        long now = st.now();
        p.getAsJsonArray("orderLogs").add(Json.obj("id", st.newId(), "createDate", TaskHandler.time(now),
                "attachments", imgs == null || imgs.isJsonNull() ? null : String.join(",", Json.strings(imgs)), "content", content,
                "operatorCode", Json.str(user, "username"), "operatorId", Json.str(user, "userId"),
                "operatorName", Json.str(user, "name"), "orderId", Json.str(p, "id"), "orderType", type));
        p.addProperty("lastUpdateTime", now);
        p.addProperty("updateDate", now);
    }
}
