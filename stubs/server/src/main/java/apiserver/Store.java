/* Stand-in API server (see ApiServer): what has been posted, kept in memory. */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Users by uid, as the app's UserEntity JSON. */
    public final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    /** Passwords by uid. */
    public final Map<Integer, String> passwords = new HashMap<Integer, String>();
    /** Verification codes sent, by "areacode:mobile". */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** Sessions: session id to uid. */
    public final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** Named configs (splash ad, version info...), as JSON. */
    public final Map<String, JsonElement> configs = new HashMap<String, JsonElement>();
    {
        // The city table the app offers (the cities of src/main/assets/city.db, ids and names).
        configs.put("cities", com.google.gson.JsonParser.parseString("{'cities':[{'cityid':75,'name':'成都'},"
                + "{'cityid':131,'name':'北京'},{'cityid':179,'name':'杭州'},{'cityid':194,'name':'厦门'},"
                + "{'cityid':218,'name':'武汉'},{'cityid':224,'name':'苏州'},{'cityid':257,'name':'广州'},"
                + "{'cityid':289,'name':'上海'},{'cityid':315,'name':'南京'},{'cityid':340,'name':'深圳'}]}"));
        // The same table as cityitems, the name that the financing events' area filter reads.
        configs.get("cities").getAsJsonObject().add("cityitems", configs.get("cities").getAsJsonObject().get("cities"));
        // The investment stages an investor picks (the app's R.array.invest_stages, a stage's id its index).
        configs.put("investstages", com.google.gson.JsonParser.parseString("{'stages':[{'stage':0,'name':'种子轮'},"
                + "{'stage':1,'name':'天使轮'},{'stage':2,'name':'Pre-A轮'},{'stage':3,'name':'A轮'},"
                + "{'stage':4,'name':'B轮'},{'stage':5,'name':'C轮及以后'}]}"));
        // The reasons an investor gives for no interest in a project sent to them.
        configs.put("refusereasons", com.google.gson.JsonParser.parseString("[{'id':1,'name':'不是我关注的领域'},"
                + "{'id':2,'name':'项目阶段不合适'},{'id':3,'name':'团队不够完整'},{'id':4,'name':'其他原因'}]"));
    }
    /** Everything else, by collection name ("projects", "feeds"...), oldest first. */
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    /** Ids start above the app's system conversation ids ("4", "8", "10"), so no user takes one. */
    private int nextId = 101;
    private int nextCode = 123456;

    public synchronized int nextId() {
        return nextId++;
    }

    /** Makes and keeps a code for the phone, as an SMS would carry it. */
    public String newCode(int areaCode, String mobile) {
        String code = String.valueOf(nextCode++ % 1000000);
        codes.put(areaCode + ":" + mobile, code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String codeFor(int areaCode, String mobile) {
        return codes.get(areaCode + ":" + mobile);
    }

    public String newSession(int uid) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, uid);
        return id;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.has("mobile") && mobile.equals(user.get("mobile").getAsString())) {
                return user;
            }
        }
        return null;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds row to the table; gives it an id under idKey when it has none. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        if (!row.has(idKey) || row.get(idKey).getAsInt() == 0) {
            row.addProperty(idKey, nextId());
        }
        table(table).add(row);
        return row;
    }

    public JsonObject find(String table, String key, int value) {
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsInt() == value) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, int value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsInt() == value) {
                found.add(row);
            }
        }
        return found;
    }

    public boolean remove(String table, String key, int value) {
        return table(table).removeIf(row -> row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsInt() == value);
    }

    /** Newest first. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<JsonObject>(rows);
        java.util.Collections.reverse(copy);
        return copy;
    }
}
