/* Stand-in API server (see ApiServer): one request's parameters and session. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Req {
    public final Store store;
    public final String sessionId;
    public final JsonObject params;
    /** Set by login(): the new session id, sent back in the reply. */
    String newSessionId;

    Req(Store store, String sessionId, JsonObject params) {
        this.store = store;
        this.sessionId = sessionId;
        this.params = params;
    }

    public boolean has(String key) {
        return params.has(key) && !params.get(key).isJsonNull();
    }

    public String str(String key) {
        return has(key) ? params.get(key).getAsString() : null;
    }

    /** A parameter that must be there and not be empty. */
    public String required(String key, String message) throws ApiError {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(message);
        }
        return value;
    }

    public int integer(String key, int defaultValue) {
        if (!has(key)) return defaultValue;
        try {
            return params.get(key).getAsNumber().intValue();
        } catch (RuntimeException e) {
            try {
                return Integer.parseInt(params.get(key).getAsString().trim());
            } catch (RuntimeException e2) {
                return defaultValue;
            }
        }
    }

    public long longValue(String key, long defaultValue) {
        if (!has(key)) return defaultValue;
        try {
            return params.get(key).getAsLong();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public double number(String key, double defaultValue) {
        if (!has(key)) return defaultValue;
        try {
            return params.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public JsonArray array(String key) {
        return has(key) && params.get(key).isJsonArray() ? params.get(key).getAsJsonArray() : new JsonArray();
    }

    public JsonElement element(String key) {
        return has(key) ? params.get(key) : null;
    }

    /** Page number, 1-based ("page"); 1 when not given. */
    public int page() {
        return Math.max(1, integer("page", 1));
    }

    /** Page size ("size"); 20 when not given. */
    public int size() {
        int size = integer("size", 20);
        return size <= 0 ? 20 : size;
    }

    /** The rows of the requested page. */
    public <T> List<T> page(List<T> all) {
        int from = (page() - 1) * size();
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size())));
    }

    /** The logged-in user's uid, or 0. */
    public int uid() {
        Integer uid = sessionId == null ? null : store.sessions.get(sessionId);
        return uid == null ? 0 : uid;
    }

    /** The logged-in user; a reply asking to log in again when there is none. */
    public JsonObject user() throws ApiError {
        JsonObject user = store.users.get(uid());
        if (user == null) {
            throw new ApiError(ApiServer.NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    /** Starts a session for uid; its id goes back in the reply. */
    public void login(int uid) {
        newSessionId = store.newSession(uid);
    }

    public void logout() {
        if (sessionId != null) {
            store.sessions.remove(sessionId);
        }
    }
}
