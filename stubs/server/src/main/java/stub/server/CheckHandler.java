/*
 * Part of the stub backend (see StubServer): the offline data of the engineering, decoration and
 * landscape checks (categories GCJC, ZSJC, JGJC). For a stage and one of these categories,
 * qc/app/sync/ckUserProviderV2 hands out the stage's check batch as a versioned file in the shape
 * AnalysisUtil.analysisTest reads: {ckList {ckId, ckName, ckItemList}, userList, providerList}.
 */
package stub.server;

import com.google.gson.JsonArray;

final class CheckHandler {

    private CheckHandler() {
    }

    static boolean handles(String category) {
        return category.endsWith(".GCJC") || category.endsWith(".ZSJC") || category.endsWith(".JGJC");
    }

    static Object ckUserProviders(Store st, StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (var b : st.find("checkBatches", b -> r.q("stageCode").equals(Json.str(b, "stageCode"))
                && r.q("category").equals(Json.str(b, "category")))) {
            out.add(FileHandler.versioned(st, "checkBatch", Json.str(b, "id"), "category", r.q("category"),
                    "checkBatchId", Json.str(b, "id"), "stageCode", r.q("stageCode")));
        }
        return out;
    }
}
