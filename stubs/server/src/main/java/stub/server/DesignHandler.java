/*
 * Part of the stub backend (see StubServer): design inspection (设计巡检, SJXJ). The offline
 * configuration comes from the seed; questions and their operations are what the app posts.
 * Status: 1 for the project follower (the stage's first type-0 design user) to assign, 2 for the
 * design duty person to confirm with a date, 3 to revise the drawing, 4 for the reviewer, 5 passed,
 * 6 closed abnormally. An operator post (DesignQstAlterBean, keyed by workId) moves it by its type.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DesignHandler {

    private static final String CATEGORY = "QC.CATEGORY.SJXJ";

    private DesignHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("design/app/getOffLineConfig", r -> FileHandler.versioned(st, "design", r.q("stageCode"), "stageCode", r.q("stageCode")));
        s.get("design/app/getListByPage", r -> Store.page(st.since(st.find("designQsts", q -> r.q("stageCode").equals(Json.str(q, "stageCode"))),
                "updateDateTime", r.qLong("lastUpdateTime", 0)), r.qInt("current", 1), r.qInt("size", 50), "DesignQstBean"));
        s.get("design/app/getDetails", r -> Json.shaped(st.need("designQsts", r.q("id")), "DesignQstBean"));
        s.post("design/app/save", r -> {
            JsonObject b = r.json();
            JsonObject q = b.deepCopy();
            q.addProperty("id", st.newId());
            q.addProperty("sn", "SJ" + Json.str(q, "id"));
            if (!q.has("status")) q.addProperty("status", 1);
            for (JsonObject u : st.find("designUsers", u -> Json.str(q, "stageCode").equals(Json.str(u, "stageCode")) && Json.num(u, "type") == 0)) {
                if (!q.has("projectManagerId")) {
                    q.addProperty("projectManagerId", Json.str(u, "userId"));
                    q.addProperty("projectManager", Json.str(u, "username"));
                }
            }
            q.addProperty("createUser", Json.str(r.user, "name"));
            q.addProperty("createUserId", r.userId());
            q.add("logs", new JsonArray());
            q.addProperty("_title", Json.str(b, "issue"));
            q.addProperty("_content", Json.str(b, "issueReason"));
            q.addProperty("_stageCode", Json.str(b, "stageCode"));
            q.add("_attachment", b.get("productImgs"));
            return save(st, r, q, "新增问题", "新增问题", b.get("productImgs"), Json.str(q, "projectManagerId"));
        });
        s.post("design/app/operator", r -> {
            JsonObject b = r.json();
            JsonObject q = st.need("designQsts", Json.str(b, "workId"));
            int type = (int) Json.num(b, "type");
            if (type == 3) {
                q.addProperty("rectifyUserId", Json.str(b, "dutyUserId"));
                q.addProperty("rectifyUser", Json.str(b, "dutyUsername"));
            }
            if (!Json.str(b, "completeDate").isEmpty()) q.addProperty("completeDate", Json.str(b, "completeDate"));
            int status = switch (type) { case 2 -> 6; case 3, 7 -> 2; case 4 -> 3; case 5 -> 4; case 8 -> 5; default -> (int) Json.num(q, "status"); };
            q.addProperty("status", status);
            String todo = status == 2 || status == 3 ? Json.str(q, "rectifyUserId") : status == 4 ? Json.str(q, "reviewUserId") : "";
            // the step as the app names the action: the close dialog's title, the follower's 确认, the affirm screen's titles
            String step = switch (type) { case 2 -> "非正常关闭"; case 3 -> "确认"; case 4 -> "确认设图"; case 5 -> "修改设图"; case 7 -> "不通过"; case 8 -> "通过"; default -> ""; };
            return save(st, r, q, step, Json.str(b, "content"), b.get("imgs"), todo);
        });
    }

    private static String save(Store st, StubServer.Req r, JsonObject q, String step, String content, com.google.gson.JsonElement imgs, String todo) {
        long now = st.now();
        q.getAsJsonArray("logs").add(Json.obj("id", st.newId(), "createUser", Json.str(r.user, "name"), "createUserId", r.userId(),
                "position", Json.str(r.user, "positionName"), "createDate", now, "imgs", imgs, "content", content,
                "operator", step));
        q.addProperty("updateDateTime", now);
        TaskHandler.act(st, q, CATEGORY, r.user, todo, step);
        st.put("designQsts", q);
        return Json.str(q, "id");
    }
}
