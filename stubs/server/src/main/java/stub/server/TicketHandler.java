/*
 * Part of the stub backend (see StubServer): the check tickets (工程/装饰/景观检查, categories
 * GCJC, ZSJC, JGJC). A ticket the app adds is stored as the QuestionDetail it reads back, with its
 * log; each state change moves its status: 10 to rectify (ifReactivate once sent back), 31 to
 * recheck, 92 closed, 91 closed abnormally (as the app reads them).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TicketHandler {

    private TicketHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        String[][] kinds = {{"qc/ticket", "QC.CATEGORY.GCJC"}, {"qc/zsjc/ticket", "QC.CATEGORY.ZSJC"},
                {"qc/jgjc/ticket", "QC.CATEGORY.JGJC"}};
        for (String[] k : kinds) {
            String base = k[0];
            String category = k[1];
            s.post(base + "/addProjectProblem", r -> add(st, r, category));
            s.post(base + "/doProblem", r -> move(st, r, "31", "整改完成", false));
            s.post(base + "/reHandleProblem", r -> move(st, r, "10", "复查不通过", true));
            s.post(base + "/normalShutdown", r -> move(st, r, "92", "正常关闭", false));
            s.post(base + "/unNormalShutdown", r -> move(st, r, "91", "非正常关闭", false));
            s.post(base + "/reDispatch", r -> {
                JsonObject b = r.json();
                JsonObject t = st.need("tickets", Json.str(b, "id"));
                t.addProperty("processorId", Json.str(b, "processorId"));
                t.addProperty("processorName", Json.str(b, "processorName"));
                t.addProperty("processorCode", Json.str(b, "processorCode"));
                log(st, t, r.user, "重新指派给" + Json.str(b, "processorName"), "", new JsonArray());
                TaskHandler.act(st, t, Json.str(t, "category"), r.user, Json.str(b, "processorId"), "待整改");
                st.put("tickets", t);
                return "指派成功";
            });
        }
        s.post("qc/ticket/reHandleFunctionCheck", r -> move(st, r, "10", "复查不通过", true));
        s.get("qc/app/tkTicket/getTicketDetails", r -> Json.shaped(st.need("tickets", r.q("id")), "QuestionDetail"));
        s.get("qc/app/tkTicket/syncByStageV2", r -> {
            var mine = st.since(st.find("tickets", t -> r.q("stageCode").equals(Json.str(t, "stageCode"))
                    && (r.q("category").isEmpty() || r.q("category").equals(Json.str(t, "category")))), "lastUpdateTime", r.qLong("lastUpdateTime", 0));
            return Store.page(mine, r.qInt("current", 1), r.qInt("size", 100), "QuestionDetail");
        });
    }

    /** DraftQuestionBean.convertJson -> a new ticket; the body is its id (a number). */
    private static Object add(Store st, StubServer.Req r, String category) {
        JsonObject b = r.json();
        long now = st.now();
        JsonObject processor = Json.child(b, "processor");
        JsonObject reProcessor = Json.child(b, "reProcessor");
        JsonObject house = Json.child(b, "problemInHouse");
        JsonObject t = Json.obj("id", Long.parseLong(st.newId()), "category", category, "status", "10", "ifReactivate", false,
                "stageCode", Json.str(b, "stageCode").isEmpty() ? Json.str(room(st, Json.str(b, "roomCode"), true), "id") : Json.str(b, "stageCode"),
                "checkItemId", Json.str(b, "checkItemId"), "checkItemName", Json.str(b, "checkItemName").isEmpty() ? checkItemName(st, Json.str(b, "checkItemId")) : Json.str(b, "checkItemName"),
                "roomCode", Json.str(b, "roomCode"), "roomName", Json.str(b, "roomName").isEmpty() ? Json.str(room(st, Json.str(b, "roomCode"), false), "roomName") : Json.str(b, "roomName"),
                "importance", Json.str(b, "importance"), "writeOffDays", Json.num(b, "writeOffDays"),
                "ticketImg", b.has("imageUrls") ? b.get("imageUrls") : new JsonArray(),
                "notes", Json.str(b, "content"), "requirements", Json.str(b, "rectificationRequirements"),
                "processorId", Json.str(processor, "id"), "processorName", Json.str(processor, "name"),
                "processorCode", Json.str(processor, "code"), "reProcessorId", Json.str(reProcessor, "id"),
                "reProcessorName", Json.str(reProcessor, "name"), "reProcessorCode", Json.str(reProcessor, "code"),
                "providerName", Json.str(b, "providerName"), "providerGuid", Json.str(b, "providerGuid"),
                "departmentId", Json.str(b, "departmentId"), "departmentName", Json.str(b, "departmentName"),
                "clientId", Json.str(b, "clientId"), "createUser", r.userId(), "creator", Json.str(r.user, "name"),
                "createTime", Json.num(b, "createTime") > 0 ? Json.num(b, "createTime") : now,
                "checkDetails", Json.merge(house.deepCopy(), Json.obj("roomCode", Json.str(b, "roomCode"))));
        t.addProperty("expireDate", String.valueOf(Json.num(t, "createTime") + Json.num(b, "writeOffDays") * TaskHandler.DAY));
        t.addProperty("_expire", Json.num(t, "createTime") + Json.num(b, "writeOffDays") * TaskHandler.DAY);
        t.addProperty("_title", Json.str(b, "content"));
        t.addProperty("_content", Json.str(b, "content"));
        t.addProperty("_stageCode", Json.str(t, "stageCode"));
        t.add("_attachment", t.get("ticketImg"));
        t.add("ticketLogs", new JsonArray());
        log(st, t, r.user, "提交问题", Json.str(b, "content"), t.getAsJsonArray("ticketImg"));
        TaskHandler.act(st, t, category, r.user, Json.str(processor, "id"), "待整改");
        st.put("tickets", t);
        return t.get("id").getAsLong();
    }

    /** The room the app names by code (only the code is sent), or with [stage] its stage's building file. */
    private static JsonObject room(Store st, String roomCode, boolean stage) {
        for (JsonObject b : st.all("buildings")) {
            if (b.has("room")) for (var room : b.getAsJsonArray("room")) {
                if (roomCode.equals(Json.str(room.getAsJsonObject(), "roomCode"))) return stage ? b : room.getAsJsonObject();
            }
        }
        return Json.obj("id", roomCode.replaceAll("-.*", ""));
    }

    /** The name of a check item of the check batches (the app sends only its id). */
    private static String checkItemName(Store st, String id) {
        for (JsonObject b : st.all("checkBatches")) {
            for (JsonObject item : Json.list(Json.child(Json.child(b, "content"), "ckList"), "ckItemList")) {
                if (id.equals(Json.str(item, "id"))) return Json.str(item, "name");
            }
        }
        return "";
    }

    /** {id, content, imageUrls}: a log entry and the new status; rectifying goes to the rechecker. */
    private static Object move(Store st, StubServer.Req r, String status, String what, boolean reactivate) {
        JsonObject b = r.json();
        JsonObject t = st.need("tickets", Json.str(b, "id"));
        t.addProperty("status", status);
        if (reactivate) t.addProperty("ifReactivate", true);
        JsonArray imgs = b.has("imageUrls") && b.get("imageUrls").isJsonArray() ? b.getAsJsonArray("imageUrls") : new JsonArray();
        log(st, t, r.user, what, Json.str(b, "content"), imgs);
        if (status.equals("91") || status.equals("92")) t.addProperty("rectifyDate", st.now());
        String next = switch (status) {
            case "31" -> Json.str(t, "reProcessorId").isEmpty() ? Json.str(t, "createUser") : Json.str(t, "reProcessorId");
            case "10" -> Json.str(t, "processorId");
            default -> "";
        };
        TaskHandler.act(st, t, Json.str(t, "category"), r.user, next, what);
        st.put("tickets", t);
        return what;
    }

    /**
     * A QuestionLog entry: the step (ticketType, the label the detail screens show) and the remark posted; the update stamps
     * move. Newest first: the detail screens show the first entry as the ticket's state and list the earlier ones.
     */
    static void log(Store st, JsonObject t, JsonObject user, String step, String content, JsonArray imgs) {
        long now = st.now();
        JsonArray logs = new JsonArray();
        logs.add(Json.obj("logId", st.newId(), "operatorName", Json.str(user, "name"),
                "operatorId", Json.str(user, "userId"), "dealDate", now, "content", content,
                "ticketType", step, "assignedUser", Json.str(t, "processorName"), "dealImgs", imgs));
        logs.addAll(t.getAsJsonArray("ticketLogs"));
        t.add("ticketLogs", logs);
        t.addProperty("updateTime", now);
        t.addProperty("lastUpdateTime", now);
    }
}
