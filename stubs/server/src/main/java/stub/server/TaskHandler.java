/*
 * Part of the stub backend (see StubServer): the Task tab and messages, built from the work
 * items the other handlers keep. Every ticket, problem or order that waits on someone carries
 * _category, _todo (who must act next), _done (who acted), _expire (ms), _title, _content,
 * _stageCode; moving it on (act) also leaves a message for the next person.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class TaskHandler {

    /** The collections that hold work items. */
    static final String[] WORK = {"tickets", "patrolProblems", "processChecks", "processIssues", "templateChecks", "templateIssues",
            "aloneTickets", "undertakeOrders", "designQsts"};
    static final long DAY = 86_400_000L;

    private TaskHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // the four lists of the Task tab: to do, done, about to expire, expired
        s.get("qc/ticket/notDoList", r -> list(st, r, o -> todo(o, r) && !expired(st, o)));
        s.get("qc/ticket/doList", r -> list(st, r, o -> Json.strings(o.get("_done")).contains(r.userId())));
        s.get("qc/ticket/willExpireList", r -> list(st, r, o -> todo(o, r) && !expired(st, o)
                && Json.num(o, "_expire") - st.now() < 3 * DAY));
        s.get("qc/ticket/expireList", r -> list(st, r, o -> todo(o, r) && expired(st, o)));
        s.get("qc/ticket/getTotal", r -> {
            String c = r.q("category");
            List<JsonObject> mine = items(st, o -> c.isEmpty() || c.equals(Json.str(o, "_category")));
            return Json.obj("doTotal", mine.stream().filter(o -> Json.strings(o.get("_done")).contains(r.userId())).count(),
                    "notDoTotal", mine.stream().filter(o -> todo(o, r) && !expired(st, o)).count(),
                    "expireTotal", mine.stream().filter(o -> todo(o, r) && expired(st, o)).count(),
                    "willExpireTotal", mine.stream().filter(o -> todo(o, r) && !expired(st, o)
                            && Json.num(o, "_expire") - st.now() < 3 * DAY).count());
        });
        s.get("qc/ticket/getTotalByCategory", r -> {
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject o : items(st, o -> true)) {
                int[] c = counts.computeIfAbsent(Json.str(o, "_category"), k -> new int[2]);
                if (todo(o, r)) c[0]++;
                if (Json.strings(o.get("_done")).contains(r.userId())) c[1]++;
            }
            JsonArray out = new JsonArray();
            counts.forEach((k, v) -> out.add(Json.obj("category", k, "notDoNum", v[0], "toDoNum", v[1])));
            return out;
        });
        // messages (MessageFragment, the Task tab badge)
        s.get("qc/portal/message/list", r -> {
            long limit = r.qLong("timeLimit", 0) * DAY;
            List<JsonObject> mine = st.find("messages", m -> r.userId().equals(Json.str(m, "userId"))
                    && (r.q("dataType").isEmpty() || r.q("dataType").equals(m.get("readingStatus").getAsBoolean() ? "1" : "0"))
                    && (r.q("categoryCode").isEmpty() || r.q("categoryCode").equals(Json.str(m, "categoryCode")))
                    && (limit == 0 || st.now() - Json.num(m, "time") < limit));
            java.util.Collections.reverse(mine);
            return Store.page(mine, r.qInt("current", 1), r.qInt("size", 10), "MessageBean");
        });
        s.post("qc/portal/message/update", r -> {
            for (String id : Json.strings(r.json().get("ids"))) {
                JsonObject m = st.get("messages", id);
                if (m != null) {
                    m.addProperty("readingStatus", true);
                    st.put("messages", m);
                }
            }
            return "已读";
        });
    }

    private static boolean todo(JsonObject o, StubServer.Req r) {
        return r.userId().equals(Json.str(o, "_todo"));
    }

    private static boolean expired(Store st, JsonObject o) {
        long e = Json.num(o, "_expire");
        return e > 0 && e < st.now();
    }

    private static List<JsonObject> items(Store st, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (String c : WORK) out.addAll(st.find(c, o -> o.has("_category") && p.test(o)));
        return out;
    }

    /** TaskListBean {current, pages, records: [TaskBean]} of the work items that pass. */
    private static JsonObject list(Store st, StubServer.Req r, Predicate<JsonObject> p) {
        String c = r.q("category");
        List<JsonObject> found = items(st, o -> (c.isEmpty() || c.equals(Json.str(o, "_category"))) && p.test(o));
        found.sort((a, b) -> "1".equals(r.q("sort")) ? Long.compare(Json.num(a, "_expire"), Json.num(b, "_expire"))
                : Long.compare(Json.num(b, "_time"), Json.num(a, "_time")));
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject o : found) {
            JsonObject stage = stage(st, Json.str(o, "_stageCode"));
            tasks.add(Json.obj("attachment", o.get("_attachment"), "category", Json.str(o, "_category"),
                    "ticketId", Json.str(o, "id"), "problemName", Json.str(o, "_title"),
                    "projectName", Json.str(stage, "projectName"), "stageCode", Json.str(o, "_stageCode"),
                    "stageName", Json.str(stage, "stageName"), "status", statusName(o),
                    "content", Json.str(o, "_content"), "title", Json.str(o, "_title"), "url", "",
                    "orderNo", Json.str(o, "sn").isEmpty() ? Json.str(o, "id") : Json.str(o, "sn"), "extension", ""));
        }
        JsonObject page = Store.page(tasks, r.qInt("current", 1), r.qInt("size", 10), "TaskBean");
        page.remove("size");
        page.remove("total");
        return page;
    }

    /** The status as the Task tab shows it: the item's own name for it, else the check tickets' and patrol problems' codes named. */
    private static String statusName(JsonObject o) {
        if (o.has("statusName")) return Json.str(o, "statusName");
        return switch (Json.str(o, "status")) {
            case "10", "ZX02" -> "待整改";
            case "31", "ZX03" -> "待复验";
            case "91", "ZX06" -> "非正常关闭";
            case "92", "ZX05" -> "正常关闭";
            // the other special patrol problem codes, as the patrol screens name them
            case "ZX01" -> "已提交";
            case "ZX04" -> "重新整改";
            case "ZX07" -> "待指派";
            case "ZX08" -> "已作废";
            default -> Json.str(o, "status");
        };
    }

    private static JsonObject stage(Store st, String code) {
        try {
            return UserHandler.stageInfo(st, code);
        } catch (StubServer.ApiError e) {
            return new JsonObject();
        }
    }

    /** Marks o as a work item waiting on todoUser (empty = closed); the acting user is added to _done. */
    static JsonObject act(Store st, JsonObject o, String category, JsonObject actor, String todoUser, String note) {
        long now = st.now();
        o.addProperty("_category", category);
        o.addProperty("_time", now);
        JsonArray done = o.has("_done") ? o.getAsJsonArray("_done") : new JsonArray();
        String actorId = Json.str(actor, "userId");
        if (!actorId.isEmpty() && !Json.strings(done).contains(actorId)) done.add(actorId);
        o.add("_done", done);
        o.addProperty("_todo", todoUser == null ? "" : todoUser);
        if (todoUser != null && !todoUser.isEmpty()) {
            // an in-site letter (站内信, code 5 of the app's message types) naming the work area
            st.put("messages", Json.obj("id", st.newId(), "userId", todoUser, "categoryCode", "5", "categoryName", "站内信",
                    "content", "【" + categoryName(category) + "】" + note + ": " + Json.str(o, "_title"),
                    "readingStatus", false, "time", now, "timeStr", time(now)));
        }
        return o;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String categoryName(String c) {
        return switch (c) {
            case "QC.CATEGORY.GCJC" -> "工程检查";
            case "QC.CATEGORY.JGJC" -> "景观检查";
            case "QC.CATEGORY.ZSJC" -> "装饰检查";
            case "QC.CATEGORY.ZXXJ" -> "专项巡检";
            case "QC.CATEGORY.GXYS.PROBLEM" -> "工序验收-问题";
            case "QC.CATEGORY.YBYS.PROBLEM" -> "样板验收-问题";
            case "QC.CATEGORY.FHCY" -> "分户查验";
            case "QC.CATEGORY.CJCY" -> "承接查验";
            case "QC.CATEGORY.SJXJ" -> "设计巡检";
            default -> c;
        };
    }
}
