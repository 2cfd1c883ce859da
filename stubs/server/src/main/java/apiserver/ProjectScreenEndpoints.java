/*
 * Endpoints whose replies the project screens read in another shape
 * than ProjectEndpoints gives; registered after it, so these replace its paths.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.List;

public class ProjectScreenEndpoints implements ApiServer.EndpointGroup {

    @Override
    public void register(ApiServer s) {
        // Asking to upload a BP from a computer makes the BP record at once; the file follows.
        s.on("/bp/upload/request", req -> {
            JsonObject user = req.user();
            int pid = req.integer("pid", 0);
            JsonObject bp = new JsonObject();
            bp.addProperty("pid", pid);
            bp.addProperty("name", "商业计划书");
            bp.addProperty("bpname", "商业计划书");
            bp.addProperty("uid", user.get("uid").getAsInt());
            bp.addProperty("created", OldDynamicEndpoints.time(System.currentTimeMillis()));
            req.store.insert("bps", "bpid", bp);
            bp.add("id", bp.get("bpid"));
            JsonObject reply = new JsonObject();
            reply.add("bp", bp);
            reply.addProperty("url", "/bp/upload?bpid=" + bp.get("bpid").getAsInt());
            reply.addProperty("email", user.has("email") ? user.get("email").getAsString() : "");
            return reply;
        });
        // Saving a share link's settings; a project's first settings (shareid 0) make its link.
        s.on("/bp/share/update", req -> {
            int shareId = req.integer("shareid", 0);
            JsonObject share = shareId == 0 ? null : req.store.find("shares", "shareid", shareId);
            if (shareId != 0 && share == null) throw new ApiError("分享不存在");
            if (share == null) {
                share = new JsonObject();
                share.addProperty("pid", req.integer("pid", 0));
                share.addProperty("uid", req.user().get("uid").getAsInt());
                req.store.insert("shares", "shareid", share);
            }
            for (String key : req.params.keySet()) {
                if (!key.equals("shareid")) share.add(key, req.params.get(key));
            }
            share.addProperty("url", "/bp/share?shareid=" + share.get("shareid").getAsInt());
            return share;
        });
        // Who looked at a project's share links: a page of views under a summary line.
        s.on("/bp/share/detail", req -> {
            List<JsonObject> views = Store.newestFirst(req.store.where("bpviews", "pid", req.integer("pid", 0)));
            JsonObject reply = new JsonObject();
            reply.addProperty("count", views.size());
            reply.addProperty("summary", "共" + views.size() + "次查看");
            reply.add("list", ApiServer.GSON.toJsonTree(req.page(views)));
            return reply;
        });
    }
}
