/*
 * Part of the stub backend (see StubServer): sample acceptance (样板验收, YBYS). The check-item
 * library, its permissions and the acceptance records to do come from the seed; submitted checks,
 * remarks and issues are what the app posts. A record waiting on someone is a Task-tab item as a
 * process acceptance is (TaskHandler). Issue status YBYSP0n as in ProcessHandler.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TemplateHandler {

    private static final String ISSUE = "QC.CATEGORY.YBYS.PROBLEM";

    private TemplateHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/template/checkItem/downloadFile", r -> FileHandler.versioned(st, "template", "",
                "category", "QC.CATEGORY.YBYS", "permissionUrl", FileHandler.url(st, "templatePermission", "")));
        s.get("qc/template/mobile/question/list", r -> Store.page(st.since(st.find("templateIssues",
                c -> r.q("stageCode").equals(Json.str(c, "stageCode"))), "updateDate", r.qLong("lastUpdateDate", 0)),
                r.qInt("current", 1), r.qInt("size", 50), "TemplateProblemDetail"));
        s.get("qc/template/mobile/question/info/{id}", r -> Json.shaped(st.need("templateIssues", r.var("id")), "TemplateProblemDetail"));
        s.post("qc/template/mobile/question/add", r -> ProcessHandler.addIssue(st, r, "templateIssues", ISSUE, "YBYSP01"));
        s.post("qc/template/mobile/question/rectify", r -> ProcessHandler.rectify(st, r, "templateIssues", ISSUE, "YBYSP0"));
        s.get("qc/template/mobile/detail/pageBasic", r -> Store.page(st.since(st.find("templateChecks",
                c -> r.q("stageCode").equals(Json.str(c, "stageCode"))), "updateDate", r.qLong("lastUpdateDate", 0))
                .stream().map(TemplateHandler::out).toList(), r.qInt("current", 1), r.qInt("size", 50), "TemplateCheckDetail"));
        s.get("qc/template/mobile/detail/getBasicInfo", r -> Json.shaped(out(st.need("templateChecks", r.q("detailId"))), "TemplateCheckDetail"));
        s.get("qc/template/mobile/detail/sectionList", r -> ProcessHandler.sections(st, r.q("stageCode")));
        // a check submitted with its points: a new flow entry, the check moves on
        s.post("qc/template/mobile/detail/submit", r -> {
            JsonObject b = r.json();
            JsonObject c = check(st, b);
            JsonArray flows = c.has("flows") && c.get("flows").isJsonArray() ? c.getAsJsonArray("flows") : new JsonArray();
            // each point as TemplatePoint reads it: the point's id, its pictures comma-joined
            JsonArray points = new JsonArray();
            for (JsonObject p : Json.list(b, "points")) {
                points.add(Json.obj("id", Json.str(p, "pointId"), "title", Json.str(p, "title"), "remark", Json.str(p, "remark"),
                        "picture", String.join(",", Json.strings(p.get("picture"))), "lastPictureTime", Json.str(p, "lastPictureTime")));
            }
            flows.add(Json.obj("id", st.newId(), "comment", Json.str(b, "comment"), "picture", Json.str(b, "picture"),
                    "points", points, "type", 1, "typeName", "发起点评",
                    "status", 1, "statusName", "已提交", "userId", r.userId(), "userName", Json.str(r.user, "name")));
            c.add("flows", flows);
            // the evaluators' people are the ones to review it now
            JsonArray tasks = new JsonArray();
            if (b.has("evaluators") && b.get("evaluators").isJsonArray()) {
                for (var e : b.getAsJsonArray("evaluators")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (!ev.has("infoList") || !ev.get("infoList").isJsonArray()) continue;
                    for (var p : ev.getAsJsonArray("infoList")) {
                        JsonObject person = p.getAsJsonObject();
                        tasks.add(Json.obj("positionId", Json.str(ev, "positionId"), "positionName", Json.str(ev, "positionName"),
                                "userId", Json.str(person, "userId"), "userName", Json.str(person, "userName"), "type", 2, "typeName", "样板点评"));
                    }
                }
                c.add("evaluators", b.get("evaluators"));
            }
            c.add("tasks", tasks);
            c.addProperty("status", "1");
            c.addProperty("statusName", "待验收");
            c.addProperty("_title", Json.str(c, "checkPathName"));
            c.addProperty("_content", Json.str(c, "sectionName"));
            c.addProperty("_stageCode", Json.str(c, "stageCode"));
            TaskHandler.act(st, c, "QC.CATEGORY.YBYS", r.user, tasks.isEmpty() ? "" : Json.str(tasks.get(0).getAsJsonObject(), "userId"), "样板验收");
            return save(st, c);
        });
        s.post("qc/template/mobile/detail/remark", r -> {
            JsonObject b = r.json();
            JsonObject c = check(st, b);
            JsonArray flows = c.has("flows") && c.get("flows").isJsonArray() ? c.getAsJsonArray("flows") : new JsonArray();
            flows.add(Json.obj("id", st.newId(), "comment", Json.str(b, "comment"), "picture", Json.str(b, "picture"),
                    "type", 2, "typeName", "点评", "status", Json.num(b, "status"), "statusName", "已点评",
                    "userId", r.userId(), "userName", Json.str(r.user, "name")));
            c.add("flows", flows);
            // a pass (1) completes the acceptance, a refusal (0) returns it to the submitter
            boolean pass = Json.num(b, "status") == 1;
            c.addProperty("status", pass ? "2" : "3");
            c.addProperty("statusName", pass ? "已完成" : "已退回");
            c.add("tasks", new JsonArray());
            // a returned one waits on its submitter again
            TaskHandler.act(st, c, "QC.CATEGORY.YBYS", r.user, pass ? "" : Json.str(flows.get(0).getAsJsonObject(), "userId"), "样板点评");
            return save(st, c);
        });
    }

    private static JsonObject check(Store st, JsonObject b) {
        String id = Json.str(b, "detailId");
        JsonObject c = id.isEmpty() ? null : st.get("templateChecks", id);
        if (c == null) {
            // a first submission: the acceptance record is made here
            id = id.isEmpty() ? st.newId() : id;
            c = Json.obj("id", id, "detailId", id);
        }
        for (String k : b.keySet()) if (!k.equals("id") && !k.equals("points") && !c.has(k)) c.add(k, b.get(k));
        return c;
    }

    /** The record as the app reads it: TemplateCheckDetail.id is the app's own row number. */
    private static JsonObject out(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("id");
        return o;
    }

    private static String save(Store st, JsonObject c) {
        c.addProperty("updateDate", st.now());
        st.put("templateChecks", c);
        return Json.str(c, "id");
    }
}
