/*
 * Stand-in API server (see ApiServer): the older client's calls of the older me, friend and group
 * chat screens (com.mibetec.welian.client.HttpApi: /user/get, /user/save, /user/avatar,
 * /user/loadinvestor, /user/saveinvestinfo, /user/investorauthrequest, /user/deleteinvestor,
 * /user/changemobile, /user/confirmchangemobile, the curriculum's /user/saveschool ..., the deliveries of /user/sendorder and
 * /user/receivedorder,
 * /friend/list, /friend/list2, /friend/samelist, /friend/request, /friend/confirm, /friend/delete,
 * /friend/uploadphonebook, the radar's /friend/phonebookrelation, /user/search, /common/complain and the /groupchat/... paths), answered from the
 * same Store as the program's endpoints (users, "friends", "friendrequests", "schools",
 * "companies", "deliveries", "groupchats", "groupmembers", "mobilechanges") in the older field names.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldMeFriendEndpoints implements ApiServer.EndpointGroup {

    /** The relation of a user's page to the viewer: friends, or a request of theirs waiting. */
    static final int FRIEND = 1, NONE = 0, REQUEST_SENT = 2, REQUEST_RECEIVED = -2;

    @Override
    public void register(ApiServer s) {
        // ---- me ----
        s.onOld("/user/get", req -> {
            int me = req.user().get("uid").getAsInt();
            JsonObject user = AccountEndpoints.userById(req, req.integer("uid", me));
            int uid = user.get("uid").getAsInt();
            JsonObject profile = user.deepCopy();
            profile.addProperty("relationship", relation(req.store, me, uid));
            profile.addProperty("feedcount", req.store.where("feeds", "uid", uid).size());
            profile.addProperty("friendcount", FriendEndpoints.friends(req.store, uid).size());
            profile.addProperty("friend2count", secondFriends(req.store, uid).size());
            JsonObject detail = new JsonObject();
            detail.add("profile", profile);
            detail.add("userschool", curriculum(req.store, "schools", uid, "usid"));
            detail.add("usercompany", curriculum(req.store, "companies", uid, "ucid"));
            detail.add("projects", new JsonArray());
            return detail;
        });
        // The investor centre's own page (InvestorAuthDataResultEntity): the user's investor state, card
        // and reason as the investor auth keeps them, fields, stages and cases, and the projects sent.
        s.onOld("/user/loadinvestor", req -> {
            JsonObject user = req.user();
            JsonObject info = OldDiscoveryEndpoints.investor(req, user);
            info.add("industry", info.remove("industrys"));
            info.addProperty("auth", user.has("investorauth") ? user.get("investorauth").getAsInt() : 0);
            JsonObject auth = req.store.find("investorauths", "uid", user.get("uid").getAsInt());
            if (auth != null && auth.has("avatar")) info.add("url", auth.get("avatar"));
            if (auth != null && auth.has("failedreason")) info.add("reason", auth.get("failedreason"));
            for (JsonElement item : info.getAsJsonArray("items")) {
                // The page reads a case as InvestInstanceEntity.
                item.getAsJsonObject().add("instanceId", item.getAsJsonObject().get("itemid"));
                item.getAsJsonObject().add("instanceName", item.getAsJsonObject().get("item"));
            }
            return info;
        });
        // The investor centre's edits: the card (kept as the investor auth's card, as /investor/auth/update
        // keeps it), and the fields, stages and cases kept on the user, where the older investor rows read them.
        s.onOld("/user/saveinvestinfo", req -> {
            JsonObject user = req.user();
            JsonObject reply = new JsonObject();
            if (req.has("photo")) {
                ProjectEndpoints.investorAuth(req.store, user).add("avatar", req.element("photo"));
                reply.add("photo", req.element("photo"));
            }
            if (req.has("industry")) {
                JsonArray fields = new JsonArray();
                for (JsonElement sent : req.array("industry")) {
                    JsonObject field = sent.getAsJsonObject().deepCopy();
                    field.add("industryname", ProjectEndpoints.configName(req.store.configs.get("datatypes"), "items", "id", field.get("industryid").getAsInt()));
                    fields.add(field);
                }
                user.add("industrys", fields);
            }
            if (req.has("stages")) {
                for (JsonElement stage : req.array("stages")) {
                    stage.getAsJsonObject().add("stagename", ProjectEndpoints.configName(req.store.configs.get("investstages"), "stages", "stage", stage.getAsJsonObject().get("stage").getAsInt()));
                }
                user.add("stages", req.element("stages"));
            }
            if (req.has("items")) {
                JsonArray items = new JsonArray();
                for (JsonElement sent : req.array("items")) {
                    JsonObject item = sent.getAsJsonObject().deepCopy();
                    item.addProperty("itemid", req.store.nextId());
                    items.add(item);
                }
                user.add("items", items);
            }
            return reply;
        });
        // The application and its cancelling, as /investor/auth/submit and /investor/auth/cancel keep
        // them; the user's state is the older page's (-2 waiting, 0 none).
        s.onOld("/user/investorauthrequest", req -> {
            req.user().addProperty("investorauth", -2);
            return ProjectEndpoints.submitAuth(req);
        });
        s.onOld("/user/deleteinvestor", ProjectEndpoints::cancelAuth);
        s.onOld("/user/save", req -> {
            JsonObject user = req.user();
            for (String key : new String[]{"name", "company", "position", "address", "email"}) {
                if (req.has(key)) user.addProperty(key, req.str(key));
            }
            if (req.has("cityid")) {
                user.addProperty("cityid", req.integer("cityid", 0));
                user.add("cityname", ProjectEndpoints.configName(req.store.configs.get("cities"), "cities", "cityid", req.integer("cityid", 0)));
            }
            return user;
        });
        s.onOld("/user/avatar", req -> {
            String avatar = req.required("avatar", "请选择头像");
            req.user().addProperty("avatar", avatar);
            JsonObject reply = new JsonObject();
            reply.addProperty("avatar", avatar);
            return reply;
        });
        // The new phone with the code sent to it, kept as /user/mobile/modify keeps it; nothing is left to do (next_op 0).
        // Another account's phone waits in "mobilechanges" for the user to confirm it (next_op 9100, /user/confirmchangemobile).
        s.onOld("/user/changemobile", req -> {
            JsonObject me = req.user(), holder = req.store.userByMobile(AccountEndpoints.mobile(req));
            boolean other = holder != null && holder != me;
            if (other) {
                AccountEndpoints.checkCode(req, AccountEndpoints.mobile(req));
                req.store.remove("mobilechanges", "uid", me.get("uid").getAsInt());
                JsonObject change = new JsonObject();
                change.add("uid", me.get("uid"));
                change.add("mobile", holder.get("mobile"));
                req.store.table("mobilechanges").add(change);
            } else {
                AccountEndpoints.modifyMobile(req);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("next_op", other ? 9100 : 0);
            reply.addProperty("next_op_msg", other ? "该手机号已绑定其他账号，确认后将改绑到当前账号" : "");
            reply.addProperty("next_op_btn_name", other ? "确认绑定" : "");
            return reply;
        });
        // The change kept above: the phone leaves the other account for the user's.
        s.onOld("/user/confirmchangemobile", req -> {
            JsonObject change = req.store.find("mobilechanges", "uid", req.user().get("uid").getAsInt());
            if (change == null) throw new ApiError("没有待确认的手机号");
            JsonObject holder = req.store.userByMobile(change.get("mobile").getAsString());
            if (holder != null) holder.addProperty("mobile", "");
            req.user().add("mobile", change.get("mobile"));
            req.store.table("mobilechanges").remove(change);
            return null;
        });
        s.onOld("/user/saveschool", req -> saveEntry(req, "schools", "usid"));
        // The older editor names the position jobname; the position searches read positionname.
        s.onOld("/user/savecompany", req -> {
            if (req.has("jobname")) req.params.add("positionname", req.params.get("jobname"));
            return saveEntry(req, "companies", "ucid");
        });
        s.onOld("/user/deleteschool", req -> deleteEntry(req, "schools", "usid"));
        s.onOld("/user/deletecompany", req -> deleteEntry(req, "companies", "ucid"));
        s.onOld("/common/complain", req -> {
            JsonObject report = req.params.deepCopy();
            report.addProperty("from", req.user().get("uid").getAsInt());
            req.store.insert("reports", "reportid", report);
            return null;
        });

        // The projects the user sent to investors, by the investor's answer (status 0: none yet,
        // 1: not interested, 2: a talk), as the investor centre keeps them in "deliveries".
        s.onOld("/user/sendorder", req -> {
            int me = req.user().get("uid").getAsInt();
            int status = req.integer("status", 0);
            int[] counts = new int[3];
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonObject delivery : Store.newestFirst(req.store.where("deliveries", "fromuid", me))) {
                int state = delivery.has("status") ? delivery.get("status").getAsInt() : 0;
                if (state >= 0 && state < 3) counts[state]++;
                if (state == status) orders.add(order(req.store, delivery, state, "uid"));
            }
            JsonObject count = new JsonObject();
            for (int i = 0; i < 3; i++) count.addProperty("status" + i, counts[i]);
            JsonObject reply = new JsonObject();
            reply.add("orders", ApiServer.GSON.toJsonTree(req.page(orders)));
            reply.add("count", count);
            return reply;
        });
        // The projects sent to the investor, of the kind asked for ("type", founders' deliveries 0)
        // and with the answer asked for (status -1: all), each with its sender; and the investor's counts.
        s.onOld("/user/receivedorder", req -> {
            JsonObject me = req.user();
            int status = req.integer("status", -1);
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonObject delivery : Store.newestFirst(req.store.where("deliveries", "uid", me.get("uid").getAsInt()))) {
                int state = delivery.has("status") ? delivery.get("status").getAsInt() : 0;
                int type = delivery.has("type") ? delivery.get("type").getAsInt() : 0;
                if (type == req.integer("type", 0) && (status == -1 || state == status)) orders.add(order(req.store, delivery, state, "fromuid"));
            }
            JsonObject reply = new JsonObject();
            JsonObject investor = OldDiscoveryEndpoints.investor(req, me);
            for (String key : new String[]{"received", "feedback", "interview"}) reply.add(key, investor.get(key));
            reply.add("orders", ApiServer.GSON.toJsonTree(req.page(orders)));
            return reply;
        });

        // ---- friends ----
        s.onOld("/friend/list", req -> req.page(FriendEndpoints.friends(req.store, req.integer("uid", req.user().get("uid").getAsInt()))));
        s.onOld("/friend/list2", req -> {
            Map<Integer, JsonObject> second = secondFriends(req.store, req.user().get("uid").getAsInt());
            JsonObject reply = new JsonObject();
            reply.addProperty("count", second.size());
            reply.add("friends", ApiServer.GSON.toJsonTree(req.page(new ArrayList<JsonObject>(second.values()))));
            return reply;
        });
        s.onOld("/friend/samelist", req -> {
            List<JsonObject> theirs = FriendEndpoints.friends(req.store, req.integer("uid", 0));
            List<JsonObject> same = new ArrayList<JsonObject>();
            for (JsonObject f : FriendEndpoints.friends(req.store, req.user().get("uid").getAsInt())) {
                if (theirs.contains(f)) same.add(f);
            }
            return req.page(same);
        });
        s.onOld("/friend/request", req -> {
            JsonObject me = req.user();
            JsonObject to = AccountEndpoints.userById(req, req.integer("uid", 0));
            if (to == me) throw new ApiError("不能加自己为好友");
            if (relation(req.store, me.get("uid").getAsInt(), to.get("uid").getAsInt()) == FRIEND) {
                throw new ApiError("你们已经是好友");
            }
            JsonObject request = new JsonObject();
            request.addProperty("from", me.get("uid").getAsInt());
            request.addProperty("to", to.get("uid").getAsInt());
            request.add("uid", me.get("uid"));
            request.add("name", me.get("name"));
            request.add("avatar", me.get("avatar"));
            request.addProperty("msg", req.has("message") ? req.str("message") : req.str("msg"));
            request.addProperty("acceptestate", 0);
            req.store.insert("friendrequests", "requestid", request);
            return null;
        });
        // Accepts the request the user uid sent to me.
        s.onOld("/friend/confirm", req -> {
            int me = req.user().get("uid").getAsInt();
            int from = req.integer("uid", 0);
            JsonObject request = pendingRequest(req.store, from, me);
            if (request == null) throw new ApiError("好友请求不存在");
            request.addProperty("acceptestate", 1);
            FriendEndpoints.befriend(req.store, me, from);
            JsonObject reply = new JsonObject();
            reply.addProperty("uid", from);
            return reply;
        });
        // The phone book ("data": a JSON list of name and mobile), each contact with the user of
        // that number (uid 0 when none) and the friendship the older list shows: 1 friend, 0 may
        // be added, -1 the caller.
        s.onOld("/friend/uploadphonebook", req -> {
            int me = req.user().get("uid").getAsInt();
            List<JsonObject> myFriends = FriendEndpoints.friends(req.store, me);
            List<JsonObject> matched = new ArrayList<JsonObject>();
            for (JsonElement c : com.google.gson.JsonParser.parseString(req.str("data")).getAsJsonArray()) {
                JsonObject contact = c.getAsJsonObject();
                String mobile = contact.has("mobile") ? contact.get("mobile").getAsString() : "";
                JsonObject user = req.store.userByMobile(mobile.replaceAll("\\D", ""));
                JsonObject row = contact.deepCopy();
                row.addProperty("uid", user == null ? 0 : user.get("uid").getAsInt());
                if (user != null) {
                    row.add("wlname", user.get("name"));
                    row.add("avatar", user.get("avatar"));
                    int uid = user.get("uid").getAsInt();
                    row.addProperty("friendship", uid == me ? -1 : myFriends.contains(user) ? 1 : 0);
                }
                matched.add(row);
            }
            return matched;
        });
        s.onOld("/friend/delete", req -> {
            int me = req.user().get("uid").getAsInt();
            int other = req.integer("uid", 0);
            if (!req.store.table("friends").removeIf(f -> (f.get("a").getAsInt() == me && f.get("b").getAsInt() == other)
                    || (f.get("a").getAsInt() == other && f.get("b").getAsInt() == me))) {
                throw new ApiError("你们不是好友");
            }
            return new JsonObject();
        });

        // ---- group chats: the program's group chats in the older shape ----
        s.onOld("/groupchat/grouplist", req -> {
            String keyword = req.str("keyword");
            List<JsonObject> chats = new ArrayList<JsonObject>();
            for (JsonObject chat : GroupChatEndpoints.myChats(req)) {
                String name = chat.has("name") && !chat.get("name").isJsonNull() ? chat.get("name").getAsString() : "";
                if (keyword == null || keyword.isEmpty() || name.contains(keyword)) chats.add(older(req.store, chat));
            }
            return req.page(chats);
        });
        s.onOld("/groupchat/get", req -> older(req.store, GroupChatEndpoints.view(req.store, GroupChatEndpoints.chat(req), req.uid())));
        s.onOld("/groupchat/searchByNumber", req -> {
            String number = req.required("number", "请输入群号");
            for (JsonObject chat : req.store.table("groupchats")) {
                if (number.equals(chat.get("number").getAsString())) {
                    return older(req.store, GroupChatEndpoints.view(req.store, chat, req.user().get("uid").getAsInt()));
                }
            }
            throw new ApiError("群聊不存在");
        });
        s.onOld("/groupchat/save", req -> {
            int me = req.user().get("uid").getAsInt();
            int id = req.integer("groupchatid", 0);
            JsonObject chat;
            if (id == 0) {
                chat = new JsonObject();
                chat.addProperty("owner", me);
                chat.addProperty("status", 1);
                chat.addProperty("type", 1);
            } else {
                chat = GroupChatEndpoints.chat(req);
                int role = GroupChatEndpoints.role(req.store, chat, me);
                if (role != 2 && role != 3) throw new ApiError("只有群主和管理员可以修改群聊");
            }
            for (String key : new String[]{"name", "logo"}) {
                if (req.has(key) && !req.element(key).isJsonNull()) chat.add(key, req.element(key));
            }
            if (id == 0) {
                // A new group chat is listed only once it is filled in.
                chat.addProperty("groupchatid", req.store.nextId());
                chat.addProperty("number", String.valueOf(100000 + chat.get("groupchatid").getAsInt()));
                GroupChatEndpoints.join(req.store, chat, me, 2);
                req.store.insert("groupchats", "groupchatid", chat);
            }
            return older(req.store, GroupChatEndpoints.view(req.store, chat, me));
        });
        s.onOld("/groupchat/join", req -> {
            JsonObject chat = GroupChatEndpoints.chat(req);
            if (chat.get("status").getAsInt() == 2) throw new ApiError("群聊已解散");
            GroupChatEndpoints.join(req.store, chat, req.user().get("uid").getAsInt(), 1);
            return null;
        });
        s.onOld("/groupchat/userlist", req -> {
            JsonObject chat = GroupChatEndpoints.chat(req);
            String keyword = req.str("keyword");
            List<JsonObject> members = new ArrayList<JsonObject>();
            for (JsonObject m : req.store.where("groupmembers", "groupchatid", chat.get("groupchatid").getAsInt())) {
                JsonObject user = req.store.users.get(m.get("uid").getAsInt());
                if (user == null) continue;
                String name = user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "";
                if (keyword != null && !keyword.isEmpty() && !name.contains(keyword)) continue;
                JsonObject member = user.deepCopy();
                member.add("role", m.get("role"));
                members.add(member);
            }
            return req.page(members);
        });
        // The radar (PhoneBookOrWechatFriendEntity): the users among the phone book ("data": name and
        // mobile), each a phone-book find (type 0); the caller is left out.
        s.onOld("/friend/phonebookrelation", req -> {
            int me = req.user().get("uid").getAsInt();
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement c : req.array("data")) {
                JsonObject user = req.store.userByMobile(ActivityEndpoints.str(c.getAsJsonObject(), "mobile").replaceAll("\\D", ""));
                if (user == null || user.get("uid").getAsInt() == me) continue;
                JsonObject row = user.deepCopy();
                row.addProperty("type", 0);
                found.add(row);
            }
            return found;
        });
        // The search by phone or name (FriendEntity): the users whose mobile is the keyword or whose name holds it.
        s.onOld("/user/search", req -> {
            String keyword = req.required("keyword", "请输入内容");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject user : req.store.users.values()) {
                if (keyword.equals(ActivityEndpoints.str(user, "mobile")) || ActivityEndpoints.str(user, "name").contains(keyword)) found.add(user);
            }
            return req.page(found);
        });
    }

    /** A delivery as an order of the older lists, with the user under userKey (the investor, or the sender). */
    static JsonObject order(Store store, JsonObject delivery, int state, String userKey) {
        JsonObject order = new JsonObject();
        order.add("orderid", delivery.get("id"));
        order.addProperty("status", state);
        order.addProperty("created", delivery.has("created") ? delivery.get("created").getAsString() : "");
        order.addProperty("feedback", delivery.has("feedback") ? delivery.get("feedback").getAsString() : "");
        order.add("project", store.find("projects", "pid", delivery.get("pid").getAsInt()));
        order.add("user", store.users.get(delivery.get(userKey).getAsInt()));
        return order;
    }

    /** The friends of a user's friends who are not the user's friends, each with the friends in common. */
    static Map<Integer, JsonObject> secondFriends(Store store, int me) {
        List<JsonObject> mine = FriendEndpoints.friends(store, me);
        Map<Integer, JsonObject> second = new LinkedHashMap<Integer, JsonObject>();
        for (JsonObject friend : mine) {
            for (JsonObject ff : FriendEndpoints.friends(store, friend.get("uid").getAsInt())) {
                int uid = ff.get("uid").getAsInt();
                if (uid == me || mine.contains(ff)) continue;
                JsonObject row = second.get(uid);
                if (row == null) {
                    row = ff.deepCopy();
                    row.addProperty("samefriendcount", 0);
                    row.add("samefriends", new JsonArray());
                    second.put(uid, row);
                }
                row.addProperty("samefriendcount", row.get("samefriendcount").getAsInt() + 1);
                row.getAsJsonArray("samefriends").add(friend);
            }
        }
        return second;
    }

    /** The relation from the user me to the user uid. */
    static int relation(Store store, int me, int uid) {
        for (JsonObject f : FriendEndpoints.friends(store, me)) {
            if (f.get("uid").getAsInt() == uid) return FRIEND;
        }
        if (pendingRequest(store, uid, me) != null) return REQUEST_RECEIVED;
        if (pendingRequest(store, me, uid) != null) return REQUEST_SENT;
        return NONE;
    }

    static JsonObject pendingRequest(Store store, int from, int to) {
        for (JsonObject r : store.where("friendrequests", "to", to)) {
            if (r.get("from").getAsInt() == from && r.get("acceptestate").getAsInt() == 0) return r;
        }
        return null;
    }

    /** A user's curriculum entries, each with its id as the older key (usid or ucid). */
    static JsonArray curriculum(Store store, String table, int uid, String idKey) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.where(table, "uid", uid)) {
            list.add(older(row, idKey));
        }
        return list;
    }

    static JsonObject older(JsonObject row, String idKey) {
        JsonObject entry = row.deepCopy();
        entry.addProperty(idKey, Integer.parseInt(row.get("uuid").getAsString()));
        return entry;
    }

    /** Adds (no id) or revises the user's entry; the entry comes back with its id. */
    static JsonObject saveEntry(Req req, String table, String idKey) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        int id = req.integer(idKey, 0);
        JsonObject row = null;
        for (JsonObject r : req.store.where(table, "uid", uid)) {
            if (String.valueOf(id).equals(r.get("uuid").getAsString())) row = r;
        }
        if (id != 0 && row == null) throw new ApiError("经历不存在");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("uuid", String.valueOf(req.store.nextId()));
        }
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
            if (!idKey.equals(e.getKey())) row.add(e.getKey(), e.getValue());
        }
        // A new entry is listed only once it is filled in, so no reader sees it half saved.
        if (id == 0) req.store.table(table).add(row);
        return older(row, idKey);
    }

    static Object deleteEntry(Req req, String table, String idKey) throws ApiError {
        int uid = req.user().get("uid").getAsInt();
        String id = String.valueOf(req.integer(idKey, 0));
        if (!req.store.table(table).removeIf(r -> r.get("uid").getAsInt() == uid && id.equals(r.get("uuid").getAsString()))) {
            throw new ApiError("经历不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty(idKey, Integer.parseInt(id));
        return reply;
    }

    /** A group chat with its member avatars as the older screens read them (users, not addresses). */
    static JsonObject older(Store store, JsonObject view) {
        JsonObject chat = view.deepCopy();
        JsonArray members = new JsonArray();
        for (JsonObject m : store.where("groupmembers", "groupchatid", chat.get("groupchatid").getAsInt())) {
            JsonObject user = store.users.get(m.get("uid").getAsInt());
            if (user != null) members.add(user);
        }
        chat.add("memberlogos", members);
        return chat;
    }
}
