/*
 * Stand-in API server (see ApiServer): group chats seen by one member (/groupchat/...). A group
 * keeps its members in "groupmembers" rows with their role: 2 the owner who created it, 3 an
 * admin, 1 a plain member. Replies about a group carry the asking user's role and userstatus
 * (1 member, 2 not a member); a group its owner left is dismissed (status 2). Registered after
 * FriendEndpoints, so these answers replace its plain /groupchat/save, list, info and join.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GroupChatEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/groupchat/save", req -> {
            int me = req.user().get("uid").getAsInt();
            int id = req.integer("groupchatid", 0);
            JsonObject chat;
            if (id == 0) {
                chat = new JsonObject();
                chat.addProperty("owner", me);
                chat.addProperty("status", 1);
                chat.addProperty("type", 1);
                req.store.insert("groupchats", "groupchatid", chat);
                chat.addProperty("number", String.valueOf(100000 + chat.get("groupchatid").getAsInt()));
                join(req.store, chat, me, 2);
            } else {
                chat = chat(req);
                if (role(req.store, chat, me) != 2 && role(req.store, chat, me) != 3) {
                    throw new ApiError("只有群主和管理员可以修改群聊");
                }
            }
            for (String key : new String[]{"name", "logo"}) {
                if (req.has(key) && !req.element(key).isJsonNull()) chat.add(key, req.element(key));
            }
            return view(req.store, chat, me);
        });
        s.on("/groupchat/list", req -> req.page(myChats(req)));
        s.on("/groupchat/grouplist", req -> req.page(myChats(req)));
        s.on("/groupchat/info", req -> view(req.store, chat(req), req.user().get("uid").getAsInt()));
        s.on("/groupchat/get", req -> view(req.store, chat(req), req.user().get("uid").getAsInt()));
        s.on("/groupchat/searchByNumber", req -> {
            String number = req.required("number", "请输入群号");
            for (JsonObject chat : req.store.table("groupchats")) {
                if (number.equals(chat.get("number").getAsString())) {
                    return view(req.store, chat, req.user().get("uid").getAsInt());
                }
            }
            throw new ApiError("群聊不存在");
        });
        s.on("/groupchat/join", req -> {
            JsonObject chat = chat(req);
            if (chat.get("status").getAsInt() == 2) throw new ApiError("群聊已解散");
            int me = req.user().get("uid").getAsInt();
            join(req.store, chat, me, 1);
            return view(req.store, chat, me);
        });
        s.on("/groupchat/userlist", req -> {
            JsonObject chat = chat(req);
            String keyword = req.str("keyword");
            List<JsonObject> members = new ArrayList<JsonObject>();
            for (JsonObject m : req.store.where("groupmembers", "groupchatid", chat.get("groupchatid").getAsInt())) {
                JsonObject user = req.store.users.get(m.get("uid").getAsInt());
                if (user == null) continue;
                String name = user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "";
                if (keyword != null && !keyword.isEmpty() && !name.contains(keyword)) continue;
                JsonObject member = new JsonObject();
                member.add("uid", user.get("uid"));
                member.addProperty("name", name);
                member.add("avatar", user.get("avatar"));
                member.add("role", m.get("role"));
                members.add(member);
            }
            return req.page(members);
        });
        s.on("/groupchat/setadmin", req -> {
            JsonObject chat = chat(req);
            if (role(req.store, chat, req.user().get("uid").getAsInt()) != 2) throw new ApiError("只有群主可以设置管理员");
            int role = req.integer("role", 1);
            if (role != 1 && role != 3) throw new ApiError("角色不正确");
            JsonObject member = member(req.store, chat, req.integer("uid", 0));
            if (member == null || member.get("role").getAsInt() == 2) throw new ApiError("成员不存在");
            member.addProperty("role", role);
            return null;
        });
        s.on("/groupchat/deleteuser", req -> {
            JsonObject chat = chat(req);
            int myRole = role(req.store, chat, req.user().get("uid").getAsInt());
            if (myRole != 2 && myRole != 3) throw new ApiError("只有群主和管理员可以移出成员");
            for (JsonElement uid : req.array("uids")) {
                JsonObject member = member(req.store, chat, uid.getAsInt());
                // An admin may only remove plain members; nobody removes the owner.
                if (member != null && member.get("role").getAsInt() != 2 && (myRole == 2 || member.get("role").getAsInt() == 1)) {
                    req.store.table("groupmembers").remove(member);
                }
            }
            count(req.store, chat);
            return null;
        });
        s.on("/groupchat/quit", req -> {
            JsonObject chat = chat(req);
            int me = req.user().get("uid").getAsInt();
            JsonObject member = member(req.store, chat, me);
            if (member == null) throw new ApiError("不在群聊中");
            if (member.get("role").getAsInt() == 2) {
                chat.addProperty("status", 2);
                req.store.table("groupmembers").removeIf(m -> m.get("groupchatid").getAsInt() == chat.get("groupchatid").getAsInt());
            } else {
                req.store.table("groupmembers").remove(member);
            }
            count(req.store, chat);
            return null;
        });
    }

    static JsonObject chat(Req req) throws ApiError {
        JsonObject chat = req.store.find("groupchats", "groupchatid", req.integer("groupchatid", 0));
        if (chat == null) throw new ApiError("群聊不存在");
        return chat;
    }

    static List<JsonObject> myChats(Req req) throws ApiError {
        int me = req.user().get("uid").getAsInt();
        List<JsonObject> chats = new ArrayList<JsonObject>();
        for (JsonObject m : req.store.where("groupmembers", "uid", me)) {
            JsonObject chat = req.store.find("groupchats", "groupchatid", m.get("groupchatid").getAsInt());
            if (chat != null) chats.add(view(req.store, chat, me));
        }
        return Store.newestFirst(chats);
    }

    static JsonObject member(Store store, JsonObject chat, int uid) {
        for (JsonObject m : store.where("groupmembers", "groupchatid", chat.get("groupchatid").getAsInt())) {
            if (m.get("uid").getAsInt() == uid) return m;
        }
        return null;
    }

    /** The user's role in the group, 0 when not a member. */
    public static int role(Store store, JsonObject chat, int uid) {
        JsonObject member = member(store, chat, uid);
        return member == null ? 0 : member.get("role").getAsInt();
    }

    public static void join(Store store, JsonObject chat, int uid, int role) {
        if (member(store, chat, uid) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("groupchatid", chat.get("groupchatid").getAsInt());
            m.addProperty("uid", uid);
            m.addProperty("role", role);
            store.table("groupmembers").add(m);
        }
        count(store, chat);
    }

    static void count(Store store, JsonObject chat) {
        List<JsonObject> members = store.where("groupmembers", "groupchatid", chat.get("groupchatid").getAsInt());
        chat.addProperty("membercount", members.size());
        JsonArray logos = new JsonArray();
        for (JsonObject m : members) {
            JsonObject user = store.users.get(m.get("uid").getAsInt());
            if (user != null && user.has("avatar")) logos.add(user.get("avatar"));
        }
        chat.add("memberlogos", logos);
    }

    /** The group as the user sees it: with the user's role and userstatus. */
    static JsonObject view(Store store, JsonObject chat, int uid) {
        JsonObject view = chat.deepCopy();
        int role = role(store, chat, uid);
        view.addProperty("role", role == 0 ? 1 : role);
        view.addProperty("userstatus", role == 0 ? 2 : 1);
        return view;
    }
}
