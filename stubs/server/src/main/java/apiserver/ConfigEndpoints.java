/*
 * Stand-in API server (see ApiServer): configs (/config/...: splash ad, version, data types,
 * cities, ads), reports, option searches, counts and upload tokens. The configs are what the
 * server's operator put into Store.configs ("splash", "version", "datatypes", "cities", "ads").
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConfigEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/config/splash", req -> req.store.configs.get("splash"));
        s.on("/config/version", req -> {
            JsonElement latest = req.store.configs.get("version");
            if (latest == null) {
                return null;
            }
            JsonObject info = latest.deepCopy().getAsJsonObject();
            String current = req.str("version");
            boolean newer = current != null && info.has("versionname")
                    && compareVersions(info.get("versionname").getAsString(), current) > 0;
            info.addProperty("updatestatus", newer ? 1 : 0);
            info.addProperty("updatestate", newer ? 1 : 0);
            return info;
        });
        s.on("/config/datatypes", req -> {
            // The operating-data groups are always answered: those configured, else none.
            JsonObject types = orEmpty(req.store.configs.get("datatypes")).getAsJsonObject().deepCopy();
            if (!types.has("groups")) types.add("groups", new JsonArray());
            return types;
        });
        s.on("/config/cities", req -> orEmpty(req.store.configs.get("cities")));
        s.on("/config/ads", req -> {
            JsonArray ads = new JsonArray();
            JsonElement all = req.store.configs.get("ads");
            int type = req.integer("type", 0);
            if (all != null && all.isJsonArray()) {
                for (JsonElement ad : all.getAsJsonArray()) {
                    if (!ad.getAsJsonObject().has("type") || ad.getAsJsonObject().get("type").getAsInt() == type) {
                        ads.add(ad);
                    }
                }
            }
            return ads;
        });
        s.on("/report", req -> {
            JsonObject report = req.params.deepCopy();
            report.addProperty("reporter", req.uid());
            req.store.insert("reports", "reportid", report);
            return null;
        });
        s.on("/search/unit", req -> names(req, "company", "companies", "companyname"));
        s.on("/search/school", req -> names(req, null, "schools", "schoolname"));
        s.on("/search/profession", req -> names(req, "position", "companies", "positionname"));
        // Statistics uploads (com.common.customanalyze.RequestSender) post plain JSON; kept as posted.
        s.on("/clientdata", req -> {
            req.store.insert("clientdata", "clientdataid", req.params.deepCopy());
            return null;
        });
        s.on("/stats/counts", req -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("projectcount", req.store.table("projects").size());
            int investors = 0;
            for (JsonObject user : req.store.users.values()) {
                if (user.has("investorauth") && user.get("investorauth").getAsInt() == 1) investors++;
            }
            counts.addProperty("investorcount", investors);
            return counts;
        });
        s.on("/oss/token", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("accesskeyid", "local");
            token.addProperty("expiration", System.currentTimeMillis() + 3600_000L);
            return token;
        });
    }

    static JsonElement orEmpty(JsonElement config) {
        return config == null ? new JsonObject() : config;
    }

    /** Names posted by users (their profile field, or their curriculum rows) that contain the keyword. */
    static List<JsonObject> names(Req req, String userField, String table, String rowField) {
        String keyword = req.str("keyword") == null ? "" : req.str("keyword");
        Set<String> names = new LinkedHashSet<String>();
        if (userField != null) {
            for (JsonObject user : req.store.users.values()) {
                if (user.has(userField) && !user.get(userField).isJsonNull()) names.add(user.get(userField).getAsString());
            }
        }
        for (JsonObject row : req.store.table(table)) {
            if (row.has(rowField) && !row.get(rowField).isJsonNull()) names.add(row.get(rowField).getAsString());
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        int id = 1;
        for (String name : names) {
            if (!name.isEmpty() && name.contains(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id++);
                item.addProperty("name", name);
                found.add(item);
            }
        }
        return found;
    }

    /** Compares dotted versions: "3.1.0" is newer than "3.0.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
