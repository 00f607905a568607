/*
 * Part of the stub backend (see StubServer): undertake inspection (承接查验, CJCY mobile orders).
 * Room check-item states and orders are what the app posts. Order status: 50 to rectify,
 * 53 rectified (to recheck), 51 passed, 52 void, 5400 returned to its creator, 5500 submitted (duty person not told).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class UndertakeHandler {

    private static final String CATEGORY = "QC.CATEGORY.CJCY";

    private UndertakeHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // One status per room of the batch (narrowed by building and room when given), with its checks.
        s.get("qc/checkBatch/getRoomCheckItemStatus", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject room : st.find("undertakeRooms", u -> r.q("batchId").equals(Json.str(u, "batchId"))
                    && (r.q("banCode").isEmpty() || r.q("banCode").equals(Json.str(u, "banCode")))
                    && (r.q("roomCode").isEmpty() || r.q("roomCode").equals(Json.str(u, "roomCode"))))) {
                JsonArray checks = new JsonArray();
                st.find("roomChecks", c -> Json.str(room, "batchId").equals(Json.str(c, "batchId"))
                        && Json.str(room, "roomCode").equals(Json.str(c, "roomCode")))
                        .forEach(c -> checks.add(Json.obj("id", Json.str(c, "checkItemId"), "qualifiedStatus", c.get("qualifiedStatus"),
                                "roomRelationCheckId", Json.str(c, "id"))));
                out.add(Json.shaped(Json.obj("batchId", Json.str(room, "batchId"), "banCode", Json.str(room, "banCode"),
                        "unit", Json.str(room, "unit"), "roomCode", Json.str(room, "roomCode"), "rooms", Json.str(room, "rooms"),
                        "roomStatus", room.get("roomStatus"), "checkItems", checks), "UndertakeCheckItemStatus"));
            }
            return out;
        });
        s.get("qc/checkBatch/getCheckItemInfo", r -> Json.shaped(st.need("roomChecks", r.q("roomRelationCheckId")), "UndertakeCheckItemDetail"));
        s.get("qc/checkBatch/getCjcyBanListCheckItem", r -> FileHandler.versioned(st, "undertakeCheckItem", r.q("batchId"), "batchId", r.q("batchId")));
        s.post("qc/mobileOrder/updateQualifiedStatus", r -> {
            JsonObject b = r.json();
            JsonObject c = st.get("roomChecks", Json.str(b, "roomRelationCheckId"));
            st.put("roomChecks", Json.merge(c == null ? Json.obj("id", Json.str(b, "roomRelationCheckId")) : c, b));
            if (c != null) room(st, Json.str(c, "batchId"), Json.str(c, "roomCode"), 2);
            return true;
        });
        s.get("qc/mobileOrder/checkFinish", r -> {
            room(st, r.q("batchId"), r.q("roomCode"), 4);
            return "查验完成";
        });
        // 0 inspector (role 1 among the batch's users), 1 rectifier (role 3), 3 spot checker (role 4), 2 anyone else.
        s.get("qc/cjcyOrder/judgeCkUserRole", r -> {
            JsonObject batch = st.get("aloneBatches", r.q("batchId"));
            JsonObject user = batch == null ? null : Json.list(Json.child(batch, "content"), "userList").stream()
                    .filter(u -> r.userId().equals(Json.str(u, "userId"))).findFirst().orElse(null);
            long role = user == null ? -1 : Json.num(user, "roleType");
            return role == 1 ? 0 : role == 3 ? 1 : role == 4 ? 3 : 2;
        });
        // orders
        s.post("qc/mobileOrder/addCJProblem", r -> {
            JsonObject b = r.json();
            long now = st.now();
            // a returned order registered again (the body names it) is updated in place, with its date and logs
            JsonObject old = st.get("undertakeOrders", Json.str(b, "id"));
            JsonObject o = Json.merge(old == null ? b.deepCopy() : Json.merge(old, b), Json.obj("id", old == null ? st.newId() : Json.str(old, "id"), "batchId", Json.str(b, "checkBatchId"),
                    "status", "50", "statusName", "待整改", "creatorId", r.userId(), "creator", Json.str(r.user, "username"),
                    "creatorName", Json.str(r.user, "name"), "createDate", old == null ? TaskHandler.time(now) : old.get("createDate"), "orderImg", b.get("imgs"),
                    "title", Json.str(b, "ckItemName"), "orderLogs", old == null ? new JsonArray() : old.get("orderLogs"), "processorId", Json.str(b, "dutyUserId"),
                    "processorCode", Json.str(b, "dutyUserCode"), "processorName", Json.str(b, "dutyUserName"),
                    "_title", Json.str(b, "ckItemName"), "_content", Json.str(b, "content"), "_attachment", b.get("imgs")));
            o.addProperty("sn", "CJ" + Json.str(o, "id"));
            o.addProperty("roomName", Json.str(b, "roomCode"));
            JsonObject batch = st.get("aloneBatches", Json.str(b, "checkBatchId"));
            if (batch != null) {
                o.addProperty("stageCode", Json.str(batch, "stageCode"));
                o.addProperty("batchName", Json.str(batch, "batchListName"));
            }
            o.addProperty("_stageCode", Json.str(o, "stageCode"));
            JsonObject check = st.first("roomChecks", c -> Json.str(b, "roomCode").equals(Json.str(c, "roomCode"))
                    && Json.str(b, "ckItemId").equals(Json.str(c, "checkItemId")));
            if (check != null) o.addProperty("checkType", Json.str(check, "questionType"));
            // told to its duty person at once (to rectify), else only submitted
            boolean inform = "true".equals(Json.str(b, "isInform"));
            return move(st, r, o, inform ? "50" : "5500", "提交问题", Json.str(b, "content"), b.get("imgs"), inform ? Json.str(b, "dutyUserId") : "");
        });
        s.get("qc/cjcyOrder/SyncCjcyOrder", r -> Store.page(st.since(st.find("undertakeOrders", o -> r.q("stageCode").equals(Json.str(o, "stageCode"))
                && (r.q("batchCheckId").isEmpty() || r.q("batchCheckId").equals(Json.str(o, "batchId")))
                && (r.q("banCode").isEmpty() || r.q("banCode").equals(Json.str(o, "banCode")))
                && (r.q("roomCode").isEmpty() || r.q("roomCode").equals(Json.str(o, "roomCode")))), "lastUpdateTime", r.qLong("lastUpdateTime", 0)),
                r.qInt("current", 1), r.qInt("size", 50), "UndertakeProblemResponse"));
        s.get("qc/cjcyOrder/details", r -> Json.shaped(st.need("undertakeOrders", r.q("id")), "UndertakeProblemResponse"));
        s.post("qc/mobileOrder/assignTeamUser", r -> {
            JsonObject b = r.json();
            JsonObject o = st.need("undertakeOrders", Json.str(b, "id"));
            o.addProperty("processorId", Json.str(b, "processorId"));
            o.addProperty("processorName", Json.str(b, "processorName"));
            o.addProperty("processorCode", Json.str(b, "processorCode"));
            move(st, r, o, "50", "指派", "指派给" + Json.str(b, "processorName"), null, Json.str(b, "processorId"));
            return true;
        });
        s.post("qc/mobileOrder/completeRect", r -> {
            JsonObject b = r.json();
            JsonObject o = st.need("undertakeOrders", Json.str(b, "id"));
            move(st, r, o, "53", "完成整改", Json.str(b, "content"), b.get("imgs"), Json.str(o, "creatorId"));
            return true;
        });
        s.post("qc/mobileOrder/recheckPass", r -> {
            JsonObject b = r.json();
            move(st, r, st.need("undertakeOrders", Json.str(b, "orderId")), "51", "复验通过", Json.str(b, "content"), Json.tree(Json.strings(b.get("attachments"))), "");
            return true;
        });
        s.post("qc/mobileOrder/orderCheckFail", r -> {
            JsonObject b = r.json();
            JsonObject o = st.need("undertakeOrders", Json.str(b, "id"));
            move(st, r, o, "50", "抽查不通过", Json.str(b, "content"), b.get("imgs"), Json.str(o, "processorId"));
            return true;
        });
        // the rectifier returns an order to its creator (5400 returned); the inspector sends a rectified one back to rectify
        s.get("qc/mobileOrder/rectHandBack", r -> back(st, r, r.q("orderId")));
        s.post("qc/mobileOrder/rectHandBacks", r -> {
            for (String id : Json.strings(r.json().has("ids") ? r.json().get("ids") : r.jsonAny())) back(st, r, id);
            return true;
        });
        s.get("qc/mobileOrder/handBack", r -> {
            JsonObject o = st.need("undertakeOrders", r.q("orderId"));
            move(st, r, o, "50", "复验不通过", "", null, Json.str(o, "processorId"));
            return true;
        });
        s.get("qc/mobileOrder/withdraw", r -> {
            JsonObject o = st.need("undertakeOrders", r.q("orderId"));
            move(st, r, o, "5400", "撤回", "", null, Json.str(o, "creatorId"));
            return true;
        });
        s.get("qc/mobileOrder/cancellation", r -> {
            move(st, r, st.need("undertakeOrders", r.q("orderId")), "52", "作废", "", null, "");
            return true;
        });
    }

    /** Room states: 1 not checked, 2 checking, 4 finished; a finished room stays finished. */
    private static void room(Store st, String batchId, String roomCode, int status) {
        JsonObject room = st.first("undertakeRooms", u -> batchId.equals(Json.str(u, "batchId")) && roomCode.equals(Json.str(u, "roomCode")));
        if (room != null && Json.num(room, "roomStatus") != 4) {
            room.addProperty("roomStatus", status);
            st.put("undertakeRooms", room);
        }
    }

    private static boolean back(Store st, StubServer.Req r, String id) {
        JsonObject o = st.need("undertakeOrders", id);
        move(st, r, o, "5400", "退回", "", null, Json.str(o, "creatorId"));
        return true;
    }

    /** A log the detail shows as the action ([action], as the app's button names it) with its remark and photos. */
    private static String move(Store st, StubServer.Req r, JsonObject o, String status, String action, String content, JsonElement imgs, String todo) {
        // under the store's lock, so a reader that sees the new status gets the log and the next user with it
        synchronized (st) {
            long now = st.now();
            o.addProperty("status", status);
            o.addProperty("statusName", switch (status) {
                case "51" -> "已通过";
                case "52" -> "已作废";
                case "53" -> "已整改";
                case "5400" -> "已退回";
                case "5500" -> "已提交";
                default -> "待整改";
            });
            o.getAsJsonArray("orderLogs").add(Json.obj("logId", st.newId(), "content", content, "createDate", TaskHandler.time(now),
                    "dealImgs", imgs == null || imgs.isJsonNull() ? new JsonArray() : imgs, "dealUser", Json.str(r.user, "name"),
                    "operatorId", r.userId(), "operatorTypeName", action, "orderId", Json.str(o, "id"),
                    "providerName", Json.str(o, "providerName")));
            o.addProperty("lastUpdateTime", now);
            o.addProperty("updateDate", TaskHandler.time(now));
            TaskHandler.act(st, o, CATEGORY, r.user, todo, action);
            st.put("undertakeOrders", o);
            return Json.str(o, "id");
        }
    }
}
