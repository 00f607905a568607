/*
 * Part of the stub backend (see StubServer): sign-in. Password login (the app sends the password
 * AES/ECB/PKCS5-encrypted as lower-case hex, see cn.brireno.librarycommon.utils.AESCrypt; it is
 * decrypted here with the same key), SMS-code login and password reset (the code is printed on
 * this server's console), the verification code asked for after three wrong passwords, token
 * refresh, token convert and logout. Tokens are random and kept in the store.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AuthHandler {

    /** The key AESCrypt encrypts the password with. */
    private static final byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthHandler() {
    }

    /** Codes sent by SMS (phone -> code) and verification codes (user name -> code). */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        Store st = s.store;
        // password login (LoginActivity)
        s.open("POST", "pdp/manage/auth/token/app", r -> {
            JsonObject b = r.json();
            JsonObject user = checkPassword(st, Json.str(b, "username"), Json.str(b, "password"), null);
            return tokens(st, chooseSource(user, Json.str(b, "source")), false);
        });
        // password login with the verification code (CodeVerifyActivity)
        s.open("POST", "auth/oauth/token", r -> {
            if ("refresh_token".equals(r.q("grant_type"))) {
                JsonObject t = st.get("tokens", r.q("refresh_token"));
                if (t == null || !"refresh".equals(Json.str(t, "kind"))) {
                    throw new StubServer.ApiError("1003", "登录已过期，请重新登录");
                }
                return tokens(st, st.need("users", Json.str(t, "userId")), true);
            }
            return tokens(st, checkPassword(st, r.q("username"), r.q("password"), r.q("code")), true);
        });
        // SMS code login (CodeLoginActivity)
        s.open("GET", "pdp/manage/auth/send", r -> {
            JsonObject user = byPhone(st, r.q("phone"));
            chooseSource(user, r.q("source"));
            sendCode(r.q("phone"));
            return "短信已发送";
        });
        s.open("POST", "pdp/manage/auth/sms/app", r -> {
            JsonObject b = r.json();
            JsonObject user = byPhone(st, Json.str(b, "mobile"));
            takeCode(Json.str(b, "mobile"), Json.str(b, "code"));
            return tokens(st, chooseSource(user, Json.str(b, "source")), false);
        });
        // forgotten password (ForgetPasswordActivity)
        s.open("POST", "uc/account/verification", r -> {
            String phone = Json.str(r.json(), "fieldName");
            byPhone(st, phone);
            sendCode(phone);
            return true;
        });
        s.open("POST", "uc/account/find/pass", r -> {
            JsonObject b = r.json();
            JsonObject user = byPhone(st, Json.str(b, "fieldName"));
            takeCode(Json.str(b, "fieldName"), Json.str(b, "codeNumber"));
            user.addProperty("password", decrypt(Json.str(b, "newPassword")));
            st.put("users", user);
            return true;
        });
        // the LTPA / yxt tokens for the H5 pages (getTokens), SSO convert, logout
        s.get("app/auth/getTokens", r -> Json.obj(
                "ltpaTokens", Json.arr(Json.obj("host", "127.0.0.1", "ltpaToken", token(st, r))),
                "yxtToken", Json.obj("url", st.baseUrl, "token", token(st, r))));
        s.post("auth/user/token/convert", r -> tokens(st, r.user, true));
        s.get("app/auth/logout", r -> {
            st.remove("tokens", token(st, r));
            return "退出成功";
        });
    }

    private static String token(Store st, StubServer.Req r) {
        String h = r.header("Authorization");
        return h == null ? "" : h.replaceFirst("^Bearer ", "");
    }

    /** The user the Bearer token belongs to, or null. */
    static JsonObject bearerUser(Store st, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        JsonObject t = st.get("tokens", authorization.substring(7));
        if (t == null || !"access".equals(Json.str(t, "kind"))) return null;
        return st.get("users", Json.str(t, "userId"));
    }

    private static JsonObject checkPassword(Store st, String username, String encrypted, String code) {
        JsonObject user = st.first("users", u -> username.equals(Json.str(u, "username")) || username.equals(Json.str(u, "phone")));
        if (user == null) throw new StubServer.ApiError("1001", "账号不存在");
        String name = Json.str(user, "username");
        if (failures.getOrDefault(name, 0) >= 3) {
            if (code == null) {
                sendCode(name);
                throw new StubServer.ApiError("1018", "请输入验证码");
            }
            takeCode(name, code);
        }
        String pwd;
        try {
            pwd = decrypt(encrypted);
        } catch (RuntimeException e) {
            pwd = null;
        }
        if (!Json.str(user, "password").equals(pwd)) {
            failures.merge(name, 1, Integer::sum);
            throw new StubServer.ApiError("1002", "密码错误");
        }
        failures.remove(name);
        return user;
    }

    /** A user with both identities must say which one (code 1029); the choice is kept. */
    private static JsonObject chooseSource(JsonObject user, String source) {
        var sources = Json.strings(user.get("sources"));
        if (sources.size() > 1) {
            if (source.isEmpty()) throw new StubServer.ApiError("1029", "请选择登录身份");
            user.addProperty("source", source);
        }
        return user;
    }

    private static JsonObject byPhone(Store st, String phone) {
        JsonObject u = st.first("users", x -> phone.equals(Json.str(x, "phone")));
        if (u == null) throw new StubServer.ApiError("1001", "手机号未注册");
        return u;
    }

    private static void sendCode(String to) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(to, code);
        System.out.println("[短信] " + to + " 验证码: " + code);
    }

    private static void takeCode(String to, String code) {
        if (code.isEmpty() || !code.equals(codes.get(to))) throw new StubServer.ApiError("1004", "验证码错误");
        codes.remove(to);
        failures.remove(to);
    }

    /** LoginResponseModelV2 {access_token, refresh_token, userName, userId}, or the full LoginResponseModel. */
    private static JsonObject tokens(Store st, JsonObject user, boolean full) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        String userId = Json.str(user, "userId");
        st.put("tokens", Json.obj("id", access, "kind", "access", "userId", userId));
        st.put("tokens", Json.obj("id", refresh, "kind", "refresh", "userId", userId));
        JsonObject o = Json.obj("access_token", access, "refresh_token", refresh,
                "userName", Json.str(user, "username"), "userId", userId);
        if (full) {
            Json.merge(o, Json.obj("token_type", "bearer", "expires_in", "43200", "scope", "server",
                    "userCode", Json.str(user, "username"), "LtpaToken", access, "jti", refresh));
            return Json.shaped(o, "LoginResponseModel");
        }
        return o;
    }

    static String decrypt(String hex) {
        try {
            byte[] raw = new byte[hex.length() / 2];
            for (int i = 0; i < raw.length; i++) raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.ApiError("1002", "密码错误");
        }
    }
}
