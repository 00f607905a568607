/*
 * Part of the stub backend (see StubServer): the signed-in user, what the first screens load
 * (profile, permissions, roles, suppliers, the city -> project -> stage tree, stage info and
 * version, app settings) and push registration. Users and the project tree come from the seed.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserHandler {

    private UserHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("uc/user/detail", r -> {
            JsonObject u = r.user;
            JsonObject user = Json.obj("avatar", Json.str(u, "avatar"), "email", Json.str(u, "email"),
                    "name", Json.str(u, "name"), "phone", Json.str(u, "phone"), "source", Json.str(u, "source"),
                    "userId", Json.str(u, "userId"), "username", Json.str(u, "username"));
            JsonObject job = Json.obj("avatar", Json.str(u, "avatar"), "email", Json.str(u, "email"),
                    "id", Json.str(u, "userId"), "name", Json.str(u, "name"), "phone", Json.str(u, "phone"),
                    "positionId", Json.str(u, "positionId"), "positionName", Json.str(u, "positionName"),
                    "username", Json.str(u, "username"), "organizationName", Json.str(u, "organizationName"));
            JsonObject info = Json.obj("source", Json.str(u, "source"), "supplier", suppliers(u).toString());
            return Json.shaped(Json.obj("user", user, "userJob", job, "userInfo", info), "UserProfile");
        });
        s.get("app/common/permission", r -> {
            JsonArray cities = new JsonArray();
            JsonArray projects = new JsonArray();
            for (JsonObject city : st.all("orgs")) {
                cities.add(Json.obj("orgCode", Json.str(city, "code"), "orgId", Json.str(city, "code"),
                        "orgName", Json.str(city, "name"), "sourceSystemCode", "QC"));
                for (JsonObject p : Json.list(city, "children")) {
                    projects.add(Json.obj("projectCode", Json.str(p, "code"), "projectName", Json.str(p, "name"),
                            "id", projects.size() + 1, "sourceCode", "QC"));
                }
            }
            return Json.obj("authResources", r.user.get("authResources"),
                    "dataPermission", Json.obj("proPermissions", projects, "cityPermissions", cities));
        });
        s.get("pdp/app/user/role/v2", r -> Store.shapedList(Json.list(r.user, "roles"), "RoleInfos"));
        // the patrol list asks this one for role ids (its add permission is a role id)
        s.get("qc/app/sync/getUserRoles", r -> {
            JsonArray a = new JsonArray();
            Json.list(r.user, "roles").forEach(x -> a.add(Json.str(x, "roleId")));
            return a;
        });
        s.get("pb/user/getUserRoles", r -> roleCodes(r.user));
        s.get("qc/ticket/checkIfExternalUser", r -> "SUPPLIER".equals(Json.str(r.user, "source")));
        s.get("qc/process/checkItem/processRoles", r -> !Json.list(r.user, "roles").isEmpty());
        s.get("podm-common-api/v1/user/all", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : st.all("users")) {
                a.add(Json.obj("email", Json.str(u, "email"), "name", Json.str(u, "name"), "phone", Json.str(u, "phone"),
                        "source", Json.str(u, "source"), "userId", Json.str(u, "userId"), "username", Json.str(u, "username")));
            }
            return a;
        });
        s.get("business/supplier/user/info", r -> Json.obj("userId", r.userId(), "name", Json.str(r.user, "name"),
                "supplierList", Store.shapedList(Json.list(r.user, "suppliers"), "SupplierCompany")));
        s.get("pdp/xcx/common/choiceProvider", r -> {
            r.user.addProperty("currentProvider", r.q("providerGuid"));
            st.put("users", r.user);
            return "切换成功";
        });
        s.get("pdp/portal/provider/projects", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sup : Json.list(r.user, "suppliers")) {
                for (JsonObject p : projects(st)) {
                    out.add(Json.obj("key", out.size(), "id", Json.str(p, "code"), "name", Json.str(p, "name"),
                            "providerGuid", Json.str(sup, "providerGuid")));
                }
            }
            return out;
        });
        // project tree: city -> project -> stage
        s.get("qc/proView/orgTree", r -> tree(st));
        s.get("qc/proView/provider/orgTree/v2", r -> tree(st));
        s.get("qc/proView/stageInfo", r -> stageInfo(st, r.q("stageCode")));
        s.get("qc/stage/getVersion", r -> {
            JsonObject info = stageInfo(st, r.q("code"));
            return Json.obj("stageCode", r.q("code"), "orgName", Json.str(info, "orgName"), "orgCode", Json.str(info, "orgCode"),
                    "stageName", Json.str(info, "stageName"), "projectName", Json.str(info, "projectName"),
                    "projectCode", Json.str(info, "projectCode"), "version", FileHandler.version(st, "building", r.q("code")),
                    "url", FileHandler.url(st, "building", r.q("code")));
        });
        s.get("app/common/systemSetting/v3", r -> {
            List<JsonObject> versions = st.all("appVersions");
            return Json.obj("appVersion", versions.isEmpty() ? null : Json.shaped(versions.get(versions.size() - 1), "AppVersionData"));
        });
        s.post("qc/push/register", r -> {
            st.put("pushDevices", Json.obj("id", r.q("userId"), "userCode", r.q("userCode"), "deviceToken", r.q("deviceToken"),
                    "pushPlatform", r.q("pushPlatform")));
            return Json.obj("pushAble", true);
        });
        s.get("qc/push/unregister", r -> {
            st.find("pushDevices", d -> r.q("userCode").equals(Json.str(d, "userCode"))).forEach(d -> st.remove("pushDevices", Json.str(d, "id")));
            return "注销成功";
        });
        s.post("pb/user/log/saveUserHandle", r -> {
            st.put("userLogs", Json.merge(r.json(), Json.obj("id", st.newId(), "userId", r.userId(), "time", st.now())));
            return true;
        });
    }

    private static JsonArray roleCodes(JsonObject user) {
        JsonArray a = new JsonArray();
        Json.list(user, "roles").forEach(x -> a.add(Json.str(x, "roleCode")));
        return a;
    }

    /** The user's supplier companies as the app keeps them in userInfo.supplier. */
    private static JsonArray suppliers(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject sup : Json.list(u, "suppliers")) {
            a.add(Json.obj("companyId", Json.str(sup, "companyId"), "name", Json.str(sup, "companyName"),
                    "id", Json.str(sup, "providerGuid")));
        }
        return a;
    }

    /** NetProjectBean tree {code, name, children}. */
    private static JsonArray tree(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject city : st.all("orgs")) out.add(node(city));
        return out;
    }

    private static JsonObject node(JsonObject o) {
        JsonArray children = new JsonArray();
        Json.list(o, "children").forEach(c -> children.add(node(c)));
        return Json.obj("code", Json.str(o, "code"), "name", Json.str(o, "name"), "children", children);
    }

    static List<JsonObject> projects(Store st) {
        List<JsonObject> out = new ArrayList<>();
        st.all("orgs").forEach(c -> out.addAll(Json.list(c, "children")));
        return out;
    }

    /** ProjectDetail of a stage: its city, project and names. */
    static JsonObject stageInfo(Store st, String stageCode) {
        for (JsonObject city : st.all("orgs")) {
            for (JsonObject p : Json.list(city, "children")) {
                for (JsonObject stage : Json.list(p, "children")) {
                    if (stageCode.equals(Json.str(stage, "code"))) {
                        return Json.obj("cityCode", Json.str(city, "code"), "cityName", Json.str(city, "name"),
                                "orgCode", Json.str(city, "code"), "orgName", Json.str(city, "name"),
                                "projectCode", Json.str(p, "code"), "projectName", Json.str(p, "name"),
                                "stageCode", stageCode, "stageName", Json.str(stage, "name"));
                    }
                }
            }
        }
        throw new StubServer.ApiError("1011", "分期不存在: " + stageCode);
    }
}
