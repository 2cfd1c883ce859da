/*
 * Stand-in API server (see ApiServer): the older project screens' calls through the older client
 * (com.mibetec.welian.client.HttpApi: /project/check, /project/save, /project/savefinancing,
 * /project/cancelfinancing, /project/financinghistory, /project/savehistory,
 * /project/deletehistory, /project/operatingdata, /common/projectparams, /common/industry, and the
 * detail, praise, comment, search, featured, financing and collected lists, the screening, the project
 * collections (/project/classifications, /project/clist), the investor's view and feedback (with its
 * choice lists /project/refuse/reasons, /investor/delivery/types, /investor/transmit/types), the
 * project's BPs (/project/listbp), similar projects (/project/similar), name hints (/project/hint),
 * favourites (/project/favorite, /project/deletefavorite), claiming (/project/claim), restarting the
 * financing (/project/releasefinancing), deleting a comment or a photo, the investor's talk check
 * and BP download (/investor/checkrequeired, /investor/download)), answered from the same
 * Store as the program's project endpoints (projects, histories, progresses, operatedata), in the
 * older field names.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers, through onOld, one handler per older-client path on the ApiServer. Each handler reads
 * its parameters from the Req, and changes or adds rows in the shared req.store tables: projects,
 * histories, progresses, operatedata, bps, comments, projectzans, collections, projectfeedbacks
 * and bprequests. It then answers in the older field names through the helpers oldBp, oldComment
 * and oldHistory, or through OldBaseEndpoints.projects and profile. Calls that change a project
 * owned by someone go through ProjectEndpoints.ownerOnly first. openFinancing sets status 1 and a
 * window of FINANCING_DAYS from now, and both /project/savefinancing and /project/releasefinancing
 * share it.
 */
public class OldProjectEndpoints implements ApiServer.EndpointGroup {

    /** The older client's code for "a project of that name exists" (WeLianState.Project_Same_Name). */
    static final int PROJECT_SAME_NAME = 1030;
    /** How long a restarted financing stays open (the program's editor shows such a period, e.g. 30 days). */
    static final int FINANCING_DAYS = 30;

