/*
 * Stand-in API server (see ApiServer): the older client's event, sign-in, investor and
 * organisation calls (com.mibetec.welian.client.HttpApi: /active/..., /web/..., /investor/...,
 * /user/investors, /common/select, the pickers' /common/company ..., /toutiao/list), answered
 * from the same Store as the program's endpoints (ActivityEndpoints' events and orders, the
 * users, the "investorgs" table, the projects), in the older field names. An order with a price
 * stays unpaid: only the payment service may mark it paid, and no stand-in does, so
 * /active/orderstatus refuses an unpaid order.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldDiscoveryEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.onOld("/active/list", req -> {
            int cityId = req.integer("cityid", -1);
            int date = req.integer("date", -1);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject a : Store.newestFirst(req.store.table("activities"))) {
                boolean inCity = cityId <= 0 || a.get("cityid").getAsInt() == cityId;
                if (inCity && onDate(ActivityEndpoints.str(a, "starttime"), date, LocalDate.now())) {
                    found.add(event(req, a));
                }
            }
            return req.page(found);
        });
        s.onOld("/active/cities", req -> {
            Map<Integer, JsonObject> cities = new LinkedHashMap<Integer, JsonObject>();
            for (JsonObject a : req.store.table("activities")) {
                JsonObject city = new JsonObject();
                city.addProperty("cityid", a.get("cityid").getAsInt());
                city.addProperty("cityname", ActivityEndpoints.str(a, "cityname"));
                city.addProperty("name", ActivityEndpoints.str(a, "cityname"));
                cities.put(a.get("cityid").getAsInt(), city);
            }
            return new ArrayList<JsonObject>(cities.values());
        });
        s.onOld("/active/get", req -> event(req, ActivityEndpoints.activity(req)));
        s.onOld("/active/favorite", req -> ActivityEndpoints.mark(req, "activitycollections", true));
        s.onOld("/active/deletefavorite", req -> ActivityEndpoints.mark(req, "activitycollections", false));
        s.onOld("/active/tickets", req -> {
            JsonArray tickets = new JsonArray();
            JsonObject a = ActivityEndpoints.activity(req);
            if (a.has("tickets")) {
                for (JsonElement e : a.getAsJsonArray("tickets")) {
                    JsonObject kind = e.getAsJsonObject();
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("ticketid", kind.get("id").getAsInt());
                    ticket.addProperty("name", ActivityEndpoints.str(kind, "name"));
                    ticket.addProperty("intro", ActivityEndpoints.str(kind, "title"));
                    ticket.addProperty("price", kind.get("price").getAsDouble());
                    ticket.addProperty("count", kind.get("total").getAsInt());
                    ticket.addProperty("joined", sold(req.store, a, kind.get("id").getAsInt()));
                    tickets.add(ticket);
                }
            }
            return tickets;
        });
        s.onOld("/active/buyedtickets", req -> {
            int id = ActivityEndpoints.activity(req).get("activeid").getAsInt();
            int uid = req.user().get("uid").getAsInt();
            JsonArray mine = new JsonArray();
            for (JsonObject o : req.store.where("orders", "activeid", id)) {
                if (o.get("uid").getAsInt() != uid || o.get("status").getAsInt() == ActivityEndpoints.CANCELLED) continue;
                for (JsonElement e : o.getAsJsonArray("tickets")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("ticketid", t.get("id").getAsInt());
                    ticket.addProperty("name", ActivityEndpoints.str(t, "name"));
                    ticket.addProperty("price", t.get("price").getAsDouble());
                    ticket.addProperty("count", t.get("count").getAsInt());
                    mine.add(ticket);
                }
            }
            return mine;
        });
        s.onOld("/active/order", OldDiscoveryEndpoints::order);
        s.onOld("/active/orderstatus", req -> {
            JsonObject order = orderByNumber(req);
            int status = order.get("status").getAsInt();
            if (status == ActivityEndpoints.UNPAID) throw new ApiError("订单未支付");
            if (status == ActivityEndpoints.CANCELLED) throw new ApiError("订单已取消");
            JsonObject reply = new JsonObject();
            reply.addProperty("orderid", order.get("orderno").getAsString());
            reply.addProperty("status", status);
            return reply;
        });
        s.onOld("/active/deleterecorder", req -> {
            int id = ActivityEndpoints.activity(req).get("activeid").getAsInt();
            int uid = req.user().get("uid").getAsInt();
            for (JsonObject o : req.store.where("orders", "activeid", id)) {
                if (o.get("uid").getAsInt() == uid) o.addProperty("status", ActivityEndpoints.CANCELLED);
            }
            return null;
        });
        s.onOld("/active/recorders", req -> {
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject user : ActivityEndpoints.signedUpUsers(req.store, ActivityEndpoints.activity(req).get("activeid").getAsInt())) {
                users.add(brief(req, user));
            }
            return req.page(users);
        });
        s.onOld("/active/useractives", req -> {
            int uid = req.user().get("uid").getAsInt();
            int type = req.integer("type", 1);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject a : Store.newestFirst(req.store.table("activities"))) {
                int id = a.get("activeid").getAsInt();
                boolean mine = type == 1 ? ActivityEndpoints.collected(req.store, id, uid)
                        : type == 2 ? ActivityEndpoints.orderOf(req.store, id, uid, ActivityEndpoints.SIGNED_UP) != null
                        : a.has("uid") && a.get("uid").getAsInt() == uid;
                if (mine) found.add(event(req, a));
            }
            return req.page(found);
        });

        // Sign-in at the event: a fan scans the event's code (signuser), a worker the fan's ticket
        // (signsponsor); a worker is the event's organiser or whoever gave its password (signauth).
        s.onOld("/active/signuser", req -> signResult(req, ActivityEndpoints.activity(req), req.user()));
        s.onOld("/active/signsponsor", req -> {
            String no = req.required("ticket_no", "电子票无效");
            for (JsonObject o : req.store.table("orders")) {
                if (no.equals(ActivityEndpoints.str(o, "ticketno"))) {
                    JsonObject a = req.store.find("activities", "activeid", o.get("activeid").getAsInt());
                    return signResult(req, a, req.store.users.get(o.get("uid").getAsInt()));
                }
            }
            throw new ApiError("电子票无效");
        });
        s.onOld("/active/signauth", req -> {
            JsonObject a = ActivityEndpoints.activity(req);
            if (!ActivityEndpoints.str(a, "authpassword").equals(req.required("auth_password", "请输入签到口令"))) {
                throw new ApiError("签到口令错误");
            }
            JsonObject worker = new JsonObject();
            worker.addProperty("activeid", a.get("activeid").getAsInt());
            worker.addProperty("uid", req.user().get("uid").getAsInt());
            req.store.table("activityworkers").add(worker);
            return "";
        });
        s.onOld("/active/sign", req -> {
            JsonObject order = req.store.find("orders", "orderid", req.integer("order_id", 0));
            if (order == null || order.get("status").getAsInt() != ActivityEndpoints.SIGNED_UP) throw new ApiError("电子票无效");
            if (order.has("signtime")) throw new ApiError("已签到");
            order.addProperty("signtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            JsonObject result = new JsonObject();
            result.addProperty("sign_time", order.get("signtime").getAsString());
            return result;
        });

        // Scan-to-login: the desktop's keys are in "loginkeys" (see ActivityEndpoints).
        s.onOld("/web/validateqrcode", req -> {
            JsonObject key = loginKey(req);
            JsonObject result = new JsonObject();
            result.addProperty("status", key == null || key.get("state").getAsInt() != 0 ? 1 : 0);
            result.addProperty("expires_time", key == null ? 0 : 60);
            return result;
        });
        s.onOld("/web/confirmlogin", req -> {
            JsonObject key = loginKey(req);
            if (key == null) throw new ApiError("二维码已失效");
            key.addProperty("state", req.integer("status", 0));
            return null;
        });

        s.onOld("/investor/list", req -> req.page(investors(req, null)));
        s.onOld("/user/investors", req -> req.page(investors(req, req.str("keyword"))));
        s.onOld("/investor/searchbykeyword", req -> req.page(investors(req, req.str("keyword"))));
        s.onOld("/investor/search", req -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject investor : investors(req, null)) {
                if (matches(investor, "industrys", "industryid", req.integer("industryid", -1))
                        && matches(investor, "stages", "stage", req.integer("stage", -1))
                        && (!req.has("cityid") || investor.get("cityid").getAsInt() == req.integer("cityid", -1))) {
                    found.add(investor);
                }
            }
            // 1 newest first, 2 most received first, 3 most feedback first.
            String order = req.integer("type", 1) == 2 ? "received" : req.integer("type", 1) == 3 ? "feedback" : null;
            if (order == null) {
                java.util.Collections.reverse(found);
            } else {
                found.sort((x, y) -> y.get(order).getAsInt() - x.get(order).getAsInt());
            }
            return req.page(found);
        });
        s.onOld("/investor/get", req -> {
            JsonObject user = AccountEndpoints.userById(req, req.integer("uid", 0));
            JsonObject investor = investor(req, user);
            JsonObject bp = bpRequest(req.store, user.get("uid").getAsInt(), req.integer("pid", 0));
            investor.addProperty("status", bp == null ? -1 : bp.get("status").getAsInt());
            return investor;
        });
        s.onOld("/investor/projects", req -> {
            int uid = req.user().get("uid").getAsInt();
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject p : Store.newestFirst(req.store.table("projects"))) {
                if (p.has("user") && p.getAsJsonObject("user").get("uid").getAsInt() == uid) mine.add(p);
            }
            return mine;
        });
        // The founder's answer to an investor who asked for the project's BP: 1 refused, 2 agreed.
        s.onOld("/investor/requiredstatus", req -> {
            req.user();
            JsonObject bp = bpRequest(req.store, req.integer("uid", 0), req.integer("pid", 0));
            if (bp == null) throw new ApiError("没有该请求");
            bp.addProperty("status", req.integer("status", 0));
            return bp;
        });
        s.onOld("/investor/order", req -> {
            JsonObject project = req.store.find("projects", "pid", req.integer("pid", 0));
            JsonObject from = req.user();
            if (project == null) throw new ApiError("项目不存在");
            JsonObject investor = AccountEndpoints.userById(req, req.integer("uid", 0));
            JsonObject delivery = new JsonObject();
            delivery.addProperty("pid", project.get("pid").getAsInt());
            delivery.addProperty("uid", investor.get("uid").getAsInt());
            delivery.addProperty("fromuid", from.get("uid").getAsInt());
            delivery.addProperty("recommend", req.has("recommend") ? req.str("recommend") : "");
            return req.store.insert("deliveries", "id", delivery);
        });
        s.onOld("/investor/firms", req -> req.page(orgs(req, null)));
        s.onOld("/investor/searchfirms", req -> req.page(orgs(req, req.str("keyword"))));
        s.onOld("/investor/firm", req -> org(req, firm(req)));
        s.onOld("/investor/friminvestors", req -> {
            int firmId = firm(req).get("id").getAsInt();
            List<JsonObject> members = new ArrayList<JsonObject>();
            for (JsonObject investor : investors(req, null)) {
                if (investor.has("firm") && investor.getAsJsonObject("firm").get("firmid").getAsInt() == firmId) members.add(investor);
            }
            return req.page(members);
        });
        s.onOld("/investor/cases", req -> {
            List<JsonObject> cases = new ArrayList<JsonObject>();
            JsonObject org = firm(req);
            if (org.has("cases")) {
                for (JsonElement e : org.getAsJsonArray("cases")) cases.add(e.getAsJsonObject());
            }
            return req.page(cases);
        });
        // Entrepreneur topics (EntrepreneurTopicEntity: id, title, intro, photo, url, created), newest first.
        s.onOld("/toutiao/list", req -> req.page(Store.newestFirst(req.store.table("toutiaos"))));
        s.onOld("/common/select", req -> {
            JsonObject condition = new JsonObject();
            JsonArray cities = new JsonArray();
            Map<Integer, JsonObject> seen = new LinkedHashMap<Integer, JsonObject>();
            for (JsonObject user : req.store.users.values()) {
                if (user.has("cityid") && !seen.containsKey(user.get("cityid").getAsInt())) {
                    JsonObject city = new JsonObject();
                    city.addProperty("cityid", user.get("cityid").getAsInt());
                    city.addProperty("name", ActivityEndpoints.str(user, "cityname"));
                    seen.put(city.get("cityid").getAsInt(), city);
                    cities.add(city);
                }
            }
            condition.add("projectcity", cities);
            condition.add("industry", req.store.configs.containsKey("industrys") ? req.store.configs.get("industrys") : new JsonArray());
            return condition;
        });
        // The older pickers, as the user types: the program's option searches (ConfigEndpoints.names)
        // under the older keys; specialties are the ones the users' education rows hold.
        s.onOld("/common/company", req -> picked(ConfigEndpoints.names(req, "company", "companies", "companyname"), "unitId", "unitName"));
        s.onOld("/common/position", req -> picked(ConfigEndpoints.names(req, "position", "companies", "positionname"), "positionId", "positionName"));
        s.onOld("/common/school", req -> picked(ConfigEndpoints.names(req, null, "schools", "schoolname"), "schoolId", "schoolName"));
        s.onOld("/common/specialty", req -> ConfigEndpoints.names(req, null, "schools", "specialtyname"));
    }

    /** Found names (id, name) under the older picker's id and name keys. */
    static List<JsonObject> picked(List<JsonObject> names, String idKey, String nameKey) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject name : names) {
            JsonObject item = new JsonObject();
            item.add(idKey, name.get("id"));
            item.add(nameKey, name.get("name"));
            found.add(item);
        }
        return found;
    }

    /** An event in the older fields (ActivityDetailEntity), as the logged-in user sees it. */
    static JsonObject event(Req req, JsonObject a) {
        JsonObject v = ActivityEndpoints.view(req, a);
        JsonObject e = new JsonObject();
        int id = a.get("activeid").getAsInt();
        e.addProperty("activeid", id);
        e.addProperty("name", ActivityEndpoints.str(a, "title"));
        e.addProperty("city", ActivityEndpoints.str(a, "cityname"));
        e.addProperty("address", ActivityEndpoints.str(a, "address"));
        e.addProperty("startime", ActivityEndpoints.str(a, "starttime"));
        e.addProperty("endtime", ActivityEndpoints.str(a, "endtime"));
        e.addProperty("logo", ActivityEndpoints.str(a, "logo"));
        e.addProperty("url", ActivityEndpoints.str(a, "url"));
        e.addProperty("shareurl", ActivityEndpoints.link(a));
        boolean paid = ActivityEndpoints.paid(a);
        e.addProperty("type", paid ? 1 : 0);
        // A paid event's limit is the tickets left; a free one's its own limit (0: none).
        int left = 0;
        if (paid) {
            for (JsonElement kind : a.getAsJsonArray("tickets")) {
                left += kind.getAsJsonObject().get("total").getAsInt() - sold(req.store, a, kind.getAsJsonObject().get("id").getAsInt());
            }
        }
        e.addProperty("limited", paid ? left : a.get("limit").getAsInt());
        // 0 not started, 1 running, 2 over.
        String now = java.time.LocalDateTime.now().toString().replace('T', ' ');
        e.addProperty("status", now.compareTo(ActivityEndpoints.str(a, "starttime")) < 0 ? 0
                : now.compareTo(ActivityEndpoints.str(a, "endtime")) < 0 ? 1 : 2);
        e.addProperty("joined", v.get("joincount").getAsInt());
        e.addProperty("isjoined", v.get("signupstate").getAsInt());
        e.addProperty("isfavorite", v.get("isfavorite").getAsInt());
        JsonArray confs = new JsonArray();
        if (a.has("confs")) {
            for (JsonElement c : a.getAsJsonArray("confs")) {
                JsonObject conf = new JsonObject();
                conf.addProperty("field", ActivityEndpoints.str(c.getAsJsonObject(), "fieldkey"));
                conf.addProperty("title", ActivityEndpoints.str(c.getAsJsonObject(), "title"));
                confs.add(conf);
            }
        }
        e.add("confs", confs);
        JsonArray records = new JsonArray();
        for (JsonObject user : ActivityEndpoints.signedUpUsers(req.store, id)) records.add(brief(req, user));
        e.add("records", records);
        e.add("guests", new JsonArray());
        return e;
    }

    /**
     * A sign-up: the tickets chosen (old ticketid and count) priced from the event's own ticket
     * kinds, with the fields the event asks for (confs). Free, the order is signed up at once;
     * with a price it waits unpaid.
     */
    static Object order(Req req) throws ApiError {
        JsonObject a = ActivityEndpoints.activity(req);
        int uid = req.user().get("uid").getAsInt();
        int id = a.get("activeid").getAsInt();
        if (ActivityEndpoints.orderOf(req.store, id, uid, ActivityEndpoints.SIGNED_UP) != null
                || ActivityEndpoints.orderOf(req.store, id, uid, ActivityEndpoints.UNPAID) != null) {
            throw new ApiError("您已报名该活动");
        }
        ActivityEndpoints.checkFields(a, req.array("confs"));
        if (a.get("limit").getAsInt() > 0 && ActivityEndpoints.signedUpUsers(req.store, id).size() >= a.get("limit").getAsInt()) {
            throw new ApiError("活动已报满");
        }
        double price = 0;
        JsonArray tickets = new JsonArray();
        for (JsonElement e : req.array("tickets")) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject kind = ActivityEndpoints.ticketKind(a, chosen.get("ticketid").getAsInt());
            int count = chosen.get("count").getAsInt();
            if (kind == null || count <= 0) continue;
            if (sold(req.store, a, kind.get("id").getAsInt()) + count > kind.get("total").getAsInt()) {
                throw new ApiError(ActivityEndpoints.str(kind, "name") + "已售罄");
            }
            price += kind.get("price").getAsDouble() * count;
            JsonObject ticket = kind.deepCopy();
            ticket.addProperty("count", count);
            tickets.add(ticket);
        }
        JsonObject order = new JsonObject();
        order.addProperty("activeid", id);
        order.addProperty("uid", uid);
        order.add("tickets", tickets);
        order.add("fields", req.array("confs"));
        order.addProperty("price", price);
        order.addProperty("status", price > 0 ? ActivityEndpoints.UNPAID : ActivityEndpoints.SIGNED_UP);
        order.addProperty("created", OldDynamicEndpoints.time(System.currentTimeMillis()));
        req.store.insert("orders", "orderid", order);
        order.addProperty("orderno", "O" + order.get("orderid").getAsInt());
        order.addProperty("ticketno", "T" + order.get("orderid").getAsInt());
        JsonObject reply = new JsonObject();
        reply.addProperty("orderid", order.get("orderno").getAsString());
        reply.addProperty("activeid", id);
        reply.addProperty("amount", price);
        return reply;
    }

    /**
     * What a sign-in scan finds (SignUserResultEntity): the event, the holder's signed-up order and
     * its tickets (status 0 to sign, 1 signed, 5 not signed up) and whether the scanner is a
     * worker of the event (worker_status 0, else -1).
     */
    static JsonObject signResult(Req req, JsonObject a, JsonObject holder) throws ApiError {
        JsonObject scanner = req.user();
        int id = a.get("activeid").getAsInt();
        JsonObject result = new JsonObject();
        result.add("active", event(req, a));
        result.add("user", brief(req, holder));
        boolean worker = a.has("uid") && a.get("uid").getAsInt() == scanner.get("uid").getAsInt();
        for (JsonObject w : req.store.where("activityworkers", "activeid", id)) {
            if (w.get("uid").getAsInt() == scanner.get("uid").getAsInt()) worker = true;
        }
        result.addProperty("worker_status", worker ? 0 : -1);
        JsonObject order = ActivityEndpoints.orderOf(req.store, id, holder.get("uid").getAsInt(), ActivityEndpoints.SIGNED_UP);
        JsonArray tickets = new JsonArray();
        if (order == null) {
            result.addProperty("status", 5);
        } else {
            result.addProperty("order_id", order.get("orderid").getAsInt());
            result.addProperty("status", order.has("signtime") ? 1 : 0);
            if (order.has("signtime")) result.addProperty("sign_time", order.get("signtime").getAsString());
            for (JsonElement e : order.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject ticket = new JsonObject();
                ticket.addProperty("ticketid", t.get("id").getAsInt());
                ticket.addProperty("name", ActivityEndpoints.str(t, "name"));
                ticket.addProperty("price", t.get("price").getAsDouble());
                ticket.addProperty("count", t.get("count").getAsInt());
                tickets.add(ticket);
            }
        }
        result.add("ticket", tickets);
        return result;
    }

    /** The tickets of a kind in orders that are not cancelled. */
    static int sold(Store store, JsonObject a, int kindId) {
        int sold = 0;
        for (JsonObject o : store.where("orders", "activeid", a.get("activeid").getAsInt())) {
            if (o.get("status").getAsInt() == ActivityEndpoints.CANCELLED) continue;
            for (JsonElement e : o.getAsJsonArray("tickets")) {
                if (e.getAsJsonObject().get("id").getAsInt() == kindId) sold += e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return sold;
    }

    static JsonObject orderByNumber(Req req) throws ApiError {
        String no = req.required("orderid", "订单不存在");
        for (JsonObject o : req.store.table("orders")) {
            if (no.equals(ActivityEndpoints.str(o, "orderno"))) return o;
        }
        throw new ApiError("订单不存在");
    }

    /**
     * Whether an event starting at "yyyy-MM-dd HH:mm" is on the date asked for: -1 any day, 0
     * today, 1 tomorrow, 7 within the week from today, -2 the coming weekend.
     */
    static boolean onDate(String start, int date, LocalDate today) {
        if (date == -1) return true;
        if (start.length() < 10) return false;
        LocalDate day = LocalDate.parse(start.substring(0, 10));
        switch (date) {
            case 0:
                return day.equals(today);
            case 1:
                return day.equals(today.plusDays(1));
            case 7:
                return !day.isBefore(today) && day.isBefore(today.plusDays(7));
            case -2:
                LocalDate saturday = today;
                while (saturday.getDayOfWeek() != DayOfWeek.SATURDAY && saturday.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    saturday = saturday.plusDays(1);
                }
                if (saturday.getDayOfWeek() == DayOfWeek.SUNDAY) return day.equals(saturday);
                return day.equals(saturday) || day.equals(saturday.plusDays(1));
            default:
                return false;
        }
    }

    static JsonObject loginKey(Req req) {
        String key = req.str("key");
        for (JsonObject k : req.store.table("loginkeys")) {
            if (k.get("loginkey").getAsString().equals(key)) return k;
        }
        return null;
    }

    /** A user in the older list fields (BaseUserInfo), with the friendship to the one asking. */
    static JsonObject brief(Req req, JsonObject user) {
        JsonObject b = new JsonObject();
        b.addProperty("uid", user.get("uid").getAsInt());
        for (String key : new String[]{"name", "company", "position"}) {
            b.addProperty(key, ActivityEndpoints.str(user, key));
        }
        // No picture is sent as none (the lists load the avatar's address as given).
        if (user.has("avatar")) b.add("avatar", user.get("avatar"));
        b.addProperty("investorauth", user.has("investorauth") ? user.get("investorauth").getAsInt() : 0);
        b.addProperty("friendship", FriendEndpoints.friends(req.store, req.uid()).contains(user) ? 1 : 0);
        return b;
    }

    /** The authenticated investors (investorauth 1), whose name or company holds the keyword. */
    static List<JsonObject> investors(Req req, String keyword) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject user : req.store.users.values()) {
            if (!user.has("investorauth") || user.get("investorauth").getAsInt() != 1) continue;
            if (keyword == null || ActivityEndpoints.str(user, "name").contains(keyword)
                    || ActivityEndpoints.str(user, "company").contains(keyword)) {
                found.add(investor(req, user));
            }
        }
        return found;
    }

    /** An investor in the older fields (Investor): the user, the counts, the firm and the fields. */
    static JsonObject investor(Req req, JsonObject user) {
        int uid = user.get("uid").getAsInt();
        JsonObject investor = new JsonObject();
        investor.add("user", brief(req, user));
        int received = 0, feedback = 0, interview = 0;
        for (JsonObject d : req.store.where("deliveries", "uid", uid)) {
            received++;
            int status = d.has("status") ? d.get("status").getAsInt() : 0;
            if (status != 0) feedback++;
            if (status == 2) interview++;
        }
        investor.addProperty("received", received);
        investor.addProperty("feedback", feedback);
        investor.addProperty("interview", interview);
        investor.addProperty("cityid", user.has("cityid") ? user.get("cityid").getAsInt() : 0);
        investor.addProperty("cityname", ActivityEndpoints.str(user, "cityname"));
        for (String key : new String[]{"stages", "industrys", "items"}) {
            investor.add(key, user.has(key) ? user.get(key).deepCopy() : new JsonArray());
        }
        if (user.has("firmid")) {
            JsonObject org = req.store.find("investorgs", "id", user.get("firmid").getAsInt());
            if (org != null) investor.add("firm", org(req, org));
        }
        return investor;
    }

    static boolean matches(JsonObject investor, String list, String key, int wanted) {
        if (wanted == -1) return true;
        for (JsonElement e : investor.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == wanted) return true;
        }
        return false;
    }

    /** An investor's request to see a project's BP (status 0 asked, 1 refused, 2 agreed); none: -1 to the app. */
    static JsonObject bpRequest(Store store, int investorUid, int pid) {
        for (JsonObject r : store.where("bprequests", "uid", investorUid)) {
            if (r.get("pid").getAsInt() == pid) return r;
        }
        return null;
    }

    static List<JsonObject> orgs(Req req, String keyword) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject org : req.store.table("investorgs")) {
            if (keyword == null || ActivityEndpoints.str(org, "name").contains(keyword)) found.add(org(req, org));
        }
        return found;
    }

    static JsonObject firm(Req req) throws ApiError {
        JsonObject org = req.store.find("investorgs", "id", req.integer("firmid", 0));
        if (org == null) throw new ApiError("机构不存在");
        return org;
    }

    /** An organisation in the older fields (InvestOrg), with its members counted from the users. */
    static JsonObject org(Req req, JsonObject org) {
        JsonObject o = new JsonObject();
        int id = org.get("id").getAsInt();
        o.addProperty("firmid", id);
        o.addProperty("title", ActivityEndpoints.str(org, "name"));
        if (org.has("logo")) o.add("logo", org.get("logo"));
        o.addProperty("intro", ActivityEndpoints.str(org, "intro"));
        int members = 0;
        for (JsonObject user : req.store.users.values()) {
            if (user.has("firmid") && user.get("firmid").getAsInt() == id) members++;
        }
        o.addProperty("membercount", members);
        JsonArray cases = org.has("cases") ? org.getAsJsonArray("cases") : new JsonArray();
        o.addProperty("casecount", cases.size());
        o.add("cases", cases.deepCopy());
        o.add("stages", org.has("stages") ? org.get("stages").deepCopy() : new JsonArray());
        o.add("industrys", org.has("industrys") ? org.get("industrys").deepCopy() : new JsonArray());
        return o;
    }
}
