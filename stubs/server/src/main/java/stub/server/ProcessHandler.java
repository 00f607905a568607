/*
 * Part of the stub backend (see StubServer): process acceptance (工序验收, GXYS). Sections and the
 * check-item library come from the seed; acceptances, custom batches and issues are what the app
 * posts. Issue status GXYSP0n: 1 to rectify, 2 rectify again, 3 to recheck, 4 closed abnormally,
 * 5 closed; a rectify post with status n moves the issue to GXYSP0n.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class ProcessHandler {

    private ProcessHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/process/checkItem/downloadFile", r -> FileHandler.versioned(st, "process", ""));
        s.get("qc/process/mobile/sectionList", r -> sections(st, r.q("stageCode")));
        s.get("qc/process/mobile/getProcessUser", r -> Json.shaped(st.need("processSections", r.q("sectionId")), "ProcessSection"));
        // acceptances
        s.get("qc/process/mobile/acceptance/list", r -> Store.page(st.since(st.find("processChecks",
                c -> r.q("stageCode").equals(Json.str(c, "stageCode"))), "updateTime", r.qLong("lastUpdateTime", 0)),
                r.qInt("current", 1), r.qInt("size", 50), "ProcessCheckBean"));
        s.get("qc/process/mobile/acceptance/detail", r -> Json.shaped(st.need("processChecks", r.q("detailId")), "ProcessCheckBean"));
        s.post("qc/process/mobile/acceptance/submit", r -> saveCheck(st, r, 2, "提交验收"));
        s.post("qc/process/mobile/acceptance/transfer", r -> saveCheck(st, r, 1, "转交"));
        s.post("qc/process/mobile/acceptance/back", r -> {
            JsonObject b = r.json();
            JsonObject c = st.need("processChecks", Json.str(b, "detailId"));
            c.addProperty("status", Json.num(b, "type") == 1 ? 0 : 4);
            c.addProperty("updateTime", st.now());
            c.addProperty("updateDate", TaskHandler.time(Json.num(c, "updateTime")));
            st.put("processChecks", c);
            return Json.num(b, "type") == 1 ? "撤回成功" : "退回成功";
        });
        s.post("qc/process/mobile/saveCustom", r -> {
            JsonObject b = r.json();
            JsonObject section = st.get("processSections", Json.str(b, "sectionId"));
            JsonObject batch = Json.obj("sectionId", Json.str(b, "sectionId"), "checkId", Json.str(b, "checkTypeId"),
                    "partCode", st.newId(), "partName", Json.str(b, "name"), "createDate", TaskHandler.time(st.now()),
                    "status", 0, "type", 1, "creator", Json.str(r.user, "name"), "updateTime", st.now(),
                    "stageCode", section == null ? "" : Json.str(section, "stageCode"));
            return Json.shaped(st.put("processCustoms", batch), "ProcessCustomizeBatch");
        });
        s.get("qc/process/mobile/queryCustomList", r -> Store.shapedList(st.since(st.find("processCustoms",
                c -> r.q("stageCode").equals(Json.str(c, "stageCode"))), "updateTime", r.qLong("lastUpdateTime", 0)), "ProcessCustomizeBatch"));
        // issues
        s.post("qc/process/mobile/issue/save", r -> addIssue(st, r, "processIssues", "QC.CATEGORY.GXYS.PROBLEM", "GXYSP01"));
        s.post("qc/process/mobile/issue/rectify", r -> rectify(st, r, "processIssues", "QC.CATEGORY.GXYS.PROBLEM", "GXYSP0"));
        s.get("qc/process/mobile/issue/list", r -> Store.page(st.since(st.find("processIssues",
                c -> r.q("stageCode").equals(Json.str(c, "stageCode"))), "lastUpdateTime", r.qLong("lastUpdateTime", 0)),
                r.qInt("current", 1), r.qInt("size", 50), "ProcessProblemDetail"));
        s.get("qc/process/mobile/issue/{id}", r -> Json.shaped(st.need("processIssues", r.var("id")), "ProcessProblemDetail"));
    }

    static JsonArray sections(Store st, String stageCode) {
        return Store.shapedList(st.find("processSections", x -> stageCode.equals(Json.str(x, "stageCode"))), "ProcessSection");
    }

    /** The app's acceptance form (its stored draft JSON) merged into the acceptance, with a flow entry. */
    private static Object saveCheck(Store st, StubServer.Req r, int status, String what) {
        JsonObject b = r.json();
        String id = Json.str(b, "detailId").isEmpty() ? Json.str(b, "id") : Json.str(b, "detailId");
        JsonObject c = id.isEmpty() ? null : st.get("processChecks", id);
        if (c == null) c = Json.obj("id", id.isEmpty() ? st.newId() : id, "checkFlows", new JsonArray());
        Json.merge(c, b);
        c.addProperty("id", c.get("id").getAsString());
        if (!c.has("checkFlows") || !c.get("checkFlows").isJsonArray()) c.add("checkFlows", new JsonArray());
        c.getAsJsonArray("checkFlows").add(Json.obj("flowId", st.newId(), "detailId", Json.str(c, "id"), "nodeId", Json.str(b, "nodeId"),
                "comment", what + " " + Json.str(b, "remark"), "status", status, "owner", r.userId(),
                "detailsPoints", b.has("detailsPoint") ? b.get("detailsPoint") : new JsonArray()));
        c.addProperty("status", status);
        c.addProperty("updateTime", st.now());
        c.addProperty("updateDate", TaskHandler.time(Json.num(c, "updateTime")));
        st.put("processChecks", c);
        return Json.str(c, "id");
    }

    /** A new issue (process or template) waiting on its rectifier; the body is its id. */
    static Object addIssue(Store st, StubServer.Req r, String coll, String category, String status) {
        JsonObject b = r.json();
        JsonObject i = b.deepCopy();
        i.remove("id");
        i.addProperty("status", status);
        i.addProperty("createUser", Json.str(r.user, "name"));
        i.addProperty("dataOwner", r.userId());
        i.addProperty("rectifyUserId", Json.str(b, "rectifyUserId").isEmpty() ? Json.str(b, "userId") : Json.str(b, "rectifyUserId"));
        i.addProperty("rectifyRealName", Json.str(b, "rectifyRealName").isEmpty() ? Json.str(b, "realName") : Json.str(b, "rectifyRealName"));
        i.addProperty("rectifyCompanyName", Json.str(b, "rectifyCompanyName").isEmpty() ? Json.str(b, "companyName") : Json.str(b, "rectifyCompanyName"));
        i.addProperty("reviewUserId", r.userId());
        i.addProperty("reviewRealName", Json.str(r.user, "name"));
        i.add("issueProgress", new JsonArray());
        i.addProperty("_title", Json.str(b, "remark"));
        i.addProperty("_content", Json.str(b, "checkName"));
        i.addProperty("_stageCode", Json.str(b, "stageCode"));
        i.add("_attachment", b.get("picture"));
        i.addProperty("id", st.newId());
        log(st, i, r.user, status, Json.str(b, "remark"), b.get("picture"));
        TaskHandler.act(st, i, category, r.user, Json.str(i, "rectifyUserId"), "待整改");
        st.put(coll, i);
        return Json.str(i, "id");
    }

    /** {id, status n, remark, picture, ...}: status prefix + n; rectified goes to the reviewer, sent back to the rectifier. */
    static Object rectify(Store st, StubServer.Req r, String coll, String category, String prefix) {
        JsonObject b = r.json();
        JsonObject i = st.need(coll, Json.str(b, "id"));
        String status = prefix + Json.num(b, "status");
        i.addProperty("status", status);
        for (String k : List.of("rectifyUserId", "rectifyRealName", "rectifyCompanyGuid", "rectifyCompanyName")) {
            if (!Json.str(b, k).isEmpty()) i.addProperty(k, Json.str(b, k));
        }
        log(st, i, r.user, status, Json.str(b, "remark"), b.get("picture"));
        String todo = switch ((int) Json.num(b, "status")) {
            case 3 -> Json.str(i, "reviewUserId");
            case 1, 2 -> Json.str(i, "rectifyUserId");
            default -> "";
        };
        TaskHandler.act(st, i, category, r.user, todo, "问题处理");
        st.put(coll, i);
        return "操作成功";
    }

    /** A ProcessProblemLog entry in issueProgress; the update stamps move. */
    private static void log(Store st, JsonObject i, JsonObject user, String status, String remark, com.google.gson.JsonElement pics) {
        long now = st.now();
        i.getAsJsonArray("issueProgress").add(Json.obj("id", st.newId(), "userId", Json.str(user, "userId"),
                "realName", Json.str(user, "name"), "submitTime", TaskHandler.time(now),
                "picture", pics == null || pics.isJsonNull() ? null : pics.toString(), "remark", remark, "status", status));
        i.addProperty("lastUpdateTime", now);
        i.addProperty("updateTime", now);
        i.addProperty("updateDate", now);
    }
}
