/*
 * Stand-in API server (see ApiServer): the work centre - BP statistics (/bp/count), the feedback
 * on a delivered BP (/bp/feedback), the investor's project inbox and its screening
 * (/investor/inbox, /investor/conditions), the investors' feedback and its screening
 * (/investor/inbox/items, /investor/conditions type 0), the recommended investors
 * (/investor/recommend) - and QR code login
 * (/qrcode/login/...) - and the feeds of a topic and of a user, page by page (/topic/feeds,
 * /feed/userlist). These replace the simpler answers of ProjectEndpoints and FeedEndpoints for the same paths.
 * Everything is answered from the store's tables: "bpviews" (one row a view of a BP: pid, bpid,
 * uid, day, cityid, cityname, readtime in ms), "bpfeedbacks" (as /bp/feedback/send keeps them),
 * "deliveries" (a project delivered to an investor: investoruid, bpid, project{...}) and
 * "loginkeys" (loginkey, state, expire: time in ms).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class WorkEndpoints implements ApiServer.EndpointGroup {
    /**
     * Screen conditions by id: the project's field (4) and its financing stage (5). The screening
     * screen shows them by type: the field as a row that opens the field picker (type 2), the
     * stages as a group of options (type 1). A filter comes back named by its condition's id,
     * its values the field or stage ids.
     */
    static final int CONDITION_FIELD = 4, CONDITION_STAGE = 5, ROW = 2, GROUP = 1;
    /** The feedback screening's one condition: the kind of feedback (the item's "type"). */
    static final int FEEDBACK_KIND = 1;
    /** A read of this long or longer counts as a full read. */
    static final long FULL_READ_MS = 60000;

    @Override
    public void register(ApiServer s) {
        s.on("/topic/feeds", req -> {
            // The feeds naming the topic, newest first, after "lastid" when one is given.
            int topicId = req.integer("topicid", 0);
            int lastId = req.integer("lastid", 0);
            int size = req.size();
            JsonArray list = new JsonArray();
            for (JsonObject feed : Store.newestFirst(req.store.table("feeds"))) {
                if (list.size() >= size) break;
                if (lastId != 0 && intOf(feed, "fid") >= lastId) continue;
                for (JsonElement t : array(feed, "topics")) {
                    JsonObject topic = t.isJsonObject() ? t.getAsJsonObject() : null;
                    if (topic != null && ((topic.has("topic_id") && intOf(topic, "topic_id") == topicId)
                            || (topic.has("topicid") && intOf(topic, "topicid") == topicId))) {
                        list.add(FeedEndpoints.item(feed));
                        break;
                    }
                }
            }
            return list;
        });
        s.on("/feed/userlist", req -> {
            // The feeds of "uid" (the caller when absent), newest first; "lastid" is the last
            // feed already shown (0 for the first page).
            int uid = req.integer("uid", 0);
            if (uid == 0) uid = req.user().get("uid").getAsInt();
            int lastId = req.integer("lastid", 0);
            int size = req.size();
            JsonArray list = new JsonArray();
            for (JsonObject feed : Store.newestFirst(req.store.table("feeds"))) {
                if (list.size() >= size) break;
                if (!feed.has("user") || intOf(feed.getAsJsonObject("user"), "uid") != uid) continue;
                if (lastId != 0 && intOf(feed, "fid") >= lastId) continue;
                list.add(FeedEndpoints.item(feed));
            }
            return list;
        });
        s.on("/bp/count", req -> {
            int pid = req.integer("pid", 0);
            int bpid = req.integer("bpid", 0);
            List<JsonObject> views = new ArrayList<JsonObject>();
            for (JsonObject view : req.store.table("bpviews")) {
                if (intOf(view, "pid") == pid && (bpid == 0 || intOf(view, "bpid") == bpid)) views.add(view);
            }
            JsonObject count = new JsonObject();
            if (views.isEmpty()) {
                count.addProperty("viewercount", 0);
                return count;
            }
            Map<Integer, Integer> viewsByUser = new LinkedHashMap<Integer, Integer>();
            Map<Integer, Long> readByDay = new TreeMap<Integer, Long>();
            Map<Integer, JsonObject> cities = new LinkedHashMap<Integer, JsonObject>();
            long read = 0;
            int full = 0;
            for (JsonObject view : views) {
                int uid = intOf(view, "uid");
                viewsByUser.put(uid, viewsByUser.containsKey(uid) ? viewsByUser.get(uid) + 1 : 1);
                long ms = view.has("readtime") ? view.get("readtime").getAsLong() : 0;
                read += ms;
                if (ms >= FULL_READ_MS) full++;
                int day = intOf(view, "day");
                readByDay.put(day, (readByDay.containsKey(day) ? readByDay.get(day) : 0L) + ms);
                int cityId = intOf(view, "cityid");
                JsonObject city = cities.get(cityId);
                if (city == null) {
                    city = new JsonObject();
                    city.addProperty("cityid", cityId);
                    city.addProperty("name", view.has("cityname") ? view.get("cityname").getAsString() : "");
                    city.addProperty("readcount", 0);
                    cities.put(cityId, city);
                }
                city.addProperty("readcount", city.get("readcount").getAsInt() + 1);
            }
            int again = 0;
            for (int n : viewsByUser.values()) {
                if (n > 1) again++;
            }
            JsonArray line = new JsonArray();
            int lastDay = 0;
            for (Map.Entry<Integer, Long> e : readByDay.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("day", e.getKey());
                day.addProperty("value", e.getValue());
                line.add(day);
                lastDay = Math.max(lastDay, e.getKey());
            }
            JsonArray bar = new JsonArray();
            for (JsonObject city : cities.values()) bar.add(city);
            count.addProperty("viewercount", viewsByUser.size());
            count.addProperty("firstpercent", full * 100 / views.size());
            count.addProperty("secondpercent", again * 100 / viewsByUser.size());
            count.addProperty("readtime", read / views.size());
            count.addProperty("linecount", lastDay);
            count.add("linedata", line);
            count.add("bardata", bar);
            count.addProperty("descriptionvisible", 1);
            return count;
        });

        s.on("/bp/feedback", req -> {
            int bpid = req.integer("bpid", 0);
            List<JsonObject> feedback = req.store.where("bpfeedbacks", "bpid", bpid);
            int delivered = 0;
            for (JsonObject delivery : req.store.table("deliveries")) {
                if (delivery.has("bpid") && intOf(delivery, "bpid") == bpid) delivered++;
            }
            int total = Math.max(delivered, feedback.size());
            JsonArray texts = new JsonArray();
            JsonArray items = new JsonArray();
            int scoreSum = 0, scored = 0;
            for (JsonObject row : feedback) {
                texts.add(row.get("text").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", intOf(row, "id"));
                JsonObject from = row.has("user") ? row.getAsJsonObject("user") : new JsonObject();
                item.addProperty("title", from.has("name") && !from.get("name").isJsonNull() ? from.get("name").getAsString() : "");
                item.addProperty("content", row.get("text").getAsString());
                items.add(item);
                if (row.has("score")) {
                    scoreSum += row.get("score").getAsInt();
                    scored++;
                }
            }
            long read = 0;
            int views = 0;
            for (JsonObject view : req.store.table("bpviews")) {
                if (intOf(view, "bpid") == bpid && view.has("readtime")) {
                    read += view.get("readtime").getAsLong();
                    views++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", feedback.size());
            info.addProperty("total", total);
            info.addProperty("rate", total == 0 ? "0%" : feedback.size() * 100 / total + "%");
            info.addProperty("score", scored == 0 ? 0 : scoreSum / scored);
            info.addProperty("readtime", views == 0 ? 0 : read / views);
            info.add("feedbacks", texts);
            info.add("items", items);
            return info;
        });

        s.on("/investor/inbox", req -> {
            int uid = req.user().get("uid").getAsInt();
            String keyword = req.str("keyword");
            JsonArray filters = req.array("filters");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject delivery : Store.newestFirst(req.store.where("deliveries", "investoruid", uid))) {
                JsonObject project = delivery.getAsJsonObject("project");
                if (keyword != null && !keyword.isEmpty()
                        && !(project.has("name") && project.get("name").getAsString().contains(keyword))) {
                    continue;
                }
                if (matches(project, filters)) found.add(delivery);
            }
            JsonArray list = new JsonArray();
            for (JsonObject delivery : req.page(found)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", intOf(delivery, "id"));
                item.addProperty("type", delivery.has("state") ? delivery.get("state").getAsInt() : 0);
                item.add("project", delivery.get("project"));
                list.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("page", req.page());
            page.addProperty("size", req.size());
            page.addProperty("total", found.size());
            return page;
        });
        s.on("/investor/inbox/items", req -> {
            // The investors' feedback items ("bpfeedbacks"), narrowed by the conditions the
            // feedback screening sends: each condition's values name the kinds (item "type") kept.
            JsonArray conditions = req.array("conditions");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject item : Store.newestFirst(req.store.table("bpfeedbacks"))) {
                if (matchesFeedback(item, conditions)) found.add(item);
            }
            return req.page(found);
        });
        s.on("/investor/conditions", req -> {
            int uid = req.user().get("uid").getAsInt();
            if (req.integer("type", 1) == 0) {
                // The feedback screening (type 0): the kinds of the stored feedback as a group of options.
                Map<Integer, String> kinds = new TreeMap<Integer, String>();
                for (JsonObject item : req.store.table("bpfeedbacks")) {
                    kinds.put(intOf(item, "type"), item.has("typename") ? item.get("typename").getAsString() : "");
                }
                JsonObject kind = condition(FEEDBACK_KIND, GROUP, "反馈类型", kinds);
                kind.add("param", new JsonObject());
                JsonArray conditions = new JsonArray();
                conditions.add(kind);
                return conditions;
            }
            Map<Integer, String> stages = new LinkedHashMap<Integer, String>();
            for (JsonObject delivery : req.store.where("deliveries", "investoruid", uid)) {
                JsonObject project = delivery.getAsJsonObject("project");
                if (project.has("stage")) {
                    stages.put(project.get("stage").getAsInt(), project.has("stagename") ? project.get("stagename").getAsString() : "");
                }
            }
            JsonArray conditions = new JsonArray();
            conditions.add(condition(CONDITION_FIELD, ROW, "领域", new LinkedHashMap<Integer, String>()));
            conditions.add(condition(CONDITION_STAGE, GROUP, "阶段", stages));
            return conditions;
        });

        s.on("/investor/recommend", req -> {
            // The verified investors as the investor rows read them: the user, with the fields,
            // stages and counts of the investor's card.
            JsonArray list = new JsonArray();
            List<JsonObject> investors = new ArrayList<JsonObject>();
            for (JsonObject user : req.store.users.values()) {
                if (user.has("investorauth") && user.get("investorauth").getAsInt() == 1) investors.add(user);
            }
            for (JsonObject user : req.page(investors)) {
                JsonObject auth = ProjectEndpoints.investorAuth(req.store, user);
                JsonObject item = new JsonObject();
                item.add("user", user);
                for (String key : new String[]{"industries", "stages", "investcount", "successcount", "followcount"}) {
                    if (auth.has(key)) item.add(key, auth.get(key));
                }
                list.add(item);
            }
            return list;
        });
        s.on("/qrcode/login/key", req -> {
            req.user();
            JsonObject key = loginKey(req);
            if (key.get("expire").getAsLong() <= System.currentTimeMillis() || key.get("state").getAsInt() != 0) {
                throw new ApiError("二维码已失效");
            }
            JsonObject info = new JsonObject();
            info.addProperty("loginkey", key.get("loginkey").getAsString());
            info.addProperty("state", key.get("state").getAsInt());
            info.addProperty("expirein", (key.get("expire").getAsLong() - System.currentTimeMillis()) / 1000);
            return info;
        });
        s.on("/qrcode/login/state", req -> {
            JsonObject key = loginKey(req);
            key.addProperty("state", req.integer("state", 0));
            key.addProperty("uid", req.user().get("uid").getAsInt());
            return null;
        });
    }

    static JsonObject loginKey(Req req) throws ApiError {
        String value = req.required("loginkey", "二维码已失效");
        for (JsonObject key : req.store.table("loginkeys")) {
            if (value.equals(key.get("loginkey").getAsString())) return key;
        }
        throw new ApiError("二维码已失效");
    }

    /** A project passes every filter that has values: its fields or stage must be among them. */
    static boolean matches(JsonObject project, JsonArray filters) {
        for (JsonElement f : filters) {
            if (!f.isJsonObject()) continue;
            JsonObject filter = f.getAsJsonObject();
            JsonArray values = array(filter, "values");
            if (values.size() == 0) continue;
            Set<Integer> wanted = new HashSet<Integer>();
            for (JsonElement v : values) {
                wanted.add(v.getAsInt());
            }
            int type = intOf(filter, "type");
            if (type == CONDITION_FIELD) {
                boolean any = false;
                for (JsonElement industry : array(project, "industries")) {
                    if (wanted.contains(intOf(industry.getAsJsonObject(), "id"))) any = true;
                }
                if (!any) return false;
            } else if (type == CONDITION_STAGE) {
                if (!project.has("stage") || !wanted.contains(project.get("stage").getAsInt())) return false;
            }
        }
        return true;
    }

    /** A feedback item passes every condition that has values: its kind must be among them. */
    static boolean matchesFeedback(JsonObject item, JsonArray conditions) {
        for (JsonElement c : conditions) {
            if (!c.isJsonObject()) continue;
            JsonArray values = array(c.getAsJsonObject(), "values");
            if (values.size() == 0) continue;
            Set<Integer> wanted = new HashSet<Integer>();
            for (JsonElement v : values) {
                wanted.add(v.getAsInt());
            }
            if (!wanted.contains(intOf(item, "type"))) return false;
        }
        return true;
    }

    static JsonObject condition(int id, int type, String title, Map<Integer, String> options) {
        JsonObject condition = new JsonObject();
        condition.addProperty("id", id);
        condition.addProperty("type", type);
        condition.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : options.entrySet()) {
            JsonObject option = new JsonObject();
            option.addProperty("value", String.valueOf(e.getKey()));
            option.addProperty("name", e.getValue());
            list.add(option);
        }
        condition.add("options", list);
        JsonObject filter = new JsonObject();
        filter.addProperty("type", type);
        filter.addProperty("enabled", 1);
        condition.add("filter", filter);
        return condition;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
