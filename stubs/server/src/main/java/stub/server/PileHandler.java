/*
 * Part of the stub backend (see StubServer): pile acceptance (桩基验收, ZJYS). Sections, managers
 * and the pile type library come from the seed; pile records are what the app posts (type 0
 * saved, 1 committed).
 */
package stub.server;

import com.google.gson.JsonObject;

final class PileHandler {

    private PileHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/pile/mobile/downloadFile", r -> FileHandler.versioned(st, "pile", ""));
        s.get("qc/pile/mobile/managerPerson/{stageCode}", r -> Store.shapedList(st.find("pileManagers",
                u -> r.var("stageCode").equals(Json.str(u, "stageCode"))), "PileSectionUser"));
        s.get("qc/pile/mobile/sectionList/{stageCode}", r -> Store.page(st.find("pileSections",
                x -> r.var("stageCode").equals(Json.str(x, "stageCode"))), r.qInt("current", 1), r.qInt("size", 50), "PileSection"));
        s.get("qc/pile/mobile/detailList", r -> Store.page(st.since(st.find("pileNotes", n -> r.q("sectionId").equals(Json.str(n, "sectionId"))),
                "createTimeStamp", r.qLong("createTimeStamp", 0)), r.qInt("current", 1), r.qInt("size", 50), "FenriRixNote"));
        s.post("qc/pile/mobile/savePiledetail", r -> {
            JsonObject b = r.json();
            JsonObject old = Json.str(b, "id").isEmpty() ? null : st.get("pileNotes", Json.str(b, "id"));
            JsonObject n = old == null ? b : Json.merge(old, b);
            if (old == null) n.remove("id");
            n.addProperty("ownerId", r.userId());
            n.addProperty("createTimeStamp", st.now());
            if (!n.has("type")) n.addProperty("type", 0);
            JsonObject section = st.get("pileSections", Json.str(b, "sectionId"));
            if (section != null) n.addProperty("sectionName", Json.str(section, "name"));
            return Json.str(st.put("pileNotes", n), "id");
        });
        s.post("qc/pile/mobile/commitPiledetail", r -> {
            JsonObject n = st.need("pileNotes", r.q("id"));
            n.addProperty("type", 1);
            n.addProperty("createTimeStamp", st.now());
            st.put("pileNotes", n);
            return "提交成功";
        });
    }
}
