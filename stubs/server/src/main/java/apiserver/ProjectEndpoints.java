/*
 * Stand-in API server (see ApiServer): projects (/project/...), business plans (/bp/...),
 * project connections (/connect/...) and investors (/investor/...).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/project/save", req -> {
            JsonObject user = req.user();
            int pid = req.integer("pid", 0);
            JsonObject project = pid == 0 ? null : req.store.find("projects", "pid", pid);
            if (pid != 0 && project == null) throw new ApiError("项目不存在");
            String name = req.has("name") ? req.str("name").trim() : (project == null ? "" : project.get("name").getAsString());
            if (name.isEmpty()) throw new ApiError("请输入项目名称");
            if (nameTaken(req.store, name, pid)) throw new ApiError("项目名称已存在");
            if (project == null) {
                project = new JsonObject();
                // In the text form the app reads times (yyyy-MM-dd HH:mm:ss, DateUtils).
                project.addProperty("created", OldDynamicEndpoints.time(System.currentTimeMillis()));
                project.add("user", user);
                project.add("creator", user);
                project.add("owner", user);
                project.addProperty("collectstate", 0);
                project.addProperty("stage", -1);
                project.addProperty("higheststage", -1);
                project.addProperty("amount", "");
                req.store.insert("projects", "pid", project);
            }
            project.addProperty("name", name);
            for (String key : new String[]{"logo", "intro", "website", "scale", "photos"}) {
                if (req.has(key)) project.add(key, req.element(key));
            }
            if (req.has("description")) {
                // The detail shows it as description; the editor reads it back as contactinfo.
                project.add("description", req.element("description"));
                project.add("contactinfo", req.element("description"));
            }
            if (req.has("cityid")) {
                JsonObject city = new JsonObject();
                city.addProperty("cityid", req.integer("cityid", 0));
                city.addProperty("id", req.integer("cityid", 0));
                city.add("name", configName(req.store.configs.get("cities"), "cities", "cityid", req.integer("cityid", 0)));
                project.add("city", city);
                JsonArray cities = new JsonArray();
                cities.add(city);
                project.add("cities", cities);
            }
            if (req.has("industries")) {
                JsonArray industries = new JsonArray();
                for (JsonElement id : req.array("industries")) {
                    JsonObject industry = new JsonObject();
                    industry.add("industryid", id);
                    industry.add("id", id);
                    industry.add("name", configName(req.store.configs.get("datatypes"), "items", "id", id.getAsInt()));
                    industries.add(industry);
                }
                project.add("industries", industries);
                if (industries.size() > 0) project.add("industry", industries.get(0));
            }
            return project;
        });
        s.on("/project/checkname", req -> {
            if (nameTaken(req.store, req.required("name", "请输入项目名称").trim(), req.integer("pid", 0))) {
                throw new ApiError("项目名称已存在");
            }
            return null;
        });
        s.on("/project/mine", req -> seen(req, Store.newestFirst(mine(req))));
        s.on("/project/detail", req -> {
            // With its team, which the editor hands to the team screen.
            JsonObject project = seen(req, project(req));
            project.add("members", ApiServer.GSON.toJsonTree(req.store.where("members", "pid", project.get("pid").getAsInt())));
            return project;
        });
        s.on("/project/search", req -> {
            List<JsonObject> found = seen(req, req.page(FeedEndpoints.search(req.store.table("projects"), "name", req.str("keyword"))));
            // A found project opens as its web page.
            for (JsonObject p : found) p.addProperty("url", "http://127.0.0.1/project/" + p.get("pid").getAsInt());
            return found;
        });
        s.on("/project/similar", req -> {
            int pid = req.integer("pid", 0);
            List<JsonObject> others = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (p.get("pid").getAsInt() != pid) others.add(p);
            }
            return seen(req, req.page(others));
        });
        s.on("/project/recommend", req -> seen(req, req.page(Store.newestFirst(req.store.table("projects")))));
        s.on("/project/news", req -> req.page(Store.newestFirst(req.store.table("news"))));
        s.on("/project/delete", req -> {
            JsonObject project = project(req);
            ownerOnly(req, project);
            req.store.remove("projects", "pid", project.get("pid").getAsInt());
            return null;
        });
        s.on("/project/collect", req -> collect(req, req.integer("state", 1)));
        s.on("/project/collected", req -> {
            int uid = req.user().get("uid").getAsInt();
            List<JsonObject> projects = new ArrayList<JsonObject>();
            for (JsonObject c : Store.newestFirst(req.store.where("collections", "uid", uid))) {
                JsonObject p = req.store.find("projects", "pid", c.get("pid").getAsInt());
                if (p != null) projects.add(p);
            }
            return seen(req, req.page(projects));
        });
        s.on("/project/financing", req -> {
            JsonObject project = project(req);
            int pid = project.get("pid").getAsInt();
            JsonObject financing = new JsonObject();
            financing.add("histories", ApiServer.GSON.toJsonTree(req.store.where("histories", "pid", pid)));
            financing.add("financinghistories", ApiServer.GSON.toJsonTree(req.store.where("histories", "pid", pid)));
            financing.add("progresses", ApiServer.GSON.toJsonTree(req.store.where("progresses", "pid", pid)));
            financing.add("members", ApiServer.GSON.toJsonTree(req.store.where("members", "pid", pid)));
            JsonObject bp = latest(req.store.where("bps", "pid", pid));
            if (bp != null) financing.add("bp", bp);
            return financing;
        });
        s.on("/project/financing/save", req -> {
            JsonObject project = project(req);
            ownerOnly(req, project);
            project.addProperty("stage", req.integer("stage", -1));
            project.addProperty("amount", req.str("amount"));
            project.addProperty("shareratio", req.number("ratio", 0));
            project.addProperty("equityratio", req.number("ratio", 0));
            project.addProperty("isopenfinancing", req.integer("isopenfinancing", 0));
            project.addProperty("bpvisible", req.integer("bpvisible", 0));
            return project;
        });
        s.on("/project/teamscale", req -> {
            JsonObject project = project(req);
            JsonObject scale = new JsonObject();
            scale.addProperty("id", req.integer("scale", 0));
            project.add("teamscale", scale);
            project.add("companyscale", scale);
            return null;
        });
        s.on("/project/progresses", req -> Store.newestFirst(req.store.where("progresses", "pid", project(req).get("pid").getAsInt())));
        s.on("/project/progress/add", req -> {
            JsonObject project = project(req);
            JsonObject progress = new JsonObject();
            progress.addProperty("pid", project.get("pid").getAsInt());
            progress.addProperty("date", req.str("date"));
            progress.addProperty("title", req.required("title", "请输入进展"));
            req.store.insert("progresses", "id", progress);
            return Store.newestFirst(req.store.where("progresses", "pid", project.get("pid").getAsInt()));
        });
        s.on("/project/history/save", req -> {
            JsonObject project = project(req);
            int id = req.integer("id", 0);
            JsonObject history = id == 0 ? null : req.store.find("histories", "id", id);
            if (history == null) {
                history = new JsonObject();
                history.addProperty("pid", project.get("pid").getAsInt());
                req.store.insert("histories", "id", history);
            }
            for (String key : new String[]{"stage", "amount", "date"}) {
                if (req.has(key)) history.add(key, req.element(key));
            }
            JsonObject unit = new JsonObject();
            unit.addProperty("id", req.integer("amountunit", 0));
            history.add("amountunit", unit);
            // The organisations as posted: picked ones with their id, typed ones by name (id 0).
            JsonArray orgs = req.array("investorgs");
            history.add("investorgs", orgs);
            // The detail's row reads the organisation as investorg: the first one posted.
            history.add("investorg", orgs.size() == 0 ? JsonNull.INSTANCE : orgs.get(0));
            return history;
        });
        s.on("/project/history/delete", req -> {
            if (!req.store.remove("histories", "id", req.integer("id", 0))) throw new ApiError("融资历史不存在");
            return null;
        });
        s.on("/project/comments", req -> req.page(Store.newestFirst(req.store.where("comments", "pid", project(req).get("pid").getAsInt()))));
        s.on("/project/comment", req -> {
            JsonObject project = project(req);
            JsonObject comment = new JsonObject();
            comment.addProperty("pid", project.get("pid").getAsInt());
            comment.addProperty("content", req.required("content", "请输入评论"));
            comment.add("user", req.user());
            int replyUid = req.integer("replyuid", 0);
            if (replyUid != 0 && req.store.users.containsKey(replyUid)) comment.add("replyto", req.store.users.get(replyUid));
            comment.addProperty("created", String.valueOf(System.currentTimeMillis()));
            req.store.insert("comments", "commentid", comment);
            comment.add("id", comment.get("commentid"));
            project.addProperty("commentcount", req.store.where("comments", "pid", project.get("pid").getAsInt()).size());
            return comment;
        });
        s.on("/project/comment/delete", req -> deleteComment(req, req.integer("commentid", 0)));
        s.on("/project/comments/common", req -> req.page(FeedEndpoints.search(req.store.table("comments"), "content", null)));
        s.on("/project/member/intro", req -> {
            JsonObject project = project(req);
            int uid = req.integer("uid", 0);
            JsonObject member = null;
            for (JsonObject m : req.store.where("members", "pid", project.get("pid").getAsInt())) {
                if (m.get("uid").getAsInt() == uid) member = m;
            }
            if (member == null) {
                JsonObject user = AccountEndpoints.userById(req, uid);
                member = user.deepCopy();
                member.addProperty("pid", project.get("pid").getAsInt());
                req.store.table("members").add(member);
            }
            member.addProperty("introduction", req.str("intro"));
            member.addProperty("intro", req.str("intro"));
            return null;
        });
        s.on("/project/member/delete", req -> {
            int pid = project(req).get("pid").getAsInt();
            int uid = req.integer("uid", 0);
            req.store.table("members").removeIf(m -> m.get("pid").getAsInt() == pid && m.get("uid").getAsInt() == uid);
            return null;
        });
        s.on("/project/score", req -> {
            JsonObject score = req.params.deepCopy();
            score.addProperty("uid", req.user().get("uid").getAsInt());
            req.store.table("scores").add(score);
            return null;
        });
        s.on("/project/operatedata", req -> {
            int pid = project(req).get("pid").getAsInt();
            if (req.integer("type", 4) == 3) {
                req.store.table("operatedata").removeIf(g -> g.get("pid").getAsInt() == pid);
                JsonObject group = new JsonObject();
                group.addProperty("pid", pid);
                group.add("items", req.array("items"));
                req.store.table("operatedata").add(group);
            }
            return req.store.where("operatedata", "pid", pid);
        });

        s.on("/bp/revise", req -> {
            JsonObject project = project(req);
            int bpId = req.integer("bpid", 0);
            JsonObject bp = bpId == 0 ? null : req.store.find("bps", "bpid", bpId);
            if (bp == null) {
                bp = new JsonObject();
                bp.addProperty("pid", project.get("pid").getAsInt());
                req.store.insert("bps", "bpid", bp);
                bp.add("id", bp.get("bpid"));
            }
            bp.addProperty("name", req.str("name"));
            bp.addProperty("url", req.str("url"));
            return bp;
        });
        s.on("/bp/list", req -> req.page(Store.newestFirst(req.store.where("bps", "pid", req.integer("pid", 0)))));
        s.on("/bp/search", req -> req.page(FeedEndpoints.search(req.store.table("bps"), "name", req.str("keyword"))));
        s.on("/bp/delete", req -> {
            if (!req.store.remove("bps", "bpid", req.integer("bpid", 0))) throw new ApiError("BP不存在");
            return null;
        });
        s.on("/bp/download", req -> {
            JsonObject bp = req.has("bpid") ? req.store.find("bps", "bpid", req.integer("bpid", 0))
                    : latest(req.store.where("bps", "pid", req.integer("pid", 0)));
            if (bp == null) throw new ApiError("BP不存在");
            JsonObject info = new JsonObject();
            JsonObject file = new JsonObject();
            file.add("name", bp.get("name"));
            file.add("url", bp.get("url"));
            info.add("file", file);
            info.add("readurl", bp.get("url"));
            return info;
        });
        s.on("/bp/count", req -> {
            JsonObject info = new JsonObject();
            info.addProperty("viewercount", req.store.where("bpviews", "bpid", req.integer("bpid", 0)).size());
            return info;
        });
        s.on("/bp/share/create", req -> {
            // One link for the project (bpid 0) or for each of its BPs, kept with its settings.
            for (JsonObject saved : req.store.where("shares", "pid", req.integer("pid", 0))) {
                if ((saved.has("bpid") ? saved.get("bpid").getAsInt() : 0) == req.integer("bpid", 0)) return saved;
            }
            JsonObject share = new JsonObject();
            share.addProperty("pid", req.integer("pid", 0));
            share.addProperty("bpid", req.integer("bpid", 0));
            share.addProperty("uid", req.user().get("uid").getAsInt());
            return req.store.insert("shares", "shareid", share);
        });
        s.on("/bp/share/update", req -> {
            JsonObject share = req.store.find("shares", "shareid", req.integer("shareid", 0));
            if (share == null) throw new ApiError("分享不存在");
            for (String key : req.params.keySet()) share.add(key, req.params.get(key));
            return share;
        });
        s.on("/bp/share/list", req -> req.page(Store.newestFirst(req.store.where("shares", "pid", req.integer("pid", 0)))));
        s.on("/bp/share/detail", req -> req.page(Store.newestFirst(req.store.where("bpviews", "pid", req.integer("pid", 0)))));
        s.on("/bp/feedback/send", req -> {
            JsonObject feedback = req.params.deepCopy();
            feedback.add("user", req.user());
            req.store.insert("bpfeedbacks", "id", feedback);
            return null;
        });
        s.on("/bp/feedback", req -> {
            JsonObject info = new JsonObject();
            List<JsonObject> list = req.store.where("bpfeedbacks", "bpid", req.integer("bpid", 0));
            JsonArray texts = new JsonArray();
            for (JsonObject f : list) if (f.has("text")) texts.add(f.get("text"));
            info.add("feedbacks", texts);
            info.addProperty("count", list.size());
            info.addProperty("total", list.size());
            return info;
        });
        s.on("/bp/upload/request", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("email", req.user().has("email") ? req.user().get("email").getAsString() : "");
            return reply;
        });
        s.on("/bp/upload/email", req -> {
            String email = req.required("email", "请输入邮箱");
            req.user().addProperty("email", email);
            JsonObject reply = new JsonObject();
            reply.addProperty("name", email.substring(email.indexOf('@') + 1));
            reply.addProperty("url", "mailto:" + email);
            return reply;
        });

        s.on("/connect/project", req -> conversation(req, project(req)));
        s.on("/connect/info", req -> conversationById(req));
        s.on("/connect/members", req -> req.page(new ArrayList<JsonObject>(req.store.where("conversationmembers", "conversationid", conversationById(req).get("conversationid").getAsInt()))));
        s.on("/connect/messages", req -> {
            int id = conversationById(req).get("conversationid").getAsInt();
            int beforeId = req.integer("beforeid", 0);
            List<JsonObject> messages = new ArrayList<JsonObject>();
            for (JsonObject m : req.store.where("messages", "conversationid", id)) {
                if (beforeId == 0 || m.get("msgid").getAsInt() < beforeId) messages.add(m);
            }
            return messages;
        });
        s.on("/connect/send", req -> {
            int id = conversationById(req).get("conversationid").getAsInt();
            JsonObject message = new JsonObject();
            message.addProperty("conversationid", id);
            message.addProperty("type", req.integer("type", 0));
            message.addProperty("content", req.str("content"));
            message.addProperty("duration", req.integer("duration", 0));
            message.add("user", req.user());
            message.addProperty("time", String.valueOf(System.currentTimeMillis()));
            req.store.insert("messages", "msgid", message);
            message.add("id", message.get("msgid"));
            return message;
        });
        s.on("/connect/sendbp", req -> req.store.where("messages", "conversationid", conversationById(req).get("conversationid").getAsInt()));
        s.on("/connect/leave", req -> {
            int uid = req.user().get("uid").getAsInt();
            int id = conversationById(req).get("conversationid").getAsInt();
            req.store.table("conversationmembers").removeIf(m -> m.get("conversationid").getAsInt() == id && m.get("uid").getAsInt() == uid);
            return null;
        });
        s.on("/connect/silent", req -> {
            conversationById(req).addProperty("silent", req.integer("silent", 0));
            return null;
        });

        s.on("/investor/auth", req -> {
            JsonObject user = AccountEndpoints.userById(req, req.integer("uid", 0) == 0 ? req.user().get("uid").getAsInt() : req.integer("uid", 0));
            JsonObject auth = investorAuth(req.store, user);
            return auth;
        });
        s.on("/investor/auth/update", req -> {
            JsonObject auth = investorAuth(req.store, req.user());
            for (String key : req.params.keySet()) auth.add(key, req.params.get(key));
            return auth;
        });
        s.on("/investor/auth/submit", ProjectEndpoints::submitAuth);
        s.on("/investor/auth/cancel", ProjectEndpoints::cancelAuth);
        s.on("/investor/case/add", req -> {
            JsonObject item = req.params.deepCopy();
            item.addProperty("uid", req.user().get("uid").getAsInt());
            return req.store.insert("investcases", "id", item);
        });
        s.on("/investor/case/delete", req -> {
            req.store.remove("investcases", "id", req.integer("id", 0));
            return null;
        });
        s.on("/investor/fields", req -> {
            investorAuth(req.store, req.user()).add("industrys", req.array("industrys"));
            return null;
        });
        s.on("/investor/detail", req -> {
            JsonObject user = AccountEndpoints.userById(req, req.integer("uid", 0));
            JsonObject detail = new JsonObject();
            JsonObject investor = new JsonObject();
            JsonObject profile = user.deepCopy();
            profile.add("auth", user.get("investorauth"));
            investor.add("profile", profile);
            investor.add("user", user);
            detail.add("investor", investor);
            detail.addProperty("status", investorAuth(req.store, user).has("status") ? investorAuth(req.store, user).get("status").getAsInt() : 0);
            return detail;
        });
        s.on("/investor/status", req -> {
            investorAuth(req.store, AccountEndpoints.userById(req, req.integer("uid", 0))).addProperty("status", req.integer("status", 0));
            return null;
        });
        s.on("/investor/recommend", req -> {
            List<JsonObject> investors = new ArrayList<JsonObject>();
            for (JsonObject user : req.store.users.values()) {
                if (user.has("investorauth") && user.get("investorauth").getAsInt() == 1) investors.add(user);
            }
            return req.page(investors);
        });
        s.on("/investor/preference", req -> investorAuth(req.store, req.user()));
        s.on("/investor/inbox", req -> seen(req, req.page(Store.newestFirst(req.store.table("projects")))));
        s.on("/investor/inbox/items", req -> req.page(Store.newestFirst(req.store.table("bpfeedbacks"))));
        s.on("/investor/inbox/count", req -> {
            JsonObject count = new JsonObject();
            count.addProperty("projectinboxtotal", req.store.table("projects").size());
            count.addProperty("investorfeedbacktotal", req.store.table("bpfeedbacks").size());
            return count;
        });
        s.on("/investor/conditions", req -> new JsonArray());
    }

    static JsonObject project(Req req) throws ApiError {
        JsonObject project = req.store.find("projects", "pid", req.integer("pid", 0));
        if (project == null) throw new ApiError("项目不存在");
        return project;
    }

    /** The caller collects (state 1) or lets go (0) the project (pid); the older /project/favorite uses it too. */
    static Object collect(Req req, int state) throws ApiError {
        JsonObject project = project(req);
        int uid = req.user().get("uid").getAsInt();
        req.store.table("collections").removeIf(c -> c.get("uid").getAsInt() == uid
                && c.get("pid").getAsInt() == project.get("pid").getAsInt());
        if (state == 1) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("pid", project.get("pid").getAsInt());
            req.store.table("collections").add(c);
        }
        return null;
    }

    /** A copy of the project as the caller sees it: collected (collectstate, collectflag) when the caller keeps it in collections. */
    static JsonObject seen(Req req, JsonObject project) {
        JsonObject copy = project.deepCopy();
        int collected = 0;
        for (JsonObject c : req.store.where("collections", "pid", project.get("pid").getAsInt())) {
            if (c.get("uid").getAsInt() == req.uid()) collected = 1;
        }
        copy.addProperty("collectstate", collected);
        copy.addProperty("collectflag", collected);
        return copy;
    }

    static List<JsonObject> seen(Req req, List<JsonObject> projects) {
        List<JsonObject> copies = new ArrayList<JsonObject>();
        for (JsonObject p : projects) copies.add(seen(req, p));
        return copies;
    }

    /** Deletes the comment and counts the project's comments anew; the older /project/deletecomment uses it too. */
    static Object deleteComment(Req req, int commentId) throws ApiError {
        JsonObject comment = req.store.find("comments", "commentid", commentId);
        if (comment == null) throw new ApiError("评论不存在");
        req.store.table("comments").remove(comment);
        JsonObject project = req.store.find("projects", "pid", comment.get("pid").getAsInt());
        if (project != null) project.addProperty("commentcount", req.store.where("comments", "pid", comment.get("pid").getAsInt()).size());
        return null;
    }

    static List<JsonObject> mine(Req req) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.table("projects")) {
            if (p.getAsJsonObject("user").get("uid").getAsInt() == uid) mine.add(p);
        }
        return mine;
    }

    static void ownerOnly(Req req, JsonObject project) throws ApiError {
        if (project.getAsJsonObject("user").get("uid").getAsInt() != req.user().get("uid").getAsInt()) {
            throw new ApiError("只有项目的创建人可以这样做");
        }
    }

    static boolean nameTaken(Store store, String name, int pid) {
        for (JsonObject p : store.table("projects")) {
            if (p.get("pid").getAsInt() != pid && name.equals(p.get("name").getAsString())) return true;
        }
        return false;
    }

    /** The name that the operator's config (its list, or their children) gives the id; null if none. */
    static JsonElement configName(JsonElement config, String list, String idKey, int id) {
        if (config == null || !config.isJsonObject() || !config.getAsJsonObject().has(list)) return JsonNull.INSTANCE;
        for (JsonElement e : config.getAsJsonObject().getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(idKey) && row.get(idKey).getAsInt() == id) return row.get("name");
            JsonElement child = configName(row, "children", idKey, id);
            if (!child.isJsonNull()) return child;
        }
        return JsonNull.INSTANCE;
    }

    static JsonObject latest(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The investor's application, waiting (/investor/auth/submit). */
    static Object submitAuth(Req req) throws ApiError {
        JsonObject user = req.user();
        JsonObject auth = investorAuth(req.store, user);
        auth.addProperty("authstatus", 2);
        auth.addProperty("state", 2);
        return null;
    }

    /** The investor's application, cancelled (/investor/auth/cancel). */
    static Object cancelAuth(Req req) throws ApiError {
        JsonObject user = req.user();
        JsonObject auth = investorAuth(req.store, user);
        auth.addProperty("authstatus", 0);
        auth.addProperty("state", 0);
        user.addProperty("investorauth", 0);
        return null;
    }

    static JsonObject investorAuth(Store store, JsonObject user) {
        int uid = user.get("uid").getAsInt();
        JsonObject auth = store.find("investorauths", "uid", uid);
        if (auth == null) {
            auth = new JsonObject();
            auth.addProperty("uid", uid);
            auth.addProperty("authstatus", user.get("investorauth").getAsInt());
            auth.addProperty("state", user.get("investorauth").getAsInt());
            store.table("investorauths").add(auth);
        }
        return auth;
    }

    /** The connection between the user and a project, made on first use. */
    static JsonObject conversation(Req req, JsonObject project) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        int pid = project.get("pid").getAsInt();
        for (JsonObject c : req.store.where("conversations", "pid", pid)) {
            if (c.get("uid").getAsInt() == uid) return c;
        }
        JsonObject c = new JsonObject();
        c.addProperty("pid", pid);
        c.addProperty("uid", uid);
        JsonObject info = new JsonObject();
        info.addProperty("pid", pid);
        info.add("name", project.get("name"));
        info.add("logo", project.get("logo"));
        info.add("user", project.get("user"));
        c.add("projectinfo", info);
        req.store.insert("conversations", "conversationid", c);
        for (JsonElement member : new JsonElement[]{req.user(), project.get("user")}) {
            JsonObject m = member.getAsJsonObject().deepCopy();
            m.add("conversationid", c.get("conversationid"));
            req.store.table("conversationmembers").add(m);
        }
        return c;
    }

    static JsonObject conversationById(Req req) throws ApiError {
        JsonObject c = req.store.find("conversations", "conversationid", req.integer("conversationid", 0));
        if (c == null) throw new ApiError("对话不存在");
        return c;
    }
}
