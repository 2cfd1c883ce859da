/*
 * Stand-in API server (see ApiServer): the older client's account and project feed calls
 * (com.mibetec.welian.client.HttpApi: /register/... (getcode, checkcode, register, registry,
 * login, logon, logout, chanagepassword, prepare, onlinesession, findUserDetailInfo,
 * confirmUserDetailInfo), /user/chanagepassword,
 * /common/update, /project/list,
 * /project/hot, /project/savebp, /ad/banner; the Retrofit MemberService: /project/savemembers, /project/deletemember,
 * /project/saveteamscale), answered from the same Store as the program's endpoints, in the older
 * field names. The Retrofit calls always get an object as "data" (JsonCallback reads one).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OldBaseEndpoints implements ApiServer.EndpointGroup {

    /** Key prefix (in Store.codes) of a phone whose code /register/checkcode accepted. */
    static final String CHECKED = "checked:";

    /** next_op of a user whose profile still lacks its name, company, position or city. */
    static final int NEXT_OP_COMPLETE_INFO = 9001;

    @Override
    public void register(ApiServer s) {
        s.onOld("/register/getcode", req -> {
            String mobile = AccountEndpoints.mobile(req);
            boolean known = req.store.userByMobile(mobile) != null;
            String type = req.str("type");
            if ("forgetpassword".equals(type)) {
                if (!known) throw new ApiError("该手机号未注册");
            } else if (known && !"updatemobile".equals(type)) { // a phone change may take it over (/user/changemobile)
                throw new ApiError("该手机号已注册");
            }
            // The older screens take a 4-digit code (their code field holds 4, their SMS reader reads 4).
            req.store.codes.put(86 + ":" + mobile, req.store.newCode(86, mobile).substring(2));
            return null;
        });
        // flag 0: the code is the one sent (a known phone gets a session to set its new password
        // with); flag 1: it is not.
        s.onOld("/register/checkcode", req -> {
            String mobile = AccountEndpoints.mobile(req);
            String sent = req.store.codeFor(86, mobile);
            String code = req.str("code");
            JsonObject reply = new JsonObject();
            boolean right = sent != null && code != null && sent.equals(code.trim());
            reply.addProperty("flag", right ? 0 : 1);
            if (right) {
                req.store.codes.put(CHECKED + mobile, sent);
                JsonObject user = req.store.userByMobile(mobile);
                if (user != null) req.login(user.get("uid").getAsInt());
            }
            return reply;
        });
        // The older three-step registration: the code was checked by /register/checkcode.
        s.onOld("/register/register", req -> {
            String mobile = AccountEndpoints.mobile(req);
            if (req.store.codes.get(CHECKED + mobile) == null) throw new ApiError("请先验证手机号");
            JsonObject user = newUser(req, mobile);
            req.store.codes.remove(CHECKED + mobile);
            for (String key : new String[]{"name", "company", "position", "avatar"}) {
                if (req.has(key) && !req.element(key).isJsonNull()) user.addProperty(key, req.str(key));
            }
            user.add("levels", AccountEndpoints.levels(user));
            return profile(user);
        });
        // Registration with the code in one call (MobileRegisterActivity).
        s.onOld("/register/registry", req -> {
            String mobile = AccountEndpoints.mobile(req);
            checkCode(req, mobile);
            JsonObject user = newUser(req, mobile);
            if (req.has("unionid")) user.addProperty("unionid", req.str("unionid"));
            return profile(user);
        });
        s.onOld("/register/login", req -> {
            JsonObject reply = new JsonObject();
            reply.add("profile", profile(login(req)));
            return reply;
        });
        // The older splash's automatic login: the stored session's user, under a new session.
        s.onOld("/register/prepare", req -> {
            JsonObject user = req.user();
            req.login(user.get("uid").getAsInt());
            JsonObject reply = new JsonObject();
            reply.add("profile", profile(user));
            return reply;
        });
        // The login presenter's form: the user itself as the data.
        s.onOld("/register/logon", req -> profile(login(req)));
        // The new password of the phone checked by /register/checkcode (its session).
        s.onOld("/register/chanagepassword", req -> {
            JsonObject user = req.user();
            req.store.passwords.put(user.get("uid").getAsInt(), req.required("password", "请输入密码"));
            req.store.codes.remove(CHECKED + user.get("mobile").getAsString());
            return null;
        });
        // The older main tabs check that the session is on line (its user's) before connecting the chat.
        s.onOld("/register/onlinesession", req -> {
            if (req.user().get("uid").getAsInt() != req.integer("uid", 0)) throw new ApiError(ApiServer.NOT_LOGGED_IN, "请先登录");
            return null;
        });
        // The older complete-info screen: the profile as it stands, then what it commits (its city,
        // "city_id", named from the city table as /user/update names it); recommendcircle 1 while
        // there are circles the user is not in (as /circle/findrecommendcircle lists them).
        s.onOld("/register/findUserDetailInfo", req -> profile(req.user()));
        s.onOld("/register/confirmUserDetailInfo", req -> {
            JsonObject user = req.user();
            for (String key : new String[]{"name", "company", "position", "avatar"}) {
                if (req.has(key)) user.addProperty(key, req.str(key));
            }
            if (req.has("city_id")) {
                user.addProperty("cityid", req.integer("city_id", 0));
                user.add("cityname", ProjectEndpoints.configName(req.store.configs.get("cities"), "cities", "cityid", req.integer("city_id", 0)));
            }
            user.add("levels", AccountEndpoints.levels(user));
            JsonObject reply = profile(user);
            int recommend = 0;
            for (JsonObject circle : req.store.table("circles")) {
                if (OldDynamicEndpoints.status(circle, user.get("uid").getAsInt()) == OldDynamicEndpoints.NOT_JOINED) recommend = 1;
            }
            reply.addProperty("recommendcircle", recommend);
            return reply;
        });
        // The version check (UpdateVersionEntity): flag 1 when the operator's version (configs
        // "version", as /config/version reads it) is above the one sent; updatetype 2 forces it.
        s.onOld("/common/update", req -> {
            JsonObject latest = req.store.configs.containsKey("version") ? req.store.configs.get("version").getAsJsonObject() : new JsonObject();
            JsonObject update = new JsonObject();
            boolean newer = latest.has("versionname") && req.has("version")
                    && ConfigEndpoints.compareVersions(latest.get("versionname").getAsString(), req.str("version")) > 0;
            update.addProperty("flag", newer ? 1 : 0);
            if (newer) {
                update.addProperty("update", latest.has("updatetype") && latest.get("updatetype").getAsInt() == 2 ? 2 : 1);
                update.add("url", latest.get("downloadurl"));
                update.add("msg", latest.get("updatecontent"));
            }
            return update;
        });
        s.onOld("/register/logout", req -> {
            req.logout();
            return null;
        });
        s.onOld("/user/chanagepassword", req -> {
            String mobile = AccountEndpoints.mobile(req);
            checkCode(req, mobile);
            JsonObject user = req.store.userByMobile(mobile);
            if (user == null) throw new ApiError("该手机号未注册");
            req.store.passwords.put(user.get("uid").getAsInt(), req.required("password", "请输入密码"));
            req.store.codes.remove(86 + ":" + mobile);
            return null;
        });
        // The older discovery page's carousel: the banners of the city asked for (all when none is).
        s.onOld("/ad/banner", req -> {
            int city = req.integer("cityid", 0);
            List<JsonObject> shown = new ArrayList<JsonObject>();
            for (JsonObject banner : req.store.table("banners")) {
                if (city == 0 || !banner.has("cityid") || banner.get("cityid").getAsInt() == city) shown.add(banner);
            }
            return shown;
        });
        s.onOld("/project/list", req -> projects(req, Store.newestFirst(req.store.table("projects"))));
        // The most praised first.
        s.onOld("/project/hot", req -> {
            List<JsonObject> hot = Store.newestFirst(req.store.table("projects"));
            hot.sort((a, b) -> Integer.compare(count(b, "zancount"), count(a, "zancount")));
            return projects(req, hot);
        });
        // A business plan file related to a project (the file manager), kept as /bp/revise keeps it.
        s.onOld("/project/savebp", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            int bpId = req.integer("bpid", 0);
            JsonObject bp = bpId == 0 ? null : req.store.find("bps", "bpid", bpId);
            if (bp == null) {
                bp = new JsonObject();
                bp.addProperty("pid", project.get("pid").getAsInt());
                req.store.insert("bps", "bpid", bp);
                bp.add("id", bp.get("bpid"));
            }
            bp.addProperty("name", req.required("bpname", "请选择文件"));
            bp.addProperty("url", req.required("url", "请选择文件"));
            JsonObject old = new JsonObject();
            old.add("bpid", bp.get("bpid"));
            old.add("bpname", bp.get("name"));
            old.add("url", bp.get("url"));
            return old;
        });
        // A project's members, kept as the program's /project/member/intro keeps them.
        s.onOld("/project/savemembers", req -> {
            int pid = ProjectEndpoints.project(req).get("pid").getAsInt();
            if (req.has("members")) {
                // The older creation and revise steps send the chosen members at once: they are the team.
                java.util.Set<Integer> chosen = new java.util.HashSet<Integer>();
                for (JsonElement sent : req.array("members")) chosen.add(sent.getAsJsonObject().get("uid").getAsInt());
                req.store.table("members").removeIf(m -> m.get("pid").getAsInt() == pid && !chosen.contains(m.get("uid").getAsInt()));
                JsonArray saved = new JsonArray();
                for (JsonElement sent : req.array("members")) saved.add(saveMember(req, pid, sent.getAsJsonObject()));
                return saved;
            }
            return saveMember(req, pid, req.element("member").getAsJsonObject());
        });
        s.onOld("/project/deletemember", req -> {
            int pid = ProjectEndpoints.project(req).get("pid").getAsInt();
            int uid = req.integer("uid", 0);
            if (!req.store.table("members").removeIf(m -> m.get("pid").getAsInt() == pid && m.get("uid").getAsInt() == uid)) {
                throw new ApiError("成员不存在");
            }
            return new JsonObject();
        });
        s.onOld("/project/saveteamscale", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            JsonObject scale = new JsonObject();
            scale.addProperty("id", req.integer("teamscale", 0));
            project.add("teamscale", scale);
            project.add("companyscale", scale);
            return scale;
        });
    }

    private static JsonObject saveMember(Req req, int pid, JsonObject sent) throws ApiError {
        int uid = sent.get("uid").getAsInt();
        JsonObject member = null;
        for (JsonObject m : req.store.where("members", "pid", pid)) {
            if (m.get("uid").getAsInt() == uid) member = m;
        }
        if (member == null) {
            member = AccountEndpoints.userById(req, uid).deepCopy();
            member.addProperty("pid", pid);
            req.store.table("members").add(member);
        }
        // A member sent without a note keeps the introduction it has.
        boolean noted = sent.has("note") && !sent.get("note").isJsonNull();
        if (noted || !member.has("introduction")) {
            String note = noted ? sent.get("note").getAsString() : "";
            member.addProperty("introduction", note);
            member.addProperty("intro", note);
        }
        return member;
    }

    /** Phone and password checked; the user's session starts. */
    private static JsonObject login(Req req) throws ApiError {
        JsonObject user = req.store.userByMobile(AccountEndpoints.mobile(req));
        if (user == null) throw new ApiError("该手机号未注册");
        String password = req.required("password", "请输入密码");
        if (!password.equals(req.store.passwords.get(user.get("uid").getAsInt()))) {
            throw new ApiError("密码错误");
        }
        req.login(user.get("uid").getAsInt());
        return user;
    }

    /** The older calls send the code as "validation_code". */
    private static void checkCode(Req req, String mobile) throws ApiError {
        String code = req.has("validation_code") ? req.str("validation_code") : req.str("code");
        String sent = req.store.codeFor(86, mobile);
        if (code == null || code.trim().isEmpty()) throw new ApiError("请输入验证码");
        if (sent == null || !sent.equals(code.trim())) throw new ApiError("验证码错误");
    }

    private static JsonObject newUser(Req req, String mobile) throws ApiError {
        if (req.store.userByMobile(mobile) != null) throw new ApiError("该手机号已注册");
        String password = req.required("password", "请输入密码");
        JsonObject user = AccountEndpoints.newUser(req.store, mobile);
        int uid = user.get("uid").getAsInt();
        req.store.passwords.put(uid, password);
        req.store.codes.remove(86 + ":" + mobile);
        req.login(uid);
        return user;
    }

    /** A user in the older client's names (UserInfo): its IM token as ryToken, what is left to do as next_op. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("levels");
        profile.remove("state");
        if (user.has("rongtoken")) profile.add("ryToken", user.get("rongtoken"));
        boolean complete = AccountEndpoints.levels(user).get(0).getAsInt() == 1;
        profile.addProperty("next_op", complete ? 0 : NEXT_OP_COMPLETE_INFO);
        return profile;
    }

    /** A page of projects in the older client's names (ProjectEntity). */
    static List<JsonObject> projects(Req req, List<JsonObject> all) {
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (JsonObject project : req.page(all)) {
            JsonObject old = project.deepCopy();
            if (project.has("user") && project.get("user").isJsonObject()) {
                old.add("user", profile(project.getAsJsonObject("user")));
            }
            old.remove("creator");
            old.remove("owner");
            if (project.has("city") && project.get("city").isJsonObject()) {
                JsonObject city = new JsonObject();
                city.add("cityid", project.getAsJsonObject("city").get("cityid"));
                city.add("cityname", project.getAsJsonObject("city").get("name"));
                old.add("city", city);
            }
            if (project.has("industries")) {
                // The fields as the older beans read them (InvestFieldEntity2).
                JsonArray fields = new JsonArray();
                for (JsonElement industry : project.getAsJsonArray("industries")) {
                    JsonObject field = new JsonObject();
                    field.add("industryid", industry.getAsJsonObject().get("id"));
                    field.add("industryname", industry.getAsJsonObject().get("name"));
                    fields.add(field);
                }
                old.add("industrys", fields);
            }
            if (project.has("photos")) {
                JsonArray photos = new JsonArray();
                if (project.get("photos").isJsonArray()) {
                    for (JsonElement photo : project.getAsJsonArray("photos")) {
                        JsonObject p = new JsonObject();
                        p.add("photo", photo.isJsonObject() ? photo.getAsJsonObject().get("photo") : photo);
                        if (photo.isJsonObject() && photo.getAsJsonObject().has("picid")) p.add("picid", photo.getAsJsonObject().get("picid"));
                        photos.add(p);
                    }
                }
                old.add("photos", photos);
            }
            page.add(old);
        }
        return page;
    }

    private static int count(JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonPrimitive() ? row.get(key).getAsInt() : 0;
    }
}
