/*
 * Part of the stub backend (see StubServer): design inspection (设计巡检, SJXJ). The offline
 * configuration comes from the seed; questions and their operations are what the app posts.
 * Status: 1 to confirm, 2 to rectify, 3 closed (an operator post carries the status it sets).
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
            q.addProperty("createUser", Json.str(r.user, "name"));
            q.addProperty("createUserId", r.userId());
            q.add("logs", new JsonArray());
            q.addProperty("_title", Json.str(b, "issue"));
            q.addProperty("_content", Json.str(b, "issueReason"));
            q.addProperty("_stageCode", Json.str(b, "stageCode"));
            q.add("_attachment", b.get("productImgs"));
            return save(st, r, q, "新增问题", b.get("productImgs"), Json.str(q, "projectManagerId"));
        });
        s.post("design/app/operator", r -> {
            JsonObject b = r.json();
            JsonObject q = st.need("designQsts", Json.str(b, "id"));
            for (String k : b.keySet()) if (!k.equals("id") && !k.equals("logs")) q.add(k, b.get(k));
            long status = Json.num(q, "status");
            String todo = status == 1 ? Json.str(q, "projectManagerId") : status == 2 ? Json.str(q, "rectifyUserId") : "";
            return save(st, r, q, Json.str(b, "content").isEmpty() ? "处理" : Json.str(b, "content"), b.get("imgs"), todo);
        });
    }

    private static String save(Store st, StubServer.Req r, JsonObject q, String content, com.google.gson.JsonElement imgs, String todo) {
        long now = st.now();
        q.getAsJsonArray("logs").add(Json.obj("id", st.newId(), "createUser", Json.str(r.user, "name"), "createUserId", r.userId(),
                "position", Json.str(r.user, "positionName"), "createDate", now, "imgs", imgs, "content", content,
                "operator", Json.str(q, "status")));
        q.addProperty("updateDateTime", now);
        TaskHandler.act(st, q, CATEGORY, r.user, todo, content);
        st.put("designQsts", q);
        return Json.str(q, "id");
    }
}
