/*
 * Part of the stub backend (see StubServer): process acceptance (工序验收, GXYS). Sections and the
 * check-item library come from the seed; acceptances, custom batches and issues are what the app
 * posts. Issue status GXYSP0n: 1 to rectify, 2 rectify again, 3 to recheck, 4 closed abnormally,
 * 5 closed; a rectify post with status n moves the issue to GXYSP0n.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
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
        s.post("qc/process/mobile/acceptance/submit", r -> submit(st, r));
        s.post("qc/process/mobile/acceptance/transfer", r -> transfer(st, r));
        s.post("qc/process/mobile/acceptance/back", r -> back(st, r));
        s.post("qc/process/mobile/saveCustom", r -> {
            JsonObject b = r.json();
            JsonObject section = st.get("processSections", Json.str(b, "sectionId"));
            JsonObject batch = Json.obj("sectionId", Json.str(b, "sectionId"), "checkId", Json.str(b, "checkTypeId"),
                    "partCode", st.newId(), "partName", Json.str(b, "name"), "createDate", TaskHandler.time(st.now()),
                    "status", 0, "type", 0, "creator", Json.str(r.user, "name"), "updateTime", st.now(),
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

    /**
     * One flow's acceptance form. A new acceptance gets one flow per role of its check item's nodes
     * (acceptorFlow), each child of the previous node; the submitted flow is done (status 1) and
     * names the acceptors of the next flows. Status: 1 to accept, 2 to spot-check, 3 finished.
     */
    private static Object submit(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        String id = Json.str(b, "detailId");
        JsonObject c = id.isEmpty() ? null : st.get("processChecks", id);
        if (c == null) {
            c = Json.obj("id", st.newId(), "checkType", "", "reportTime", TaskHandler.time(st.now()));
            for (String k : List.of("banCode", "banName", "checkId", "checkName", "checkPart", "checkPathName", "orgCode",
                    "orgName", "stageCode", "stageName", "partCode", "partName", "projectCode", "projectName", "sectionId",
                    "sectionName")) {
                if (b.has(k) && !b.get(k).isJsonNull()) c.add(k, b.get(k));
            }
            c.add("checkFlows", flows(st, Json.str(b, "checkId"), Json.str(c, "id")));
        }
        String now = TaskHandler.time(st.now());
        JsonObject flow = flow(c, Json.str(b, "flowId"));
        flow.addProperty("status", 1);
        flow.addProperty("comment", Json.str(b, "comment"));
        JsonArray points = new JsonArray();
        for (JsonObject p : Json.list(b, "detailsPoint")) {
            points.add(Json.obj("id", st.newId(), "pointId", Json.str(p, "pointId"), "title", Json.str(p, "title"),
                    "remark", Json.str(p, "remark"), "picture", String.join(",", Json.strings(p.get("picture"))),
                    "comment", "", "createDate", now, "createUser", Json.str(r.user, "name"), "createUserId", r.userId(),
                    "updateUser", "", "detailId", Json.str(c, "id"), "flowId", Json.str(flow, "flowId")));
        }
        flow.add("detailsPoints", points);
        for (String k : List.of("acceptor", "commonAcceptor", "carbonCopy")) {
            JsonArray users = new JsonArray();
            for (JsonObject u : Json.list(b, k)) {
                users.add(Json.obj("id", st.newId(), "userId", Json.str(u, "userId"), "realName", Json.str(u, "realName"),
                        "userName", Json.str(u, "realName"), "companyGuid", Json.str(u, "companyGuid"),
                        "companyName", Json.str(u, "companyName"), "nextFlowId", Json.str(u, "nextFlowId"),
                        "type", Json.num(u, "type"), "positionName", "", "createDate", now,
                        "createUser", Json.str(r.user, "name"), "detailId", Json.str(c, "id"), "flowId", Json.str(flow, "flowId")));
            }
            flow.add(k, users);
        }
        long node = Json.num(flow, "node");
        long last = 0;
        for (JsonObject f : Json.list(c, "checkFlows")) last = Math.max(last, Json.num(f, "node"));
        c.addProperty("status", node >= last ? 3 : node);
        List<JsonObject> acceptors = Json.list(flow, "acceptor");
        c.addProperty("_title", Json.str(c, "checkPathName") + " " + Json.str(c, "partName"));
        c.addProperty("_content", Json.str(c, "partName"));
        c.addProperty("_stageCode", Json.str(c, "stageCode"));
        TaskHandler.act(st, c, "QC.CATEGORY.GXYS", r.user, acceptors.isEmpty() ? "" : Json.str(acceptors.get(0), "userId"), "工序验收");
        return touch(st, c);
    }

    /** The flows of a new acceptance from the check item's node list. */
    private static JsonArray flows(Store st, String checkItemId, String detailId) {
        JsonObject item = item(st.all("processCheckItems"), checkItemId);
        JsonArray out = new JsonArray();
        String parent = "0";
        for (JsonObject node : item == null ? List.<JsonObject>of() : Json.list(Json.child(item, "checkInfo"), "acceptorFlow")) {
            for (JsonObject role : Json.list(node, "roles")) {
                out.add(Json.obj("flowId", Json.str(role, "id"), "roleType", Json.num(role, "roleType"),
                        "ifAppoint", role.has("ifAppoint") && role.get("ifAppoint").getAsBoolean(), "node", Json.num(node, "node"),
                        "nodeId", Json.str(node, "nodeId"), "parentNodeId", parent, "detailId", detailId, "comment", "",
                        "keyId", 0, "acceptor", new JsonArray(), "commonAcceptor", new JsonArray(),
                        "carbonCopy", new JsonArray(), "detailsPoints", new JsonArray()));
            }
            parent = Json.str(node, "nodeId");
        }
        return out;
    }

    private static JsonObject item(List<JsonObject> items, String id) {
        for (JsonObject i : items) {
            if (id.equals(Json.str(i, "id"))) return i;
            JsonObject found = item(Json.list(i, "children"), id);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject flow(JsonObject c, String flowId) {
        for (JsonObject f : Json.list(c, "checkFlows")) {
            if (flowId.equals(Json.str(f, "flowId"))) return f;
        }
        throw new StubServer.ApiError("1011", "流程节点不存在: " + flowId);
    }

    /** {detailId, flowId, transferUser}: the caller's place as acceptor of that flow goes to the other user. */
    private static Object transfer(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        JsonObject c = st.need("processChecks", Json.str(b, "detailId"));
        JsonObject to = Json.child(b, "transferUser");
        for (JsonObject f : Json.list(c, "checkFlows")) {
            for (JsonObject a : Json.list(f, "acceptor")) {
                if (Json.str(b, "flowId").equals(Json.str(a, "nextFlowId")) && r.userId().equals(Json.str(a, "userId"))) {
                    for (String k : List.of("userId", "realName", "companyGuid", "companyName")) a.addProperty(k, Json.str(to, k));
                    a.addProperty("userName", Json.str(to, "realName"));
                }
            }
        }
        TaskHandler.act(st, c, "QC.CATEGORY.GXYS", r.user, Json.str(to, "userId"), "转交");
        return touch(st, c);
    }

    /** {detailId, flowId, type 1 revoke / 2 return}: that flow and the ones after it are open again. */
    private static Object back(Store st, StubServer.Req r) {
        JsonObject b = r.json();
        JsonObject c = st.need("processChecks", Json.str(b, "detailId"));
        long node = Json.num(flow(c, Json.str(b, "flowId")), "node");
        for (JsonObject f : Json.list(c, "checkFlows")) {
            if (Json.num(f, "node") >= node) {
                f.remove("status");
                f.add("acceptor", new JsonArray());
                f.add("detailsPoints", new JsonArray());
            }
        }
        c.addProperty("status", node - 1);
        TaskHandler.act(st, c, "QC.CATEGORY.GXYS", r.user, "", Json.num(b, "type") == 1 ? "撤回" : "退回");
        touch(st, c);
        return Json.num(b, "type") == 1 ? "撤回成功" : "退回成功";
    }

    private static String touch(Store st, JsonObject c) {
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
        // the detail shows the rectification deadline as a date: deadlineDay days from now
        i.addProperty("deadline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(st.now() + Json.num(b, "deadlineDay") * TaskHandler.DAY)));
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

    /** A ProcessProblemLog entry in issueProgress (its pictures comma-joined, as the log reads them); the update stamps move. */
    private static void log(Store st, JsonObject i, JsonObject user, String status, String remark, com.google.gson.JsonElement pics) {
        long now = st.now();
        i.getAsJsonArray("issueProgress").add(Json.obj("id", st.newId(), "userId", Json.str(user, "userId"),
                "realName", Json.str(user, "name"), "submitTime", TaskHandler.time(now),
                "picture", pics == null || pics.isJsonNull() ? null : String.join(",", Json.strings(pics)), "remark", remark, "status", status));
        i.addProperty("lastUpdateTime", now);
        i.addProperty("updateTime", now);
        i.addProperty("updateDate", now);
    }
}
