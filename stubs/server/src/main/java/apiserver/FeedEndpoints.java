/* Stand-in API server (see ApiServer): feeds (/feed/...) and topics (/topic/...). */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/feed/publish", req -> {
            JsonObject user = req.user();
            String content = req.str("content");
            JsonArray photos = req.array("photos");
            if ((content == null || content.trim().isEmpty()) && photos.size() == 0 && !req.has("card")) {
                throw new ApiError("请输入内容");
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("content", content);
            feed.add("images", photos);
            JsonArray topics = new JsonArray();
            for (JsonElement t : req.array("topics")) {
                // The app posts topics as {topic_id, topic_name} and reads them as {topicid, topicname}.
                JsonObject topic = t.getAsJsonObject().deepCopy();
                if (topic.has("topic_id")) topic.add("topicid", topic.get("topic_id"));
                if (topic.has("topic_name")) topic.add("topicname", topic.get("topic_name"));
                topics.add(topic);
            }
            feed.add("topics", topics);
            if (req.has("card")) feed.add("card", req.element("card"));
            feed.addProperty("circleid", req.integer("circleid", 0));
            feed.add("user", user);
            feed.addProperty("created", System.currentTimeMillis());
            feed.addProperty("status", 0);
            req.store.insert("feeds", "fid", feed);
            feed.addProperty("id", feed.get("fid").getAsInt());
            user.addProperty("feedcount", count(req, user));
            JsonObject result = new JsonObject();
            result.addProperty("fid", feed.get("fid").getAsInt());
            result.addProperty("statuscode", 1);
            return result;
        });
        s.on("/feed/main", req -> {
            // Newest first; "lastid" is the id of the last feed already shown (0 for the first page).
            List<JsonObject> feeds = Store.newestFirst(req.store.table("feeds"));
            int lastId = req.integer("lastid", 0);
            List<JsonObject> after = new ArrayList<JsonObject>();
            for (JsonObject feed : feeds) {
                if (lastId == 0 || feed.get("fid").getAsInt() < lastId) after.add(feed);
            }
            int size = req.size();
            JsonArray list = new JsonArray();
            for (JsonObject feed : after.subList(0, Math.min(size, after.size()))) {
                list.add(item(feed));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("size", size);
            page.addProperty("total", feeds.size());
            page.addProperty("lastpulltime", System.currentTimeMillis());
            return page;
        });
        s.on("/feed/detail", req -> feed(req));
        s.on("/feed/operate", req -> {
            JsonObject feed = feed(req);
            JsonObject zan = feed.has("zaninfo") ? feed.getAsJsonObject("zaninfo") : new JsonObject();
            boolean on = !zan.has("zanstate") || zan.get("zanstate").getAsInt() == 0;
            zan.addProperty("zanstate", on ? 1 : 0);
            zan.addProperty("count", Math.max(0, (zan.has("count") ? zan.get("count").getAsInt() : 0) + (on ? 1 : -1)));
            feed.add("zaninfo", zan);
            return null;
        });
        s.on("/feed/comment", req -> {
            JsonObject feed = feed(req);
            JsonObject comment = new JsonObject();
            comment.addProperty("content", req.required("content", "请输入评论"));
            comment.add("user", req.user());
            comment.addProperty("fid", feed.get("fid").getAsInt());
            req.store.insert("feedcomments", "id", comment);
            JsonObject info = feed.has("commentinfo") ? feed.getAsJsonObject("commentinfo") : new JsonObject();
            JsonArray list = info.has("list") ? info.getAsJsonArray("list") : new JsonArray();
            list.add(comment);
            info.add("list", list);
            info.addProperty("count", list.size());
            info.addProperty("total", list.size());
            feed.add("commentinfo", info);
            return comment;
        });
        s.on("/feed/follow", req -> {
            req.user();
            return null;
        });
        s.on("/feed/read", req -> null);
        s.on("/feed/home", req -> {
            JsonObject home = new JsonObject();
            home.add("ads", req.store.configs.containsKey("ads") ? req.store.configs.get("ads") : new JsonArray());
            home.add("tops", new JsonArray());
            return home;
        });
        s.on("/feed/top", req -> new JsonArray());

        s.on("/topic/create", req -> {
            JsonObject topic = new JsonObject();
            topic.addProperty("topicname", req.required("name", "请输入话题"));
            topic.addProperty("uid", req.user().get("uid").getAsInt());
            return req.store.insert("topics", "topicid", topic);
        });
        s.on("/topic/update", req -> {
            JsonObject topic = topic(req);
            for (String key : new String[]{"topicname", "description", "backgroundimage"}) {
                if (req.has(key)) topic.add(key, req.element(key));
            }
            return topic;
        });
        s.on("/topic/detail", req -> topic(req));
        s.on("/topic/follow", req -> {
            JsonObject topic = topic(req);
            topic.addProperty("followstate", req.integer("follow", 1));
            return null;
        });
        s.on("/topic/feeds", req -> {
            int topicId = req.integer("topicid", 0);
            JsonArray list = new JsonArray();
            for (JsonObject feed : Store.newestFirst(req.store.table("feeds"))) {
                for (JsonElement t : feed.getAsJsonArray("topics")) {
                    if (t.isJsonObject() && t.getAsJsonObject().has("topic_id")
                            && t.getAsJsonObject().get("topic_id").getAsInt() == topicId) {
                        list.add(item(feed));
                    }
                }
            }
            return list;
        });
        Endpoint topics = req -> req.page(search(req.store.table("topics"), "topicname", req.str("keyword")));
        s.on("/topic/search", topics);
        s.on("/topic/recommend", topics);
        s.on("/topic/entrepreneur", topics);
        s.on("/topic/category", req -> req.page(Store.newestFirst(req.store.where("topics", "categoryid", req.integer("categoryid", 0)))));
        s.on("/topic/categories", req -> {
            // Each category that a topic is in ("categoryid", "categoryname"), once.
            Map<Integer, JsonObject> categories = new LinkedHashMap<Integer, JsonObject>();
            for (JsonObject topic : req.store.table("topics")) {
                if (topic.has("categoryid") && !categories.containsKey(topic.get("categoryid").getAsInt())) {
                    JsonObject category = new JsonObject();
                    category.add("id", topic.get("categoryid"));
                    category.add("name", topic.get("categoryname"));
                    categories.put(topic.get("categoryid").getAsInt(), category);
                }
            }
            return req.page(new ArrayList<JsonObject>(categories.values()));
        });
        s.on("/topic/mine", req -> req.page(req.store.where("topics", "uid", req.user().get("uid").getAsInt())));
    }

    private interface Endpoint extends ApiServer.Endpoint {
    }

    private static int count(Req req, JsonObject user) {
        int n = 0;
        for (JsonObject feed : req.store.table("feeds")) {
            if (feed.getAsJsonObject("user").get("uid").getAsInt() == user.get("uid").getAsInt()) n++;
        }
        return n;
    }

    /** A feed as an item of the feed list (type 100: a feed, as the lists read it). */
    static JsonObject item(JsonObject feed) {
        JsonObject item = new JsonObject();
        item.addProperty("id", feed.get("fid").getAsInt());
        item.addProperty("type", 100);
        item.addProperty("itemtype", 1);
        item.add("feed", feed);
        return item;
    }

    static JsonObject feed(Req req) throws ApiError {
        JsonObject feed = req.store.find("feeds", "fid", req.integer("fid", 0));
        if (feed == null) throw new ApiError("动态不存在");
        return feed;
    }

    static JsonObject topic(Req req) throws ApiError {
        JsonObject topic = req.store.find("topics", "topicid", req.integer("topicid", 0));
        if (topic == null) throw new ApiError("话题不存在");
        return topic;
    }

    /** Rows whose field contains keyword (all rows when keyword is empty), newest first. */
    static List<JsonObject> search(List<JsonObject> rows, String field, String keyword) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : Store.newestFirst(rows)) {
            if (keyword == null || keyword.isEmpty()
                    || (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().contains(keyword))) {
                found.add(row);
            }
        }
        return found;
    }
}
