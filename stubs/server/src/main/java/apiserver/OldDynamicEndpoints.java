/*
 * Stand-in API server (see ApiServer): the older client's dynamic calls (/feed/... of
 * com.mibetec.welian.client.PersonCenterApi) and circle calls (/circle/... of
 * DiscoveryApi.CircleModel; the owner's join requests: /server/msg/findCircleMsg), answered
 * from the same Store as the program's feed endpoints
 * (FeedEndpoints: the "feeds" and "feedcomments" tables), in the older field names
 * (DynamicItemEntity, DynamicCommentEntity, CircleEntity, CircleManageDetailEntity). Circles are
 * rows of the "circles" table: owner, members, pending requests and removed users. Circle ids 0
 * and 1 are the open friends' circle, where everyone is a member.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OldDynamicEndpoints implements ApiServer.EndpointGroup {

    /** A viewer's status in a circle (CircleEntity.status). */
    static final int NOT_JOINED = 0, OWNER = 1, MEMBER = 2, REQUESTED = 3;

    @Override
    public void register(ApiServer s) {
        registerFeeds(s);
        registerCircles(s);
    }

    private void registerFeeds(ApiServer s) {
        s.onOld("/feed/save", req -> {
            JsonObject user = req.user();
            String content = req.str("content");
            JsonArray images = new JsonArray();
            for (JsonElement p : req.array("photos")) {
                String url = p.isJsonObject() ? p.getAsJsonObject().get("photo").getAsString() : p.getAsString();
                JsonObject image = new JsonObject();
                image.addProperty("id", req.store.nextId());
                image.addProperty("url", url);
                image.addProperty("order", images.size());
                images.add(image);
            }
            if ((content == null || content.trim().isEmpty()) && images.size() == 0 && !req.has("card")) {
                throw new ApiError("请输入内容");
            }
            int circleId = req.integer("circleid", 0);
            JsonObject circle = circle(req, circleId);
            if (circle != null && status(circle, uid(user)) != OWNER && status(circle, uid(user)) != MEMBER) {
                throw new ApiError("请先加入圈子");
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("content", content);
            feed.add("images", images);
            feed.add("topics", new JsonArray());
            if (req.has("card")) feed.add("card", req.element("card"));
            feed.addProperty("circleid", circleId);
            feed.add("user", user);
            feed.addProperty("created", System.currentTimeMillis());
            feed.addProperty("status", 0);
            req.store.insert("feeds", "fid", feed);
            feed.addProperty("id", feed.get("fid").getAsInt());
            user.addProperty("feedcount", ownFeeds(req, uid(user)).size());
            JsonObject result = new JsonObject();
            result.addProperty("fid", feed.get("fid").getAsInt());
            result.addProperty("status", 0);
            return result;
        });
        s.onOld("/feed/delete", req -> {
            int me = uid(req.user());
            JsonObject feed = FeedEndpoints.feed(req);
            JsonObject circle = circle(req, intOf(feed, "circleid"));
            if (uid(feed.getAsJsonObject("user")) != me && (circle == null || status(circle, me) != OWNER)) {
                throw new ApiError("只能删除自己的动态");
            }
            int fid = feed.get("fid").getAsInt();
            req.store.remove("feeds", "fid", fid);
            req.store.remove("feedcomments", "fid", fid);
            return null;
        });
        s.onOld("/feed/comment", req -> {
            JsonObject user = req.user();
            JsonObject feed = FeedEndpoints.feed(req);
            JsonObject refused = joinFirst(req, feed, uid(user));
            if (refused != null) return refused;
            JsonObject comment = new JsonObject();
            comment.addProperty("content", req.required("comment", "请输入评论内容"));
            comment.add("user", user);
            comment.addProperty("fid", feed.get("fid").getAsInt());
            comment.addProperty("created", System.currentTimeMillis());
            if (req.integer("touid", 0) != 0) {
                comment.add("touser", AccountEndpoints.userById(req, req.integer("touid", 0)));
            }
            req.store.insert("feedcomments", "id", comment);
            JsonObject info = feed.has("commentinfo") ? feed.getAsJsonObject("commentinfo") : new JsonObject();
            JsonArray list = info.has("list") ? info.getAsJsonArray("list") : new JsonArray();
            list.add(comment);
            info.add("list", list);
            info.addProperty("count", list.size());
            info.addProperty("total", list.size());
            feed.add("commentinfo", info);
            JsonObject result = new JsonObject();
            result.addProperty("status", 0);
            result.addProperty("cid", comment.get("id").getAsInt());
            return result;
        });
        s.onOld("/feed/deletecomment", req -> {
            int me = uid(req.user());
            JsonObject comment = req.store.find("feedcomments", "id", req.integer("cid", 0));
            if (comment == null) throw new ApiError("评论不存在");
            JsonObject feed = req.store.find("feeds", "fid", comment.get("fid").getAsInt());
            JsonObject circle = feed == null ? null : circle(req, intOf(feed, "circleid"));
            if (uid(comment.getAsJsonObject("user")) != me && (feed == null || uid(feed.getAsJsonObject("user")) != me)
                    && (circle == null || status(circle, me) != OWNER)) {
                throw new ApiError("只能删除自己的评论");
            }
            req.store.table("feedcomments").remove(comment);
            if (feed != null && feed.has("commentinfo")) {
                JsonObject info = feed.getAsJsonObject("commentinfo");
                info.getAsJsonArray("list").remove(comment);
                info.addProperty("count", info.getAsJsonArray("list").size());
                info.addProperty("total", info.getAsJsonArray("list").size());
            }
            return null;
        });
        s.onOld("/feed/zan", req -> {
            int me = uid(req.user());
            JsonObject feed = FeedEndpoints.feed(req);
            JsonObject refused = joinFirst(req, feed, me);
            if (refused != null) return refused;
            if (!contains(uids(feed, "zanuids"), me)) {
                uids(feed, "zanuids").add(me);
                zans(feed, +1);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", 0);
            return result;
        });
        s.onOld("/feed/deletezan", req -> {
            int me = uid(req.user());
            JsonObject feed = FeedEndpoints.feed(req);
            if (remove(uids(feed, "zanuids"), me)) zans(feed, -1);
            JsonObject result = new JsonObject();
            result.addProperty("status", 0);
            return result;
        });
        s.onOld("/feed/forward", req -> {
            int me = uid(req.user());
            JsonObject feed = FeedEndpoints.feed(req);
            if (!contains(uids(feed, "forwarduids"), me)) uids(feed, "forwarduids").add(me);
            return null;
        });
        s.onOld("/feed/deleteforward", req -> {
            int me = uid(req.user());
            remove(uids(FeedEndpoints.feed(req), "forwarduids"), me);
            return null;
        });
        s.onOld("/feed/report", req -> {
            JsonObject report = new JsonObject();
            report.addProperty("fid", FeedEndpoints.feed(req).get("fid").getAsInt());
            report.addProperty("uid", uid(req.user()));
            req.store.insert("reports", "id", report);
            return null;
        });
        s.onOld("/feed/get", req -> item(req, FeedEndpoints.feed(req), uid(req.user())));
        s.onOld("/feed/listcomment", req -> {
            int fid = FeedEndpoints.feed(req).get("fid").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject comment : req.page(req.store.where("feedcomments", "fid", fid))) {
                list.add(comment(comment));
            }
            return list;
        });
        s.onOld("/feed/userlist", req -> {
            int me = uid(req.user());
            JsonArray list = new JsonArray();
            for (JsonObject feed : req.page(ownFeeds(req, req.integer("uid", me)))) {
                list.add(item(req, feed, me));
            }
            return list;
        });
        // A circle's dynamics, newest first; "start" is the fid of the last one shown (0: the newest).
        s.onOld("/feed/additivelist", req -> {
            int me = uid(req.user());
            int circleId = req.integer("circleid", 1);
            int start = req.integer("start", 0);
            JsonArray list = new JsonArray();
            for (JsonObject feed : Store.newestFirst(req.store.table("feeds"))) {
                int fid = feed.get("fid").getAsInt();
                if (sameCircle(intOf(feed, "circleid"), circleId) && (start == 0 || fid < start)
                        && list.size() < req.size()) {
                    list.add(item(req, feed, me));
                }
            }
            JsonObject circle = circle(req, circleId);
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("lasttime", System.currentTimeMillis());
            result.add("delete", new JsonArray());
            result.add("hide", new JsonArray());
            result.addProperty("owneruid", circle == null ? 0 : circle.get("ownerid").getAsInt());
            return result;
        });
        // How many dynamics of others came after the given fid.
        s.onOld("/feed/new", req -> {
            int me = uid(req.user());
            int count = 0;
            for (JsonObject feed : req.store.table("feeds")) {
                if (feed.get("fid").getAsInt() > req.integer("fid", 0) && uid(feed.getAsJsonObject("user")) != me) count++;
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", count);
            return result;
        });
    }

    private void registerCircles(ApiServer s) {
        s.onOld("/circle/save", req -> {
            int me = uid(req.user());
            JsonObject circle;
            if (req.integer("circleid", 0) != 0) {
                circle = existing(req, req.integer("circleid", 0));
                if (status(circle, me) != OWNER) throw new ApiError("只有圈主可以修改圈子");
            } else {
                circle = new JsonObject();
                circle.addProperty("ownerid", me);
                JsonArray members = new JsonArray();
                members.add(me);
                circle.add("members", members);
                circle.add("requests", new JsonArray());
                circle.add("removed", new JsonArray());
                circle.addProperty("categoryid", req.integer("categoryid", 0));
            }
            // The create screen sends name and notice URL-encoded (as search sends its keyword); the manage screen plain.
            String name = req.has("name") ? decoded(req.str("name")) : circle.has("name") ? circle.get("name").getAsString() : "";
            if (name.isEmpty()) throw new ApiError("请输入圈子名称");
            circle.addProperty("name", name);
            for (String key : new String[]{"notice", "icon_url", "address"}) {
                if (req.has(key)) circle.addProperty(key, "notice".equals(key) ? decoded(req.str(key)) : req.str(key));
            }
            circle.addProperty("apply_required", req.integer("apply_required",
                    circle.has("apply_required") ? circle.get("apply_required").getAsInt() : 0));
            if (!circle.has("circleid")) req.store.insert("circles", "circleid", circle);
            return view(circle, me);
        });
        ApiServer.Endpoint detail = req -> {
            int me = uid(req.user());
            int circleId = req.integer("circleid", 0);
            if (circleId == 0 || circleId == 1) {
                JsonObject open = new JsonObject();
                open.addProperty("circleid", circleId);
                open.addProperty("name", "好友圈");
                open.addProperty("status", MEMBER);
                open.addProperty("member_count", req.store.users.size());
                open.add("members", new JsonArray());
                return open;
            }
            JsonObject circle = existing(req, circleId);
            JsonObject view = view(circle, me);
            JsonArray members = new JsonArray();
            for (JsonObject member : members(req, circle)) {
                if (members.size() < 10) members.add(member);
            }
            view.add("members", members);
            return view;
        };
        s.onOld("/circle/get", detail);
        s.onOld("/circle/getcircleinfo", detail);
        s.onOld("/circle/getcirclemembers", req -> req.page(members(req, existing(req, req.integer("circleid", 0)))));
        s.onOld("/circle/searchmember", req -> {
            String keyword = decoded(req.str("content"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject member : members(req, existing(req, req.integer("circleid", 0)))) {
                if (keyword.isEmpty() || member.has("name") && member.get("name").getAsString().contains(keyword)) found.add(member);
            }
            return req.page(found);
        });
        s.onOld("/circle/mycircles", req -> {
            int me = uid(req.user());
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject circle : Store.newestFirst(req.store.table("circles"))) {
                int status = status(circle, me);
                if (status == OWNER || status == MEMBER) mine.add(view(circle, me));
            }
            return req.page(mine);
        });
        // The circles one is not in, the most members first (CircleListEntity).
        s.onOld("/circle/findrecommendcircle", req -> {
            int me = uid(req.user());
            List<JsonObject> others = new ArrayList<JsonObject>();
            for (JsonObject circle : Store.newestFirst(req.store.table("circles"))) {
                int status = status(circle, me);
                if (status != OWNER && status != MEMBER) others.add(view(circle, me));
            }
            others.sort((a, b) -> Integer.compare(b.get("member_count").getAsInt(), a.get("member_count").getAsInt()));
            JsonObject reply = new JsonObject();
            reply.add("circles", ApiServer.GSON.toJsonTree(req.page(others)));
            return reply;
        });
        s.onOld("/circle/search", req -> {
            int me = uid(req.user());
            String keyword = decoded(req.str("content"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject circle : Store.newestFirst(req.store.table("circles"))) {
                if (circle.get("name").getAsString().contains(keyword)) found.add(view(circle, me));
            }
            return req.page(found);
        });
        s.onOld("/circle/recommandcirclecategory", req -> {
            List<JsonObject> categories = new ArrayList<JsonObject>();
            for (JsonObject category : req.store.table("circlecategories")) {
                JsonObject view = category.deepCopy();
                view.addProperty("circle_count", req.store.where("circles", "categoryid", category.get("categoryid").getAsInt()).size());
                categories.add(view);
            }
            return req.page(categories);
        });
        s.onOld("/circle/getcategorycircles", req -> {
            int me = uid(req.user());
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject circle : Store.newestFirst(req.store.where("circles", "categoryid", req.integer("categoryid", 0)))) {
                found.add(view(circle, me));
            }
            return req.page(found);
        });
        // Joining: 0 joined, 1 asked the owner, 2 removed from it before, 4 already in it.
        s.onOld("/circle/request", req -> {
            int me = uid(req.user());
            JsonObject circle = existing(req, req.integer("circleid", 0));
            int result;
            if (contains(circle.getAsJsonArray("removed"), me)) {
                result = 2;
            } else if (status(circle, me) == OWNER || status(circle, me) == MEMBER) {
                result = 4;
            } else if (circle.get("apply_required").getAsInt() == 0) {
                circle.getAsJsonArray("members").add(me);
                result = 0;
            } else {
                removeRequest(circle, me);
                JsonObject request = new JsonObject();
                request.addProperty("id", req.store.nextId());
                request.addProperty("uid", me);
                request.addProperty("content", req.has("content") ? req.str("content") : "");
                circle.getAsJsonArray("requests").add(request);
                result = 1;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", result);
            return reply;
        });
        // The owner's "find circle" messages (CircleMsgResult): the requests to join the circles they own.
        s.onOld("/server/msg/findCircleMsg", req -> {
            int me = uid(req.user());
            List<JsonObject> msgs = new ArrayList<JsonObject>();
            for (JsonObject circle : Store.newestFirst(req.store.table("circles"))) {
                if (status(circle, me) != OWNER || !circle.has("requests")) continue;
                for (JsonElement e : circle.getAsJsonArray("requests")) {
                    JsonObject request = e.getAsJsonObject();
                    JsonObject from = req.store.users.get(request.get("uid").getAsInt());
                    JsonObject msg = new JsonObject();
                    for (String key : new String[]{"name", "avatar", "company", "position", "investorauth"}) {
                        if (from.has(key)) msg.add(key, from.get(key));
                    }
                    msg.addProperty("uid", me);
                    msg.add("msgid", request.get("id"));
                    msg.add("from_uid", request.get("uid"));
                    msg.add("content", request.get("content"));
                    msg.add("circleid", circle.get("circleid"));
                    msg.add("circlename", circle.get("name"));
                    msg.addProperty("status", 0);
                    msgs.add(msg);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", ApiServer.GSON.toJsonTree(req.page(msgs)));
            return result;
        });
        // The owner lets in a user who asked (the request by its message id, or the user by uid).
        s.onOld("/circle/confirm", req -> {
            JsonObject circle = owned(req);
            for (JsonElement e : circle.getAsJsonArray("requests")) {
                JsonObject request = e.getAsJsonObject();
                if (req.has("messageid") ? request.get("id").getAsInt() == req.integer("messageid", -1)
                        : request.get("uid").getAsInt() == req.integer("uid", -1)) {
                    removeRequest(circle, request.get("uid").getAsInt());
                    circle.getAsJsonArray("members").add(request.get("uid").getAsInt());
                    return null;
                }
            }
            throw new ApiError("该用户没有申请加入");
        });
        s.onOld("/circle/quit", req -> {
            int me = uid(req.user());
            JsonObject circle = existing(req, req.integer("circleid", 0));
            if (status(circle, me) == OWNER) throw new ApiError("圈主不能退出圈子，请先转让圈子");
            if (!remove(circle.getAsJsonArray("members"), me)) throw new ApiError("你不在该圈子中");
            return null;
        });
        s.onOld("/circle/deletemember", req -> {
            JsonObject circle = owned(req);
            int uid = req.integer("uid", 0);
            if (uid == circle.get("ownerid").getAsInt() || !remove(circle.getAsJsonArray("members"), uid)) {
                throw new ApiError("该用户不是圈子成员");
            }
            circle.getAsJsonArray("removed").add(uid);
            return null;
        });
        s.onOld("/circle/transfer", req -> {
            JsonObject circle = owned(req);
            int uid = req.integer("uid", 0);
            if (uid == circle.get("ownerid").getAsInt() || status(circle, uid) != MEMBER) throw new ApiError("只能转让给圈子成员");
            circle.addProperty("ownerid", uid);
            return null;
        });
    }

    /** A feed in the older names (DynamicItemEntity), as the viewer sees it. */
    static JsonObject item(Req req, JsonObject feed, int viewer) {
        JsonObject user = feed.getAsJsonObject("user");
        JsonObject item = new JsonObject();
        item.addProperty("fid", feed.get("fid").getAsInt());
        item.addProperty("uid", uid(user));
        item.addProperty("type", 0);
        item.add("user", OldBaseEndpoints.profile(user));
        item.add("content", feed.get("content"));
        item.addProperty("created", time(feed.has("created") ? feed.get("created").getAsLong() : 0));
        JsonArray photos = new JsonArray();
        for (JsonElement image : feed.has("images") ? feed.getAsJsonArray("images") : new JsonArray()) {
            JsonObject photo = new JsonObject();
            photo.add("photo", image.getAsJsonObject().get("url"));
            photo.add("picid", image.getAsJsonObject().get("id"));
            photos.add(photo);
        }
        item.add("photos", photos);
        if (feed.has("card")) item.add("card", feed.get("card"));
        JsonObject zan = feed.has("zaninfo") ? feed.getAsJsonObject("zaninfo") : new JsonObject();
        item.addProperty("zan", zan.has("count") ? zan.get("count").getAsInt() : 0);
        item.addProperty("iszan", contains(uids(feed, "zanuids"), viewer) ? 1 : 0);
        item.add("zans", users(req, uids(feed, "zanuids")));
        item.addProperty("forwardcount", uids(feed, "forwarduids").size());
        item.addProperty("isforward", contains(uids(feed, "forwarduids"), viewer) ? 1 : 0);
        item.add("forwards", users(req, uids(feed, "forwarduids")));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : req.store.where("feedcomments", "fid", feed.get("fid").getAsInt())) {
            comments.add(comment(comment));
        }
        item.add("comments", comments);
        item.addProperty("commentcount", comments.size());
        int circleId = intOf(feed, "circleid");
        item.addProperty("circleid", circleId);
        JsonObject circle = circle(req, circleId);
        item.addProperty("circlename", circle == null ? "好友圈" : circle.get("name").getAsString());
        item.addProperty("circlestatus", circle == null ? MEMBER : status(circle, viewer));
        item.addProperty("apply_required", circle == null ? 0 : circle.get("apply_required").getAsInt());
        item.addProperty("ownerid", circle == null ? 0 : circle.get("ownerid").getAsInt());
        item.addProperty("deleted", 0);
        return item;
    }

    /** A comment in the older names (DynamicCommentEntity). */
    private static JsonObject comment(JsonObject comment) {
        JsonObject old = new JsonObject();
        old.addProperty("fcid", comment.get("id").getAsInt());
        old.add("fid", comment.get("fid"));
        old.add("comment", comment.get("content"));
        old.addProperty("created", time(comment.has("created") ? comment.get("created").getAsLong() : 0));
        old.add("user", OldBaseEndpoints.profile(comment.getAsJsonObject("user")));
        old.addProperty("uid", uid(comment.getAsJsonObject("user")));
        if (comment.has("touser")) old.add("touser", OldBaseEndpoints.profile(comment.getAsJsonObject("touser")));
        return old;
    }

    /** A circle in the older names (CircleEntity), with the viewer's status in it. */
    private static JsonObject view(JsonObject circle, int viewer) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"circleid", "name", "notice", "icon_url", "address", "apply_required", "ownerid"}) {
            if (circle.has(key)) view.add(key, circle.get(key));
        }
        view.addProperty("member_count", circle.getAsJsonArray("members").size());
        view.addProperty("status", status(circle, viewer));
        return view;
    }

    /** The viewer's status in the circle: OWNER, MEMBER, REQUESTED or NOT_JOINED. */
    static int status(JsonObject circle, int uid) {
        if (circle.get("ownerid").getAsInt() == uid) return OWNER;
        if (contains(circle.getAsJsonArray("members"), uid)) return MEMBER;
        for (JsonElement request : circle.getAsJsonArray("requests")) {
            if (request.getAsJsonObject().get("uid").getAsInt() == uid) return REQUESTED;
        }
        return NOT_JOINED;
    }

    /**
     * Praising or commenting a dynamic of a circle one is not in: the reply that asks to join it
     * first (1: join directly, 2: join by request, 3: removed from it); null when one may.
     */
    private static JsonObject joinFirst(Req req, JsonObject feed, int uid) {
        JsonObject circle = circle(req, intOf(feed, "circleid"));
        if (circle == null || status(circle, uid) == OWNER || status(circle, uid) == MEMBER) return null;
        JsonObject reply = new JsonObject();
        reply.addProperty("status", contains(circle.getAsJsonArray("removed"), uid) ? 3
                : circle.get("apply_required").getAsInt() == 0 ? 1 : 2);
        reply.addProperty("cid", 0);
        return reply;
    }

    /** The circle of that id; null for the open friends' circle (0, 1) and for none. */
    private static JsonObject circle(Req req, int circleId) {
        return circleId == 0 || circleId == 1 ? null : req.store.find("circles", "circleid", circleId);
    }

    private static JsonObject existing(Req req, int circleId) throws ApiError {
        JsonObject circle = circle(req, circleId);
        if (circle == null) throw new ApiError("圈子不存在");
        return circle;
    }

    /** The circle of the request, which the logged-in user must own. */
    private static JsonObject owned(Req req) throws ApiError {
        JsonObject circle = existing(req, req.integer("circleid", 0));
        if (status(circle, uid(req.user())) != OWNER) throw new ApiError("只有圈主可以管理圈子");
        return circle;
    }

    /** The members, owner first, in the older names. */
    private static List<JsonObject> members(Req req, JsonObject circle) {
        List<JsonObject> members = new ArrayList<JsonObject>();
        int owner = circle.get("ownerid").getAsInt();
        if (req.store.users.containsKey(owner)) members.add(OldBaseEndpoints.profile(req.store.users.get(owner)));
        for (JsonElement uid : circle.getAsJsonArray("members")) {
            if (uid.getAsInt() != owner && req.store.users.containsKey(uid.getAsInt())) {
                members.add(OldBaseEndpoints.profile(req.store.users.get(uid.getAsInt())));
            }
        }
        return members;
    }

    private static boolean removeRequest(JsonObject circle, int uid) {
        JsonArray requests = circle.getAsJsonArray("requests");
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getAsJsonObject().get("uid").getAsInt() == uid) {
                requests.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean sameCircle(int feedCircle, int circleId) {
        boolean open = feedCircle == 0 || feedCircle == 1;
        return open ? circleId == 0 || circleId == 1 : feedCircle == circleId;
    }

    private static List<JsonObject> ownFeeds(Req req, int uid) {
        List<JsonObject> own = new ArrayList<JsonObject>();
        for (JsonObject feed : Store.newestFirst(req.store.table("feeds"))) {
            if (uid(feed.getAsJsonObject("user")) == uid) own.add(feed);
        }
        return own;
    }

    /** The praise count of the program's feed (zaninfo), kept with the older praises. */
    private static void zans(JsonObject feed, int change) {
        JsonObject zan = feed.has("zaninfo") ? feed.getAsJsonObject("zaninfo") : new JsonObject();
        int count = Math.max(0, (zan.has("count") ? zan.get("count").getAsInt() : 0) + change);
        zan.addProperty("count", count);
        zan.addProperty("zanstate", change > 0 ? 1 : 0);
        feed.add("zaninfo", zan);
    }

    /** The uids the feed keeps under key (made empty when missing). */
    private static JsonArray uids(JsonObject feed, String key) {
        if (!feed.has(key)) feed.add(key, new JsonArray());
        return feed.getAsJsonArray(key);
    }

    private static JsonArray users(Req req, JsonArray uids) {
        JsonArray users = new JsonArray();
        for (JsonElement uid : uids) {
            if (req.store.users.containsKey(uid.getAsInt())) users.add(OldBaseEndpoints.profile(req.store.users.get(uid.getAsInt())));
        }
        return users;
    }

    private static boolean contains(JsonArray uids, int uid) {
        for (JsonElement e : uids) {
            if (e.getAsInt() == uid) return true;
        }
        return false;
    }

    private static boolean remove(JsonArray uids, int uid) {
        for (int i = 0; i < uids.size(); i++) {
            if (uids.get(i).getAsInt() == uid) {
                uids.remove(i);
                return true;
            }
        }
        return false;
    }

    private static int intOf(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    /** The time text the app reads (yyyy-MM-dd HH:mm:ss), for both clients. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A keyword as the older lists send it (URL-encoded), "" when none. */
    private static String decoded(String keyword) {
        try {
            return keyword == null ? "" : URLDecoder.decode(keyword, "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return keyword.trim();
        }
    }
}
