/*
 * Stand-in API server (see ApiServer): events (/activity/...), sign-ups, tickets and orders, and
 * scan-to-login keys (/qrcode/...). Events are what the server's operator put into the
 * "activities" table of the Store (seedActivity). A sign-up is an order: a free one is signed up
 * at once (status 3); one with a price stays unpaid (status 1) until the payment service tells
 * the server otherwise, which no stand-in does. A cancelled order has status 4.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ActivityEndpoints implements ApiServer.EndpointGroup {

    static final int UNPAID = 1, SIGNED_UP = 3, CANCELLED = 4;
    /** Operation states of the detail page's sign-up bar, as ActivityDetailOpreateView reads them. */
    static final int OP_FREE_SIGN_UP = 2, OP_MY_TICKETS = 3, OP_RECORDS = 4, OP_BUY_TICKET = 8, OP_FULL = 9;

    @Override
    public void register(ApiServer s) {
        s.on("/activity/list", req -> list(req, req.integer("filtertype", 0)));
        s.on("/activity/financing/list", req -> list(req, req.integer("sorttype", 0)));
        s.on("/activity/search", req -> {
            List<JsonObject> found = views(req, FeedEndpoints.search(req.store.table("activities"), "title", req.str("keyword")));
            for (JsonObject a : found) a.addProperty("link", link(a));
            return req.page(found);
        });
        s.on("/activity/detail", req -> view(req, activity(req)));
        s.on("/activity/status", req -> {
            activity(req).addProperty("status", req.integer("status", 0));
            JsonObject status = new JsonObject();
            status.addProperty("status", req.integer("status", 0));
            return status;
        });
        s.on("/activity/collect", req -> mark(req, "activitycollections", true));
        s.on("/activity/collect/cancel", req -> mark(req, "activitycollections", false));
        s.on("/activity/signup/info", req -> {
            JsonObject a = activity(req);
            checkFields(a, req.array("fields"));
            JsonObject info = req.params.deepCopy();
            info.addProperty("uid", req.user().get("uid").getAsInt());
            req.store.table("signupinfos").add(info);
            return null;
        });
        s.on("/activity/signupers", req -> {
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject user : signedUpUsers(req.store, activity(req).get("activeid").getAsInt())) {
                JsonObject signUper = new JsonObject();
                signUper.addProperty("uid", user.get("uid").getAsInt());
                for (String key : new String[]{"name", "avatar", "company", "position"}) {
                    signUper.addProperty(key, str(user, key));
                }
                signUper.addProperty("investorauth", user.has("investorauth") ? user.get("investorauth").getAsInt() : 0);
                signUper.addProperty("verified", user.has("investorauth") && user.get("investorauth").getAsInt() == 1 ? 1 : 0);
                users.add(signUper);
            }
            return req.page(users);
        });
        s.on("/activity/mine", req -> {
            int uid = req.user().get("uid").getAsInt();
            int listType = req.integer("listtype", 2);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject a : Store.newestFirst(req.store.table("activities"))) {
                int id = a.get("activeid").getAsInt();
                boolean in = listType == 1 ? collected(req.store, id, uid)
                        : listType == 3 ? a.has("uid") && a.get("uid").getAsInt() == uid
                        : orderOf(req.store, id, uid, SIGNED_UP) != null;
                if (in) mine.add(view(req, a));
            }
            return req.page(mine);
        });
        s.on("/activity/tickets", req -> {
            JsonObject a = activity(req);
            return a.has("tickets") ? a.get("tickets").deepCopy() : new JsonArray();
        });
        s.on("/activity/orders", req -> {
            int uid = req.user().get("uid").getAsInt();
            JsonArray orders = new JsonArray();
            for (JsonObject o : req.store.where("orders", "activeid", activity(req).get("activeid").getAsInt())) {
                if (o.get("uid").getAsInt() == uid && o.get("status").getAsInt() != CANCELLED) {
                    for (JsonElement t : o.getAsJsonArray("tickets")) orders.add(t.deepCopy());
                }
            }
            return orders;
        });
        s.on("/activity/order/create", req -> {
            JsonObject a = activity(req);
            JsonObject user = req.user();
            int uid = user.get("uid").getAsInt();
            int id = a.get("activeid").getAsInt();
            if (orderOf(req.store, id, uid, SIGNED_UP) != null || orderOf(req.store, id, uid, UNPAID) != null) {
                throw new ApiError("您已报名该活动");
            }
            checkFields(a, req.array("fields"));
            if (a.has("limit") && a.get("limit").getAsInt() > 0 && signedUpUsers(req.store, id).size() >= a.get("limit").getAsInt()) {
                throw new ApiError("活动已报满");
            }
            // The price comes from the activity's own ticket kinds, not from what the app sends.
            double price = 0;
            JsonArray tickets = new JsonArray();
            int index = 1;
            for (JsonElement e : req.array("tickets")) {
                JsonObject chosen = e.getAsJsonObject();
                JsonObject kind = ticketKind(a, chosen.has("id") ? chosen.get("id").getAsInt() : 0);
                int count = chosen.has("buycount") ? chosen.get("buycount").getAsInt()
                        : chosen.has("buyCount") ? chosen.get("buyCount").getAsInt() : 1;
                if (kind == null || count <= 0) continue;
                price += kind.get("price").getAsDouble() * count;
                JsonObject ticket = kind.deepCopy();
                ticket.addProperty("count", count);
                ticket.addProperty("index", index++);
                tickets.add(ticket);
            }
            JsonObject order = new JsonObject();
            order.addProperty("activeid", id);
            order.addProperty("uid", uid);
            order.add("tickets", tickets);
            order.add("fields", req.array("fields"));
            order.addProperty("price", price);
            order.addProperty("status", price > 0 ? UNPAID : SIGNED_UP);
            order.addProperty("created", OldDynamicEndpoints.time(System.currentTimeMillis()));
            req.store.insert("orders", "orderid", order);
            order.addProperty("orderno", "O" + order.get("orderid").getAsInt());
            order.addProperty("ticketno", "T" + order.get("orderid").getAsInt());
            if (price > 0) {
                order.addProperty("payinfo", "orderno=" + order.get("orderno").getAsString() + "&amount=" + price);
            }
            return order;
        });
        s.on("/activity/order/detail", req -> ticketDetail(req, order(req), false));
        s.on("/activity/order/ticket", req -> ticketDetail(req, order(req), false));
        // The payment service is not reached here: an order is paid only when that service says
        // so, so the app's confirmation leaves an unpaid order unpaid.
        s.on("/activity/order/confirm", req -> {
            JsonObject order = req.store.find("orders", "orderid", req.integer("orderid", 0));
            if (order == null) throw new ApiError("订单不存在");
            return order;
        });
        s.on("/activity/order/cancel", req -> ticketDetail(req, cancel(req, order(req)), false));
        s.on("/activity/ticket/detail", req -> ticketDetail(req, ticket(req), true));
        s.on("/activity/ticket/info", req -> ticketDetail(req, ticket(req), true));
        s.on("/activity/ticket/cancel", req -> ticketDetail(req, cancel(req, ticket(req)), true));
        s.on("/activity/ticket/query", req -> {
            JsonObject a = activity(req);
            JsonObject result = new JsonObject();
            result.add("activity", a);
            result.addProperty("state", 1);
            return result;
        });
        s.on("/activity/ticket/verify", req -> {
            activity(req);
            return null;
        });
        s.on("/activity/sign", req -> {
            JsonObject result = new JsonObject();
            result.addProperty("state", 1);
            return result;
        });

        s.on("/qrcode/login/key", req -> {
            JsonObject key = new JsonObject();
            key.addProperty("loginkey", req.required("loginkey", "二维码已失效"));
            key.addProperty("state", 0);
            req.store.table("loginkeys").add(key);
            return key;
        });
        s.on("/qrcode/login/state", req -> {
            String loginKey = req.str("loginkey");
            for (JsonObject key : req.store.table("loginkeys")) {
                if (key.get("loginkey").getAsString().equals(loginKey)) key.addProperty("state", req.integer("state", 0));
            }
            return null;
        });
    }

    /** The app's web domain (its H5Urls.domainPath), under which the app opens an event's page itself. */
    public static String webDomain = "portal.example/";

    /** The event's page: its id as Base64 JSON in the last segment, '/' written '-', as LinksJumpUtil reads it. */
    static String link(JsonObject a) {
        String data = "{\"activeid\":" + a.get("activeid").getAsInt() + "}";
        return "http://" + webDomain + "activity/i/"
                + java.util.Base64.getEncoder().encodeToString(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)).replace('/', '-');
    }

    /** Puts an event into the operator's table; ticketPrices gives one ticket kind per price. */
    public static JsonObject seedActivity(Store store, String title, int cityId, String cityName, String[] requiredFields, double... ticketPrices) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("cityid", cityId);
        a.addProperty("cityname", cityName);
        a.addProperty("address", cityName + "创业大街1号");
        a.addProperty("starttime", "2030-06-01 14:00");
        a.addProperty("endtime", "2030-06-01 18:00");
        a.addProperty("type", 0);
        a.addProperty("limit", 0);
        store.insert("activities", "activeid", a);
        int id = a.get("activeid").getAsInt();
        a.addProperty("id", id);
        a.addProperty("url", "http://127.0.0.1/activity/" + id);
        JsonArray confs = new JsonArray();
        for (String field : requiredFields) {
            JsonObject conf = new JsonObject();
            conf.addProperty("key", field);
            conf.addProperty("fieldkey", field);
            conf.addProperty("name", field);
            conf.addProperty("title", field);
            confs.add(conf);
        }
        a.add("confs", confs);
        JsonArray kinds = new JsonArray();
        for (int i = 0; i < ticketPrices.length; i++) {
            JsonObject kind = new JsonObject();
            kind.addProperty("id", i + 1);
            kind.addProperty("name", ticketPrices[i] > 0 ? "门票" + (i + 1) : "免费票");
            kind.addProperty("title", kind.get("name").getAsString());
            kind.addProperty("price", ticketPrices[i]);
            kind.addProperty("total", 100);
            kind.addProperty("sold", 0);
            kinds.add(kind);
        }
        a.add("tickets", kinds);
        return a;
    }

    /** The event as the logged-in user sees it: counts, the user's own sign-up and its state. */
    static JsonObject view(Req req, JsonObject a) {
        JsonObject v = a.deepCopy();
        int id = a.get("activeid").getAsInt();
        int uid = req.uid();
        List<JsonObject> users = signedUpUsers(req.store, id);
        JsonArray records = new JsonArray();
        for (JsonObject user : users) records.add(user.deepCopy());
        v.add("records", records);
        v.addProperty("joincount", users.size());
        v.addProperty("signupcount", users.size());
        v.addProperty("isfavorite", collected(req.store, id, uid) ? 1 : 0);
        JsonObject signedUp = orderOf(req.store, id, uid, SIGNED_UP);
        JsonObject unpaid = orderOf(req.store, id, uid, UNPAID);
        v.addProperty("signupstatus", signedUp != null ? 1 : 0);
        v.addProperty("signupstate", signedUp != null || unpaid != null ? 1 : 0);
        int op;
        if (signedUp != null) op = OP_MY_TICKETS;
        else if (unpaid != null) op = OP_RECORDS;
        else if (a.get("limit").getAsInt() > 0 && users.size() >= a.get("limit").getAsInt()) op = OP_FULL;
        else op = paid(a) ? OP_BUY_TICKET : OP_FREE_SIGN_UP;
        v.addProperty("operationstatus", op);
        // The user's own tickets (records of the sign-up) replace the ticket kinds.
        JsonArray mine = new JsonArray();
        for (JsonObject o : new JsonObject[]{signedUp, unpaid}) {
            if (o == null) continue;
            JsonObject record = new JsonObject();
            record.addProperty("id", o.get("orderid").getAsInt());
            record.addProperty("ticketid", o.get("status").getAsInt() == SIGNED_UP ? o.get("ticketno").getAsString() : o.get("orderno").getAsString());
            record.addProperty("status", o.get("status").getAsInt());
            record.addProperty("title", str(a, "title"));
            record.addProperty("price", o.get("price").getAsDouble());
            record.addProperty("applytime", str(o, "created"));
            int count = 0;
            for (JsonElement t : o.getAsJsonArray("tickets")) count += t.getAsJsonObject().get("count").getAsInt();
            // A sign-up with no ticket kind chosen (a free one) holds one ticket, its ticket number.
            record.addProperty("applycount", o.getAsJsonArray("tickets").size() == 0 ? 1 : count);
            mine.add(record);
        }
        v.add("tickets", mine);
        return v;
    }

    /** A page of the events of the city asked for (cityid; 0: all), in the order asked for. */
    static List<JsonObject> list(Req req, int filter) {
        int cityId = req.integer("cityid", 0);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject a : Store.newestFirst(req.store.table("activities"))) {
            if (cityId == 0 || a.has("cityid") && a.get("cityid").getAsInt() == cityId) {
                found.add(view(req, a));
            }
        }
        // 1 newest first (by start time), 2 most signed up first; 0 keeps the operator's order.
        if (filter == 1) {
            found.sort(Comparator.comparing((JsonObject a) -> str(a, "starttime")).reversed());
        } else if (filter == 2) {
            found.sort(Comparator.comparingInt((JsonObject a) -> a.get("joincount").getAsInt()).reversed());
        }
        return req.page(found);
    }

    static List<JsonObject> views(Req req, List<JsonObject> rows) {
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (JsonObject a : rows) views.add(view(req, a));
        return views;
    }

    static boolean paid(JsonObject a) {
        if (!a.has("tickets")) return false;
        for (JsonElement kind : a.getAsJsonArray("tickets")) {
            if (kind.getAsJsonObject().get("price").getAsDouble() > 0) return true;
        }
        return false;
    }

    static JsonObject ticketKind(JsonObject a, int kindId) {
        if (!a.has("tickets")) return null;
        for (JsonElement kind : a.getAsJsonArray("tickets")) {
            if (kind.getAsJsonObject().get("id").getAsInt() == kindId) return kind.getAsJsonObject();
        }
        return null;
    }

    /** Every field the event asks for must be given with a value. */
    static void checkFields(JsonObject a, JsonArray fields) throws ApiError {
        if (!a.has("confs")) return;
        for (JsonElement c : a.getAsJsonArray("confs")) {
            JsonObject conf = c.getAsJsonObject();
            String key = str(conf, "fieldkey").isEmpty() ? str(conf, "key") : str(conf, "fieldkey");
            boolean given = false;
            for (JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                if (key.equals(str(field, "field")) && !str(field, "value").trim().isEmpty()) given = true;
            }
            if (!given) throw new ApiError("请填写" + str(conf, "title"));
        }
    }

    static List<JsonObject> signedUpUsers(Store store, int activityId) {
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject o : store.where("orders", "activeid", activityId)) {
            JsonObject user = store.users.get(o.get("uid").getAsInt());
            if (o.get("status").getAsInt() == SIGNED_UP && user != null) users.add(user);
        }
        return users;
    }

    static JsonObject orderOf(Store store, int activityId, int uid, int status) {
        for (JsonObject o : store.where("orders", "activeid", activityId)) {
            if (o.get("uid").getAsInt() == uid && o.get("status").getAsInt() == status) return o;
        }
        return null;
    }

    static boolean collected(Store store, int activityId, int uid) {
        for (JsonObject m : store.where("activitycollections", "activeid", activityId)) {
            if (m.get("uid").getAsInt() == uid) return true;
        }
        return false;
    }

    static JsonObject cancel(Req req, JsonObject order) throws ApiError {
        if (order.get("uid").getAsInt() != req.user().get("uid").getAsInt()) throw new ApiError("订单不存在");
        order.addProperty("status", CANCELLED);
        return order;
    }

    /**
     * An order as TicketDetailResp: its state, the event, the contact and the tickets. Asked as a
     * ticket, a signed-up order is a valid ticket (1); asked as an order, the order's own status.
     */
    static JsonObject ticketDetail(Req req, JsonObject order, boolean asTicket) throws ApiError {
        JsonObject a = req.store.find("activities", "activeid", order.get("activeid").getAsInt());
        JsonObject user = req.store.users.get(order.get("uid").getAsInt());
        JsonObject detail = new JsonObject();
        int status = order.get("status").getAsInt();
        detail.addProperty("activeid", order.get("activeid").getAsInt());
        detail.addProperty("ticketid", order.get("ticketno").getAsString());
        detail.addProperty("orderno", order.get("orderno").getAsString());
        int shown = asTicket && status == SIGNED_UP ? 1 : status;
        detail.addProperty("status", shown);
        detail.addProperty("ticketstatus", shown);
        detail.addProperty("substatus", 0);
        detail.addProperty("statusdesc", status == UNPAID ? "待支付" : status == CANCELLED ? "已取消" : "报名成功");
        detail.addProperty("qrurl", "http://127.0.0.1/ticket/" + order.get("ticketno").getAsString());
        if (a != null) detail.add("activity", a.deepCopy());
        JsonObject contact = new JsonObject();
        if (user != null) {
            for (String key : new String[]{"name", "mobile", "position", "company"}) contact.addProperty(key, str(user, key));
            contact.addProperty("uid", user.get("uid").getAsInt());
        }
        detail.add("contact", contact);
        detail.add("signupinfo", contact.deepCopy());
        detail.add("tickets", order.getAsJsonArray("tickets").deepCopy());
        detail.add("records", new JsonArray());
        return detail;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject activity(Req req) throws ApiError {
        JsonObject a = req.store.find("activities", "activeid", req.integer("activeid", 0));
        if (a == null) throw new ApiError("活动不存在");
        return a;
    }

    static Object mark(Req req, String table, boolean on) throws ApiError {
        int id = activity(req).get("activeid").getAsInt();
        int uid = req.user().get("uid").getAsInt();
        req.store.table(table).removeIf(m -> m.get("activeid").getAsInt() == id && m.get("uid").getAsInt() == uid);
        if (on) {
            JsonObject m = new JsonObject();
            m.addProperty("activeid", id);
            m.addProperty("uid", uid);
            req.store.table(table).add(m);
        }
        return null;
    }

    static JsonObject order(Req req) throws ApiError {
        String no = req.required("orderno", "订单不存在");
        for (JsonObject o : req.store.table("orders")) {
            if (no.equals(o.get("orderno").getAsString()) || no.equals(o.get("ticketno").getAsString())) return o;
        }
        throw new ApiError("订单不存在");
    }

    static JsonObject ticket(Req req) throws ApiError {
        String no = req.has("ticketid") ? req.str("ticketid") : req.str("code");
        for (JsonObject o : req.store.table("orders")) {
            if (o.get("ticketno").getAsString().equals(no) || o.get("orderno").getAsString().equals(no)) return o;
        }
        throw new ApiError("票不存在");
    }
}