    @Override
    public void register(ApiServer s) {
        s.onOld("/project/check", req -> {
            String name = req.required("name", "请填写项目名称").trim();
            if (ProjectEndpoints.nameTaken(req.store, name, req.integer("pid", 0))) throw new ApiError(PROJECT_SAME_NAME, "项目名称已存在");
            return null;
        });
        // Creates (pid 0) or revises a project; the reply is the project.
        s.onOld("/project/save", req -> {
            int pid = req.integer("pid", 0);
            JsonObject project = pid == 0 ? null : ProjectEndpoints.project(req);
            if (project != null) ProjectEndpoints.ownerOnly(req, project);
            String name = req.has("name") ? req.str("name").trim() : (project == null ? "" : project.get("name").getAsString());
            if (name.isEmpty()) throw new ApiError("请填写项目名称");
            if (ProjectEndpoints.nameTaken(req.store, name, pid)) throw new ApiError(PROJECT_SAME_NAME, "项目名称已存在");
            if (project == null) {
                JsonObject user = req.user();
                project = new JsonObject();
                project.addProperty("created", String.valueOf(System.currentTimeMillis()));
                project.add("user", user);
                project.add("creator", user);
                project.add("owner", user);
                project.addProperty("stage", -1);
                project.addProperty("amount", "");
                req.store.insert("projects", "pid", project);
            }
            project.addProperty("name", name);
            // The older financing step sends the financing with it (status 0 ends it).
            for (String key : new String[]{"logo", "intro", "website", "description", "projectstage", "stage", "amount", "share", "financing", "status"}) {
                if (req.has(key)) project.add(key, req.element(key));
            }
            if (req.has("photos")) {
                // Each photo gets the picid that /project/deletephoto takes. The editor sends only the
                // photos added, the older revise step all it shows: a photo kept already stays as it is.
                JsonArray photos = project.has("photos") && project.get("photos").isJsonArray() ? project.getAsJsonArray("photos") : new JsonArray();
                for (JsonElement sent : req.array("photos")) {
                    boolean kept = false;
                    for (JsonElement photo : photos) kept |= photo.isJsonObject() && sent.getAsJsonObject().get("photo").equals(photo.getAsJsonObject().get("photo"));
                    if (kept) continue;
                    JsonObject photo = sent.getAsJsonObject().deepCopy();
                    photo.addProperty("picid", req.store.nextId());
                    photos.add(photo);
                }
                project.add("photos", photos);
            }
            if (req.has("industrys")) {
                // The program keeps the fields as "industries" of {industryid, name}.
                JsonArray industries = new JsonArray();
                for (JsonElement field : req.array("industrys")) {
                    JsonObject industry = new JsonObject();
                    industry.add("industryid", field.getAsJsonObject().get("industryid"));
                    industry.add("id", field.getAsJsonObject().get("industryid"));
                    industry.add("name", field.getAsJsonObject().get("industryname"));
                    industries.add(industry);
                }
                project.add("industries", industries);
                project.add("industrys", req.element("industrys"));
            }
            if (req.integer("cityid", 0) != 0) {
                JsonObject city = new JsonObject();
                city.addProperty("cityid", req.integer("cityid", 0));
                city.addProperty("id", req.integer("cityid", 0));
                city.add("name", ProjectEndpoints.configName(req.store.configs.get("cities"), "cities", "cityid", req.integer("cityid", 0)));
                project.add("city", city);
            }
            return project;
        });
        s.onOld("/project/savefinancing", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            ProjectEndpoints.ownerOnly(req, project);
            project.addProperty("stage", req.integer("stage", -1));
            project.addProperty("amount", req.str("amount"));
            project.add("amountunit", unit(req.integer("amountunit", 0)));
            project.addProperty("share", req.number("share", 0));
            project.addProperty("shareratio", req.number("share", 0));
            openFinancing(project);
            return project;
        });
        s.onOld("/project/cancelfinancing", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            ProjectEndpoints.ownerOnly(req, project);
            project.addProperty("status", 0);
            return null;
        });
        // type 1 adds, 2 revises (by financingid), 3 deletes a financing history.
        s.onOld("/project/financinghistory", req -> {
            int type = req.integer("type", 1);
            int id = req.integer("financingid", 0);
            if (type == 3) {
                if (!req.store.remove("histories", "id", id)) throw new ApiError("融资历史不存在");
                return null;
            }
            JsonObject history = type == 2 ? req.store.find("histories", "id", id) : null;
            if (type == 2 && history == null) throw new ApiError("融资历史不存在");
            if (history == null) {
                JsonObject project = ProjectEndpoints.project(req);
                history = new JsonObject();
                history.addProperty("pid", project.get("pid").getAsInt());
                req.store.insert("histories", "id", history);
            }
            if (req.has("stage")) history.add("stage", req.element("stage"));
            if (req.has("amount")) history.add("amount", req.element("amount"));
            if (req.has("time")) history.add("date", req.element("time"));
            history.add("amountunit", unit(req.integer("amountunit", 0)));
            JsonArray orgs = new JsonArray();
            for (JsonElement firm : req.array("investfirms")) {
                JsonObject org = new JsonObject();
                org.add("id", firm.getAsJsonObject().get("firmid"));
                org.add("name", firm.getAsJsonObject().get("title"));
                orgs.add(org);
            }
            history.add("investorgs", orgs);
            return oldHistory(history);
        });
        // A progress (milestone) of a project: hid 0 adds one; the reply carries its hid.
        s.onOld("/project/savehistory", req -> {
            int hid = req.integer("hid", 0);
            JsonObject progress = hid == 0 ? null : req.store.find("progresses", "id", hid);
            if (hid != 0 && progress == null) throw new ApiError("项目历程不存在");
            String content = req.required("content", "请填写项目历程");
            if (progress == null) {
                JsonObject project = ProjectEndpoints.project(req);
                progress = new JsonObject();
                progress.addProperty("pid", project.get("pid").getAsInt());
                req.store.insert("progresses", "id", progress);
            }
            progress.addProperty("title", content);
            if (req.has("time")) progress.add("date", req.element("time"));
            JsonObject reply = new JsonObject();
            reply.add("hid", progress.get("id"));
            return reply;
        });
        s.onOld("/project/deletehistory", req -> {
            if (!req.store.remove("progresses", "id", req.integer("hid", 0))) throw new ApiError("项目历程不存在");
            return null;
        });
        // type 1 adds, 2 revises, 3 deletes the project's operating data ({id, value} each).
        s.onOld("/project/operatingdata", req -> {
            int pid = ProjectEndpoints.project(req).get("pid").getAsInt();
            JsonObject group = null;
            for (JsonObject g : req.store.where("operatedata", "pid", pid)) group = g;
            if (group == null) {
                group = new JsonObject();
                group.addProperty("pid", pid);
                group.add("items", new JsonArray());
                req.store.table("operatedata").add(group);
            }
            JsonArray items = group.getAsJsonArray("items");
            int type = req.integer("type", 1);
            for (JsonElement sent : req.array("operating_data")) {
                int id = sent.getAsJsonObject().get("id").getAsInt();
                for (int i = items.size() - 1; i >= 0; i--) {
                    JsonElement item = items.get(i);
                    if (item.isJsonObject() && item.getAsJsonObject().has("id") && item.getAsJsonObject().get("id").getAsInt() == id) {
                        items.remove(i);
                    }
                }
                if (type != 3) items.add(sent);
            }
            return new JsonArray();
        });
        // The older detail pages: the project in the older names, with the caller's praise.
        s.onOld("/project/getbaseinfo", OldProjectEndpoints::detail);
        s.onOld("/project/get", OldProjectEndpoints::detail);
        // A project's business plans (BPEntity), newest first, as /project/savebp and the BP uploads keep them.
        s.onOld("/project/listbp", req -> {
            List<JsonObject> bps = new ArrayList<JsonObject>();
            for (JsonObject bp : req.page(Store.newestFirst(req.store.where("bps", "pid", ProjectEndpoints.project(req).get("pid").getAsInt())))) {
                bps.add(oldBp(bp));
            }
            return bps;
        });
        // The other projects, newest first, as the program's /project/similar answers them.
        s.onOld("/project/similar", req -> {
            List<JsonObject> others = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (p.get("pid").getAsInt() != req.integer("pid", 0)) others.add(p);
            }
            return OldBaseEndpoints.projects(req, others);
        });
        // The editors' project hints: the projects whose name holds the keyword; with none, the
        // projects nobody has claimed yet (no user), which the creation step offers to claim.
        s.onOld("/project/hint", req -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (req.has("keyword") ? p.get("name").getAsString().contains(req.str("keyword")) : !p.has("user")) found.add(p);
            }
            return OldBaseEndpoints.projects(req, found);
        });
        // A project's members, as /project/savemembers keeps them.
        s.onOld("/project/members", req -> {
            List<JsonObject> members = new ArrayList<JsonObject>();
            for (JsonObject m : req.store.where("members", "pid", ProjectEndpoints.project(req).get("pid").getAsInt())) {
                members.add(OldBaseEndpoints.profile(m));
            }
            return members;
        });
        // The caller's collected projects, kept as the program's /project/collect keeps them.
        s.onOld("/project/favoritelist", req -> {
            List<JsonObject> collected = new ArrayList<JsonObject>();
            for (JsonObject c : Store.newestFirst(req.store.where("collections", "uid", req.user().get("uid").getAsInt()))) {
                JsonObject p = req.store.find("projects", "pid", c.get("pid").getAsInt());
                if (p != null) collected.add(p);
            }
            return OldBaseEndpoints.projects(req, collected);
        });
        // With the project's latest BP, which the detail's BP row opens.
        s.onOld("/project/getfinancing", req -> {
            JsonObject financing = new JsonObject();
            financing.add("pid", ProjectEndpoints.project(req).get("pid"));
            JsonObject bp = ProjectEndpoints.latest(req.store.where("bps", "pid", financing.get("pid").getAsInt()));
            if (bp != null) financing.add("bp", oldBp(bp));
            return financing;
        });
        s.onOld("/project/favorite", req -> ProjectEndpoints.collect(req, 1));
        s.onOld("/project/deletefavorite", req -> ProjectEndpoints.collect(req, 0));
        // The financing open again from now, for FINANCING_DAYS.
        s.onOld("/project/releasefinancing", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            ProjectEndpoints.ownerOnly(req, project);
            openFinancing(project);
            JsonObject released = new JsonObject();
            for (String key : new String[]{"status", "financingtime", "financing_endtime"}) released.add(key, project.get(key));
            return released;
        });
        // The caller becomes the project's owner.
        s.onOld("/project/claim", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            for (String key : new String[]{"user", "creator", "owner"}) project.add(key, req.user());
            return OldBaseEndpoints.projects(req, java.util.Collections.singletonList(project)).get(0);
        });
        // A photo (by the picid /project/save gave it) leaves its project.
        s.onOld("/project/deletephoto", req -> {
            for (JsonObject project : req.store.table("projects")) {
                JsonArray photos = project.has("photos") && project.get("photos").isJsonArray() ? project.getAsJsonArray("photos") : new JsonArray();
                for (int i = 0; i < photos.size(); i++) {
                    JsonElement picid = photos.get(i).isJsonObject() ? photos.get(i).getAsJsonObject().get("picid") : null;
                    if (picid == null || picid.getAsInt() != req.integer("photoid", 0)) continue;
                    ProjectEndpoints.ownerOnly(req, project);
                    photos.remove(i);
                    return null;
                }
            }
            throw new ApiError("图片不存在");
        });
        s.onOld("/project/zan", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            if (praised(req, project)) throw new ApiError("已赞过");
            JsonObject zan = new JsonObject();
            zan.add("pid", project.get("pid"));
            zan.add("uid", req.user().get("uid"));
            req.store.table("projectzans").add(zan);
            return null;
        });
        s.onOld("/project/zanlist", req -> {
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject zan : Store.newestFirst(req.store.where("projectzans", "pid", ProjectEndpoints.project(req).get("pid").getAsInt()))) {
                users.add(OldBaseEndpoints.profile(req.store.users.get(zan.get("uid").getAsInt())));
            }
            return req.page(users);
        });
        // Comments are kept as the program's /project/comment keeps them; answered as {pcid, comment, user, touser}.
        s.onOld("/project/commentlist", req -> {
            List<JsonObject> comments = new ArrayList<JsonObject>();
            for (JsonObject c : req.page(Store.newestFirst(req.store.where("comments", "pid", ProjectEndpoints.project(req).get("pid").getAsInt())))) {
                comments.add(oldComment(c));
            }
            return comments;
        });
        s.onOld("/project/comment", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            JsonObject comment = new JsonObject();
            comment.add("pid", project.get("pid"));
            comment.addProperty("content", req.required("comment", "请输入评论"));
            comment.add("user", req.user());
            int toUid = req.integer("touid", 0);
            if (toUid != 0 && req.store.users.containsKey(toUid)) comment.add("replyto", req.store.users.get(toUid));
            comment.addProperty("created", String.valueOf(System.currentTimeMillis()));
            req.store.insert("comments", "commentid", comment);
            project.addProperty("commentcount", req.store.where("comments", "pid", project.get("pid").getAsInt()).size());
            return oldComment(comment);
        });
        // The comment list sends cid, the older details page pcid.
        s.onOld("/project/deletecomment", req -> ProjectEndpoints.deleteComment(req, req.integer("cid", req.integer("pcid", 0))));
        s.onOld("/project/search2", req -> OldBaseEndpoints.projects(req, FeedEndpoints.search(Store.newestFirst(req.store.table("projects")), "name", req.str("keyword"))));
        // The featured lists: the projects the operator marked "featured", newest first.
        s.onOld("/project/selection", req -> {
            List<JsonObject> featured = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (p.has("featured") && p.get("featured").getAsBoolean()) featured.add(p);
            }
            return OldBaseEndpoints.projects(req, featured);
        });
        // The projects open for financing (status 1), newest first.
        s.onOld("/project/financingselection", req -> {
            List<JsonObject> financing = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (p.has("status") && p.get("status").getAsInt() == 1) financing.add(p);
            }
            return OldBaseEndpoints.projects(req, financing);
        });
        s.onOld("/project/alllist", req -> OldBaseEndpoints.projects(req, Store.newestFirst(req.store.table("projects"))));
        // The screening: the projects of a field (industryid), a stage and a city; 0 is any.
        s.onOld("/project/search", req -> {
            int industry = req.integer("industryid", 0), stage = req.integer("stage", 0), city = req.integer("cityid", 0);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                boolean inField = industry == 0;
                for (JsonElement field : p.has("industries") ? p.getAsJsonArray("industries") : new JsonArray()) {
                    if (field.getAsJsonObject().get("id").getAsInt() == industry) inField = true;
                }
                boolean atStage = stage == 0 || p.has("stage") && p.get("stage").isJsonPrimitive() && p.get("stage").getAsInt() == stage;
                boolean inCity = city == 0 || p.has("city") && p.get("city").isJsonObject() && p.getAsJsonObject("city").has("cityid")
                        && p.getAsJsonObject("city").get("cityid").getAsInt() == city;
                if (inField && atStage && inCity) found.add(p);
            }
            return OldBaseEndpoints.projects(req, found);
        });
        // The project collections the operator keeps ("projectcollections": {id, title, photo}), with their projects' count.
        s.onOld("/project/classifications", req -> {
            List<JsonObject> collections = new ArrayList<JsonObject>();
            for (JsonObject c : req.store.table("projectcollections")) {
                JsonObject old = new JsonObject();
                old.add("cid", c.get("id"));
                old.add("title", c.get("title"));
                if (c.has("photo")) old.add("photo", c.get("photo"));
                old.addProperty("count", req.store.where("projects", "collectionid", c.get("id").getAsInt()).size());
                collections.add(old);
            }
            return collections;
        });
        // A collection's projects, as the program's /project/collection/projects answers them.
        s.onOld("/project/clist", req -> OldBaseEndpoints.projects(req, req.store.where("projects", "collectionid", req.integer("cid", 0))));
        // The investor's side of a project sent to them, with the investor's feedback (1 no interest, 2 talk).
        s.onOld("/investor/project", req -> {
            JsonObject project = ProjectEndpoints.project(req);
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"pid", "name", "intro", "stage", "share"}) {
                if (project.has(key)) detail.add(key, project.get(key));
            }
            String amount = project.has("amount") ? project.get("amount").getAsString() : "";
            detail.addProperty("amount", amount.matches("\\d+") ? Long.parseLong(amount) : 0);
            if (project.has("user")) detail.add("user", OldBaseEndpoints.profile(project.getAsJsonObject("user")));
            int feedback = 0;
            for (JsonObject f : req.store.where("projectfeedbacks", "pid", project.get("pid").getAsInt())) {
                if (f.get("uid").getAsInt() == req.uid()) feedback = f.get("status").getAsInt();
            }
            detail.addProperty("feedback", feedback);
            return detail;
        });
        // An investor asks to see a project's business plan (or to talk, with a message).
        s.onOld("/investor/required", req -> {
            JsonObject required = new JsonObject();
            required.add("pid", ProjectEndpoints.project(req).get("pid"));
            required.add("uid", req.user().get("uid"));
            if (req.has("msg")) required.add("msg", req.element("msg"));
            req.store.table("bprequests").add(required);
            return "";
        });
        // Type 0 lets the investor ask to talk; 1 (with the message shown) once asked already.
        s.onOld("/investor/checkrequeired", req -> {
            int pid = ProjectEndpoints.project(req).get("pid").getAsInt();
            JsonObject check = new JsonObject();
            check.addProperty("type", 0);
            for (JsonObject asked : req.store.where("bprequests", "pid", pid)) {
                if (asked.get("uid").getAsInt() != req.user().get("uid").getAsInt()) continue;
                check.addProperty("type", 1);
                check.addProperty("msg", "你已发送过约谈请求，请等待项目方回复");
            }
            return check;
        });
        // The BP (bpid) as the investor downloads it.
        s.onOld("/investor/download", req -> {
            JsonObject bp = req.store.find("bps", "bpid", req.integer("bpid", 0));
            if (bp == null) throw new ApiError("BP不存在");
            JsonObject download = new JsonObject();
            download.add("url", bp.get("url"));
            return download;
        });
        s.onOld("/investor/feedback", req -> {
            JsonObject feedback = new JsonObject();
            feedback.add("pid", ProjectEndpoints.project(req).get("pid"));
            feedback.add("uid", req.user().get("uid"));
            feedback.addProperty("status", req.integer("status", 0));
            if (req.has("msg")) feedback.add("msg", req.element("msg"));
            req.store.table("projectfeedbacks").add(feedback);
            // The project's delivery to this investor takes the answer (/user/receivedorder, /user/sendorder).
            for (JsonObject d : req.store.where("deliveries", "uid", feedback.get("uid").getAsInt())) {
                if (feedback.get("pid").equals(d.get("pid"))) d.add("status", feedback.get("status"));
            }
            return "";
        });
        // The reasons the investor picks from for no interest ({id, name}), sent back as the feedback's msg.
        s.onOld("/project/refuse/reasons", req -> list(req, "refusereasons"));
        // The answers the investor's delivery and transmit lists filter by: an item's id is the status (-1: all).
        for (String types : new String[]{"/investor/delivery/types", "/investor/transmit/types"}) {
            s.onOld(types, req -> com.google.gson.JsonParser.parseString("[{'id':-1,'name':'全部'},{'id':0,'name':'待反馈'},"
                    + "{'id':1,'name':'不感兴趣'},{'id':2,'name':'已约谈'}]"));
        }
        // The project fields to choose from: the configured data types' items ({id, name}).
        s.onOld("/common/industry", req -> {
            JsonElement types = req.store.configs.get("datatypes");
            return types != null && types.getAsJsonObject().has("items") ? types.getAsJsonObject().get("items") : new JsonArray();
        });
        // The editors' choices, as the operator configured them.
        s.onOld("/common/projectparams", req -> {
            JsonObject params = new JsonObject();
            params.add("teamscale", list(req, "teamscales"));
            params.add("amountunit", list(req, "amountunits"));
            params.add("operatingconfig", list(req, "operatingconfigs"));
            return params;
        });
    }

    /** The financing open from now, for FINANCING_DAYS. */
    static void openFinancing(JsonObject project) {
        long now = System.currentTimeMillis();
        project.addProperty("status", 1);
        project.addProperty("financingtime", OldDynamicEndpoints.time(now));
        project.addProperty("financing_endtime", OldDynamicEndpoints.time(now + FINANCING_DAYS * 86400000L));
    }

    private static JsonObject detail(Req req) throws ApiError {
        JsonObject project = ProjectEndpoints.project(req);
        JsonObject old = OldBaseEndpoints.projects(req, java.util.Collections.singletonList(project)).get(0);
        old.addProperty("zancount", req.store.where("projectzans", "pid", project.get("pid").getAsInt()).size());
        old.addProperty("iszan", praised(req, project) ? 1 : 0);
        // The older detail reads the amount as a number (none yet: 0), as /investor/project gives it.
        String amount = project.has("amount") ? project.get("amount").getAsString() : "";
        old.addProperty("amount", amount.matches("\\d+") ? Long.parseLong(amount) : 0);
        old.add("isfavorite", ProjectEndpoints.seen(req, project).get("collectstate"));
        return old;
    }

    /** A BP in the older client's names (BPEntity). */
    private static JsonObject oldBp(JsonObject bp) {
        JsonObject old = new JsonObject();
        old.add("bpid", bp.get("bpid"));
        old.add("bpname", bp.get("name"));
        old.add("url", bp.get("url"));
        if (bp.has("created")) old.add("time", bp.get("created"));
        return old;
    }

    private static boolean praised(Req req, JsonObject project) {
        for (JsonObject zan : req.store.where("projectzans", "pid", project.get("pid").getAsInt())) {
            if (zan.get("uid").getAsInt() == req.uid()) return true;
        }
        return false;
    }

    /** A comment in the older client's names (ProjectCommentEntity). */
    private static JsonObject oldComment(JsonObject comment) {
        JsonObject old = new JsonObject();
        old.add("pcid", comment.get("commentid"));
        old.add("comment", comment.get("content"));
        old.add("created", comment.get("created"));
        old.add("user", OldBaseEndpoints.profile(comment.getAsJsonObject("user")));
        if (comment.has("replyto")) old.add("touser", OldBaseEndpoints.profile(comment.getAsJsonObject("replyto")));
        return old;
    }

    private static JsonObject unit(int id) {
        JsonObject unit = new JsonObject();
        unit.addProperty("id", id);
        return unit;
    }

    private static JsonElement list(Req req, String config) {
        JsonElement configured = req.store.configs.get(config);
        return configured != null && configured.isJsonArray() ? configured : new JsonArray();
    }

    /** A financing history in the older client's names (FinancingHistoryEntity). */
    private static JsonObject oldHistory(JsonObject history) {
        JsonObject old = new JsonObject();
        old.add("financingid", history.get("id"));
        old.add("pid", history.get("pid"));
        if (history.has("stage")) old.add("stage", history.get("stage"));
        if (history.has("amount")) old.add("amount", history.get("amount"));
        if (history.has("date")) old.add("time", history.get("date"));
        old.add("amountunit", history.get("amountunit"));
        JsonArray firms = new JsonArray();
        for (JsonElement org : history.getAsJsonArray("investorgs")) {
            JsonObject firm = new JsonObject();
            firm.add("uuid", org.getAsJsonObject().get("id"));
            firm.add("name", org.getAsJsonObject().get("name"));
            firms.add(firm);
        }
        old.add("investfirms", firms);
        return old;
    }
}
