/*
 * Part of the stub backend (see StubServer): pile acceptance (桩基验收, ZJYS). Sections (their
 * drawings stored as {server}<object key>), managers and the pile type library come from the seed;
 * pile notes are what the app posts. A saved note waits for its acceptance to be finished
 * (type 0, commitType 1); commitPiledetail finishes it (commitType 0). A note already finished
 * answers 3001 to another save or finish; a finish of an unknown note answers 3002.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PileHandler {

    private PileHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("qc/pile/mobile/downloadFile", r -> FileHandler.versioned(st, "pile", ""));
        s.get("qc/pile/mobile/managerPerson/{stageCode}", r -> Store.shapedList(st.find("pileManagers",
                u -> r.var("stageCode").equals(Json.str(u, "stageCode"))), "PileSectionUser"));
        s.get("qc/pile/mobile/sectionList/{stageCode}", r -> {
            JsonObject page = Store.page(st.find("pileSections", x -> r.var("stageCode").equals(Json.str(x, "stageCode"))),
                    r.qInt("current", 1), r.qInt("size", 50), "PileSection");
            for (JsonElement e : page.getAsJsonArray("records")) {
                JsonObject section = e.getAsJsonObject();
                if (!section.has("pilepictures")) continue;
                for (JsonElement p : section.getAsJsonArray("pilepictures")) {
                    JsonObject picture = p.getAsJsonObject();
                    picture.addProperty("drawing", Json.str(picture, "drawing").replace("{server}", st.baseUrl));
                }
            }
            return page;
        });
        s.get("qc/pile/mobile/detailList", r -> Store.page(st.since(st.find("pileNotes", n -> r.q("sectionId").equals(Json.str(n, "sectionId"))),
                "createTimeStamp", r.qLong("createTimeStamp", 0)), r.qInt("current", 1), r.qInt("size", 50), "PileCheckNote"));
        s.post("qc/pile/mobile/savePiledetail", r -> {
            JsonObject b = r.json();
            JsonObject old = Json.str(b, "id").isEmpty() ? null : st.get("pileNotes", Json.str(b, "id"));
            if (old != null && finished(old)) throw new StubServer.ApiError("3001", "该桩已完成验收");
            JsonObject n = old == null ? b : Json.merge(old, b);
            if (old == null) n.remove("id");
            n.remove("localId");
            n.addProperty("ownerId", r.userId());
            n.addProperty("createTimeStamp", st.now());
            n.addProperty("type", 0);
            n.addProperty("commitType", 1);
            n.addProperty("delFlag", false);
            n.addProperty("dataType", 0);
            JsonObject section = st.get("pileSections", Json.str(b, "sectionId"));
            if (section != null) n.addProperty("sectionName", Json.str(section, "name"));
            return Json.str(st.put("pileNotes", n), "id");
        });
        s.post("qc/pile/mobile/commitPiledetail", r -> {
            JsonObject n = st.get("pileNotes", r.q("id"));
            if (n == null) throw new StubServer.ApiError("3002", "验收记录不存在");
            if (finished(n)) throw new StubServer.ApiError("3001", "该桩已完成验收");
            n.addProperty("commitType", 0);
            n.addProperty("createTimeStamp", st.now());
            st.put("pileNotes", n);
            return "提交成功";
        });
    }

    private static boolean finished(JsonObject note) {
        return Json.num(note, "type") == 0 && Json.num(note, "commitType") == 0;
    }
}
