/*
 * Part of the stub backend (see StubServer): the Notice tab. Banners, portal notices, recruit and
 * tender announcements and their companies, as the seed (or a later edit of the store) holds them.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.List;

final class NoticeHandler {

    private NoticeHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("pdp/portal/index/banners", r -> Store.shapedList(st.all("banners"), "BannerBean"));
        s.get("pdp/portal/index/notices", r -> Store.page(st.find("notices",
                n -> Json.str(n, "title").contains(r.q("keyword"))), r.qInt("current", 1), r.qInt("size", 10), "SystemNoticeBean"));
        s.get("pdp/xcx/recruit/announcement", r -> Store.page(filter(st.all("recruits"), r, "xRecruitmentplanname", "openRegRegions",
                "openRegRegions"), r.qInt("current", 1), r.qInt("size", 10), "RecruitNoticeBean"));
        s.get("pdp/xcx/bidding/announcement", r -> Store.page(filter(st.all("tenders"), r, "bidnoticetitle", "buguid", "buguid"),
                r.qInt("current", 1), r.qInt("size", 10), "TenderNoticeBean"));
        s.get("pdp/xcx/recruit/detail", r -> Json.shaped(st.need("recruits", r.q("recruitGuid")), "RecruitNoticeDetailBean"));
        s.get("pdp/xcx/bidding/detail", r -> Json.shaped(st.need("tenders", r.q("tenderingGuid")), "TenderNoticeDetailBean"));
        s.get("pdp/xcx/common/companies", r -> Store.shapedList(st.find("noticeCompanies",
                c -> r.q("type").equals(Json.str(c, "type"))), "NoticeCompany"));
    }

    /** Search text in the title, the company/region filter, and the release-date window. */
    private static List<JsonObject> filter(List<JsonObject> items, StubServer.Req r, String title, String param, String field) {
        String from = r.q("startDate");
        String to = r.q("endDate");
        return items.stream().filter(n -> Json.str(n, title).contains(r.q("searchData"))
                && (r.q(param).isEmpty() || Json.str(n, field).contains(r.q(param)))
                && (from.isEmpty() || day(Json.str(n, "releaseDate")).compareTo(day(from)) >= 0)
                && (to.isEmpty() || day(Json.str(n, "releaseDate")).compareTo(day(to)) <= 0)).toList();
    }

    /** "2026-1-5" (the app's date picker) or "2026-01-05 09:00" -> "2026-01-05", so days compare as text. */
    private static String day(String s) {
        String[] p = s.split("[- ]");
        return p.length < 3 ? s : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
