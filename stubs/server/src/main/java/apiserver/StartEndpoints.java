/*
 * Stand-in API server (see ApiServer): what the pages that links open ask for: investors by
 * keyword, the investment organisations, and the projects of a project collection.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StartEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        s.on("/investor/search", req -> {
            String keyword = req.str("keyword") == null ? "" : req.str("keyword");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject user : req.store.users.values()) {
                boolean investor = user.has("investorauth") && user.get("investorauth").getAsInt() == 1;
                if (investor && (contains(user, "name", keyword) || contains(user, "company", keyword))) {
                    found.add(user);
                }
            }
            return req.page(found);
        });
        s.on("/investorg/list", req -> req.page(req.store.table("investorgs")));
        s.on("/investorg/detail", req -> {
            JsonObject org = req.store.find("investorgs", "id", req.integer("id", 0));
            if (org == null) {
                throw new ApiError("机构不存在");
            }
            return org;
        });
        s.on("/project/collection/projects", req ->
                ProjectEndpoints.seen(req, req.page(req.store.where("projects", "collectionid", req.integer("id", 0)))));
    }

    private static boolean contains(JsonObject row, String key, String keyword) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().contains(keyword);
    }
}
