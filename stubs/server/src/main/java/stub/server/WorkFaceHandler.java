/*
 * Part of the stub backend (see StubServer): work-face progress (工作面检查) and handover. The
 * progress records and handover lists are what the app posts.
 */
package stub.server;

import com.google.gson.JsonObject;

final class WorkFaceHandler {

    private WorkFaceHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/work/getDetails", r -> {
            var found = st.find("workProgress", w -> r.q("stageCode").equals(Json.str(w, "stageCode"))
                    && (r.q("category").isEmpty() || r.q("category").equals(Json.str(w, "category"))));
            java.util.Collections.reverse(found);
            return Store.page(found, r.qInt("current", 1), r.qInt("size", 10), "WorkFaceDetailBean");
        });
        s.get("qc/work/checkUserOperation", r -> !Json.list(r.user, "roles").isEmpty());
        s.get("qc/work/checkUserSelect", r -> true);
        s.post("qc/work/saveProgress", r -> {
            JsonObject b = r.json();
            b.remove("id");
            b.addProperty("checkTime", st.now());
            b.addProperty("checkUser", Json.str(r.user, "name"));
            b.addProperty("timeShow", TaskHandler.time(Json.num(b, "checkTime")));
            return Json.str(st.put("workProgress", b), "id");
        });
        s.post("qc/work/updateHandOver", r -> {
            JsonObject b = r.json();
            b.addProperty("stageCode", r.q("stageCode"));
            return Json.str(st.put("handovers", b), "id");
        });
        s.get("qc/work/getHandOverLis", r -> {
            var list = st.find("handovers", h -> r.q("stageCode").equals(Json.str(h, "stageCode")));
            return Json.obj("total", list.size(), "current", 1, "list", Store.shapedList(list, "TransferListBean"));
        });
    }
}
