/* Stand-in API server (see ApiServer): accounts (/user/...): codes, registration, login, profile. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AccountEndpoints implements ApiServer.EndpointGroup {

    /** Uses of a code, as the app's BaseCodeFragment numbers them. */
    static final int CODE_REGISTER = 1, CODE_FORGET_PASSWORD = 2, CODE_MODIFY_PHONE = 3,
            CODE_MODIFY_PASSWORD = 4, CODE_BIND_MOBILE = 5;

    @Override
    public void register(ApiServer s) {
        s.on("/user/code", req -> {
            int type = req.integer("type", CODE_REGISTER);
            int areaCode = req.integer("areacode", 86);
            String mobile = mobile(req);
            boolean known = req.store.userByMobile(mobile) != null;
            if ((type == CODE_REGISTER || type == CODE_MODIFY_PHONE) && known) {
                throw new ApiError("该手机号已注册");
            }
            if (type == CODE_FORGET_PASSWORD && !known) {
                throw new ApiError("该手机号未注册");
            }
            req.store.newCode(areaCode, mobile);
            return null;
        });
        s.on("/user/code/check", req -> {
            checkCode(req, mobile(req));
            return null;
        });
        s.on("/user/register", req -> {
            String mobile = mobile(req);
            checkCode(req, mobile);
            if (req.store.userByMobile(mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
            String password = req.required("password", "请输入密码");
            JsonObject user = newUser(req.store, mobile);
            req.store.passwords.put(user.get("uid").getAsInt(), password);
            req.store.codes.remove(req.integer("areacode", 86) + ":" + mobile);
            req.login(user.get("uid").getAsInt());
            return user;
        });
        s.on("/user/login", req -> {
            String mobile = mobile(req);
            JsonObject user = req.store.userByMobile(mobile);
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
            String password = req.required("password", "请输入密码");
            if (!password.equals(req.store.passwords.get(user.get("uid").getAsInt()))) {
                throw new ApiError("密码错误");
            }
            req.login(user.get("uid").getAsInt());
            return user;
        });
        s.on("/user/login/wechat", req -> {
            String unionId = req.required("unionid", "微信登录失败");
            for (JsonObject user : req.store.users.values()) {
                if (user.has("unionid") && unionId.equals(user.get("unionid").getAsString())) {
                    req.login(user.get("uid").getAsInt());
                    return user;
                }
            }
            // Not bound to a phone yet: the app asks for one (state 9003).
            JsonObject unbound = new JsonObject();
            unbound.addProperty("state", 9003);
            unbound.addProperty("msg", "请绑定手机号");
            return unbound;
        });
        s.on("/user/mobile/bind", req -> {
            String mobile = mobile(req);
            checkCode(req, mobile);
            JsonObject user = req.store.userByMobile(mobile);
            if (user == null) {
                user = newUser(req.store, mobile);
            }
            user.addProperty("unionid", req.required("unionid", "微信登录失败"));
            req.login(user.get("uid").getAsInt());
            return user;
        });
        s.on("/user/logout", req -> {
            req.logout();
            return null;
        });
        s.on("/user/password/reset", req -> {
            String mobile = mobile(req);
            checkCode(req, mobile);
            JsonObject user = req.store.userByMobile(mobile);
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
            req.store.passwords.put(user.get("uid").getAsInt(), req.required("password", "请输入密码"));
            return null;
        });
        s.on("/user/password/modify", req -> {
            JsonObject user = req.user();
            checkCode(req, user.get("mobile").getAsString());
            req.store.passwords.put(user.get("uid").getAsInt(), req.required("password", "请输入密码"));
            return user;
        });
        s.on("/user/password/check", req -> {
            JsonObject user = req.user();
            if (!String.valueOf(req.str("password")).equals(req.store.passwords.get(user.get("uid").getAsInt()))) {
                throw new ApiError("密码错误");
            }
            return null;
        });
        s.on("/user/mobile/modify", AccountEndpoints::modifyMobile);
        s.on("/user/info", req -> req.user());
        s.on("/user/info/get", req -> {
            JsonObject reply = new JsonObject();
            reply.add("user", userById(req, req.integer("uid", req.uid())));
            return reply;
        });
        s.on("/user/detail", req -> {
            JsonObject user = userById(req, req.integer("uid", req.uid()));
            int uid = user.get("uid").getAsInt();
            JsonObject reply = new JsonObject();
            reply.add("user", user);
            reply.add("profile", user);
            reply.add("owner", user);
            JsonObject info = new JsonObject();
            info.add("investorauth", user.get("investorauth"));
            reply.add("userinfo", info);
            reply.add("educations", ApiServer.GSON.toJsonTree(req.store.where("schools", "uid", uid)));
            reply.add("works", ApiServer.GSON.toJsonTree(req.store.where("companies", "uid", uid)));
            return reply;
        });
        s.on("/user/rongtoken", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("token", req.user().get("rongtoken").getAsString());
            return reply;
        });
        s.on("/user/verification", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", req.user().get("investorauth").getAsInt());
            return reply;
        });
        s.on("/user/update", req -> {
            JsonObject user = req.user();
            for (String key : new String[]{"name", "company", "position", "address", "avatar"}) {
                if (req.has(key)) {
                    user.addProperty(key, req.str(key));
                }
            }
            if (req.has("cityid")) {
                user.addProperty("cityid", req.integer("cityid", 0));
                user.add("cityname", ProjectEndpoints.configName(req.store.configs.get("cities"), "cities", "cityid", req.integer("cityid", 0)));
            }
            user.add("levels", levels(user));
            return user;
        });
        s.on("/user/school/save", req -> saveCurriculum(req, "schools"));
        s.on("/user/company/save", req -> saveCurriculum(req, "companies"));
        s.on("/user/school/delete", req -> deleteCurriculum(req, "schools"));
        s.on("/user/company/delete", req -> deleteCurriculum(req, "companies"));
    }

    /** The user's new mobile, with the code sent to it (/user/mobile/modify). */
    static JsonObject modifyMobile(Req req) throws ApiError {
        JsonObject user = req.user();
        String mobile = mobile(req);
        checkCode(req, mobile);
        if (req.store.userByMobile(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        user.addProperty("mobile", mobile);
        return user;
    }

    static String mobile(Req req) throws ApiError {
        String mobile = req.required("mobile", "请输入手机号").trim();
        if (!mobile.matches("\\d{5,15}")) {
            throw new ApiError("手机号格式不正确");
        }
        return mobile;
    }

    /** The code given must be the one kept for the phone. */
    static void checkCode(Req req, String mobile) throws ApiError {
        String code = req.required("code", "请输入验证码");
        String sent = req.store.codeFor(req.integer("areacode", 86), mobile);
        if (sent == null || !sent.equals(code.trim())) {
            throw new ApiError("验证码错误");
        }
    }

    static JsonObject newUser(Store store, String mobile) {
        JsonObject user = new JsonObject();
        int uid = store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("mobile", mobile);
        user.addProperty("name", "");
        user.addProperty("investorauth", 0);
        user.addProperty("friendcount", 0);
        user.addProperty("friend2count", 0);
        user.addProperty("feedcount", 0);
        user.addProperty("state", 9001);
        user.addProperty("rongtoken", io.rong.imlib.RongCloudServer.getToken(String.valueOf(uid)));
        user.add("levels", levels(user));
        store.users.put(uid, user);
        return user;
    }

    /** [-1] while the profile lacks its avatar, name, company, position or city; [1] once complete. */
    static JsonArray levels(JsonObject user) {
        boolean complete = user.has("cityid") && user.get("cityid").getAsInt() != 0;
        for (String key : new String[]{"avatar", "name", "company", "position"}) {
            complete &= user.has(key) && !user.get(key).isJsonNull() && !user.get(key).getAsString().isEmpty();
        }
        JsonArray levels = new JsonArray();
        levels.add(complete ? 1 : -1);
        return levels;
    }

    static JsonObject userById(Req req, int uid) throws ApiError {
        JsonObject user = req.store.users.get(uid);
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    private static Object saveCurriculum(Req req, String table) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        String uuid = req.str("uuid");
        JsonObject row = null;
        if (uuid != null) {
            for (JsonObject r : req.store.where(table, "uid", uid)) {
                if (uuid.equals(r.get("uuid").getAsString())) {
                    row = r;
                }
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("uuid", uuid != null ? uuid : String.valueOf(req.store.nextId()));
            req.store.table(table).add(row);
        }
        for (String key : req.params.keySet()) {
            if (!"uuid".equals(key)) {
                row.add(key, req.params.get(key));
            }
        }
        return row;
    }

    private static Object deleteCurriculum(Req req, String table) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        String uuid = req.required("uuid", "参数错误");
        req.store.table(table).removeIf(r -> r.get("uid").getAsInt() == uid && uuid.equals(r.get("uuid").getAsString()));
        return null;
    }
}
