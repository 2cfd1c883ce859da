/* Stand-in API server (see ApiServer): friends (/friend/...) and group chats (/groupchat/...). */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/friend/request", req -> {
            JsonObject me = req.user();
            JsonObject to = AccountEndpoints.userById(req, req.integer("uid", 0));
            if (to == me) throw new ApiError("不能加自己为好友");
            JsonObject request = new JsonObject();
            request.addProperty("from", me.get("uid").getAsInt());
            request.addProperty("to", to.get("uid").getAsInt());
            request.add("uid", me.get("uid"));
            request.add("name", me.get("name"));
            request.add("avatar", me.get("avatar"));
            request.addProperty("msg", req.str("msg"));
            request.addProperty("acceptestate", 0);
            request.addProperty("status", 0);
            req.store.insert("friendrequests", "requestid", request);
            return null;
        });
        s.on("/friend/requests", req -> {
            List<JsonObject> requests = Store.newestFirst(req.store.where("friendrequests", "to", req.user().get("uid").getAsInt()));
            JsonObject page = new JsonObject();
            page.addProperty("count", requests.size());
            page.add("list", ApiServer.GSON.toJsonTree(req.page(requests)));
            return page;
        });
        s.on("/friend/accept", req -> {
            JsonObject me = req.user();
            JsonObject request = req.store.find("friendrequests", "requestid", req.integer("requestid", 0));
            if (request == null || request.get("to").getAsInt() != me.get("uid").getAsInt()) throw new ApiError("好友请求不存在");
            request.addProperty("acceptestate", 1);
            request.addProperty("status", 1);
            befriend(req.store, me.get("uid").getAsInt(), request.get("from").getAsInt());
            return null;
        });
        s.on("/friend/ignore", req -> {
            int me = req.user().get("uid").getAsInt();
            int from = req.integer("uid", 0);
            req.store.table("friendrequests").removeIf(r -> r.get("to").getAsInt() == me && r.get("from").getAsInt() == from);
            return null;
        });
        s.on("/friend/delete", req -> {
            int me = req.user().get("uid").getAsInt();
            int other = req.integer("uid", 0);
            req.store.table("friends").removeIf(f -> (f.get("a").getAsInt() == me && f.get("b").getAsInt() == other)
                    || (f.get("a").getAsInt() == other && f.get("b").getAsInt() == me));
            return null;
        });
        s.on("/friend/friendship", req -> {
            req.user();
            return null;
        });
        s.on("/friend/list", req -> friends(req.store, req.has("uid") ? req.integer("uid", 0) : req.user().get("uid").getAsInt()));
        s.on("/friend/second", req -> {
            int me = req.integer("uid", req.uid());
            Map<Integer, JsonObject> second = new LinkedHashMap<Integer, JsonObject>();
            for (JsonObject friend : friends(req.store, me)) {
                for (JsonObject ff : friends(req.store, friend.get("uid").getAsInt())) {
                    int uid = ff.get("uid").getAsInt();
                    if (uid != me) second.put(uid, ff);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("count", second.size());
            group.add("list", ApiServer.GSON.toJsonTree(req.page(new ArrayList<JsonObject>(second.values()))));
            return group;
        });
        s.on("/friend/contacts", req -> {
            List<JsonObject> matched = new ArrayList<JsonObject>();
            List<JsonObject> myFriends = friends(req.store, req.uid());
            for (JsonElement c : req.array("contacts")) {
                String mobile = c.getAsJsonObject().has("mobile") ? c.getAsJsonObject().get("mobile").getAsString() : "";
                JsonObject user = req.store.userByMobile(mobile.replaceAll("\\D", ""));
                JsonObject contact = c.getAsJsonObject().deepCopy();
                contact.addProperty("uid", user == null ? 0 : user.get("uid").getAsInt());
                contact.addProperty("friendship", user == null ? -1 : myFriends.contains(user) ? 1 : 0);
                matched.add(contact);
            }
            return matched;
        });

        s.on("/groupchat/save", req -> {
            JsonObject me = req.user();
            int id = req.integer("groupchatid", 0);
            JsonObject chat = id == 0 ? null : req.store.find("groupchats", "groupchatid", id);
            if (chat == null) {
                chat = new JsonObject();
                chat.addProperty("owner", me.get("uid").getAsInt());
                req.store.insert("groupchats", "groupchatid", chat);
                chat.addProperty("number", String.valueOf(100000 + chat.get("groupchatid").getAsInt()));
                join(req.store, chat, me.get("uid").getAsInt());
            }
            for (String key : new String[]{"name", "logo", "type"}) {
                if (req.has(key)) chat.add(key, req.element(key));
            }
            return chat;
        });
        s.on("/groupchat/list", req -> {
            int me = req.user().get("uid").getAsInt();
            List<JsonObject> chats = new ArrayList<JsonObject>();
            for (JsonObject m : req.store.where("groupmembers", "uid", me)) {
                JsonObject chat = req.store.find("groupchats", "groupchatid", m.get("groupchatid").getAsInt());
                if (chat != null) chats.add(chat);
            }
            return req.page(chats);
        });
        s.on("/groupchat/info", req -> chat(req));
        s.on("/groupchat/join", req -> {
            JsonObject chat = chat(req);
            join(req.store, chat, req.user().get("uid").getAsInt());
            return chat;
        });
    }

    static void befriend(Store store, int a, int b) {
        for (JsonObject f : store.table("friends")) {
            if ((f.get("a").getAsInt() == a && f.get("b").getAsInt() == b) || (f.get("a").getAsInt() == b && f.get("b").getAsInt() == a)) return;
        }
        JsonObject f = new JsonObject();
        f.addProperty("a", a);
        f.addProperty("b", b);
        store.table("friends").add(f);
        for (int uid : new int[]{a, b}) {
            JsonObject user = store.users.get(uid);
            if (user != null) user.addProperty("friendcount", friends(store, uid).size());
        }
    }

    static List<JsonObject> friends(Store store, int uid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject f : store.table("friends")) {
            int other = f.get("a").getAsInt() == uid ? f.get("b").getAsInt() : f.get("b").getAsInt() == uid ? f.get("a").getAsInt() : 0;
            if (other != 0 && store.users.containsKey(other)) list.add(store.users.get(other));
        }
        return list;
    }

    static JsonObject chat(Req req) throws ApiError {
        JsonObject chat = req.store.find("groupchats", "groupchatid", req.integer("groupchatid", 0));
        if (chat == null) throw new ApiError("群聊不存在");
        return chat;
    }

    static void join(Store store, JsonObject chat, int uid) {
        int id = chat.get("groupchatid").getAsInt();
        for (JsonObject m : store.where("groupmembers", "groupchatid", id)) {
            if (m.get("uid").getAsInt() == uid) return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("groupchatid", id);
        m.addProperty("uid", uid);
        store.table("groupmembers").add(m);
        chat.addProperty("membercount", store.where("groupmembers", "groupchatid", id).size());
    }
}
