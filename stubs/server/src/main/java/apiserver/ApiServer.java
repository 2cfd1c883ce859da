/*
 * Stand-in for the app's API server: a small HTTP server on loopback that
 * answers the endpoints the app's API classes call. Requests are POSTs with a JSON body
 * {"sessionid": "...", "params": {...}} (see ApiParams); replies are the JSON envelope
 * {"code": 1000, "message": "...", "data": ...} encrypted with DES (DesUtil.defaultKey) and
 * Base64-encoded, as AbstractNetSource decodes them. What is posted is kept in memory (Store).
 *
 * Endpoints are registered per API group (one EndpointGroup class per group, listed in GROUPS).
 * To add endpoints: write a class implementing EndpointGroup whose register(server) calls
 * server.on("/path", req -> data) for each path, and add it to GROUPS (or call addGroup).
 *
 * The older client (com.mibetec.welian.client.HttpApi and the older screens' Retrofit services)
 * puts "version" (and "sessionid") in the query and the params as the JSON body; its replies are
 * {"state": 1000, "errorcode": "...", "data": ..., "sessionid": ...} in the same DES/Base64
 * envelope. Its paths are registered apart with server.onOld("/path", req -> data) (e.g.
 * OldBaseEndpoints), answering from the same Store.
 */
package apiserver;

import com.common.util.DesUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ApiServer {

    /** Success code of the envelope; any other code is an error shown with its message. */
    public static final int OK = 1000;
    /** The session is missing or expired: the app goes to the login page. */
    public static final int NOT_LOGGED_IN = 1010;
    /** The request is wrong (bad code, bad password, unknown id...). */
    public static final int FAILED = 1020;

    /** One API group: registers its endpoints. */
    public interface EndpointGroup {
        void register(ApiServer server);
    }

    /** One endpoint: returns the "data" of the reply, or throws ApiError. */
    public interface Endpoint {
        Object handle(Req req) throws ApiError;
    }

    /** The API groups answered by default. */
    public static final List<EndpointGroup> GROUPS = Collections.unmodifiableList(Arrays.<EndpointGroup>asList(
            new AccountEndpoints(),
            new ConfigEndpoints(),
            new FriendEndpoints(),
            new FeedEndpoints(),
            new ProjectEndpoints(),
            new ProjectScreenEndpoints(),
            new ActivityEndpoints(),
            new WalletEndpoints(),
            new WorkEndpoints(),
            new GroupChatEndpoints(),
            new StartEndpoints(),
            new OldBaseEndpoints(),
            new OldProjectEndpoints(),
            new OldDynamicEndpoints(),
            new OldDiscoveryEndpoints(),
            new OldMeFriendEndpoints()));

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<String, Endpoint>();
    private final Map<String, Endpoint> oldEndpoints = new LinkedHashMap<String, Endpoint>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer http;

    public ApiServer() {
        for (EndpointGroup group : GROUPS) {
            group.register(this);
        }
    }

    public ApiServer addGroup(EndpointGroup group) {
        group.register(this);
        return this;
    }

    /** Registers (or replaces) the endpoint for path, e.g. "/user/login". */
    public ApiServer on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    public boolean answers(String path) {
        return endpoints.containsKey(path);
    }

    /** Registers (or replaces) the endpoint for a path of the older client, e.g. "/register/login". */
    public ApiServer onOld(String path, Endpoint endpoint) {
        oldEndpoints.put(path, endpoint);
        return this;
    }

    public boolean answersOld(String path) {
        return oldEndpoints.containsKey(path);
    }

    /** Paths requested so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** Starts on 127.0.0.1 at a free port; returns the base URL (the app's Constants.serviceHost). */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && ("&" + query).contains("&version=")) {
            serveOld(exchange, path);
            return;
        }
        JsonObject reply;
        try {
            Req req = parse(exchange);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new ApiError(FAILED, "接口不存在: " + path);
            }
            Object data;
            synchronized (store) {
                data = endpoint.handle(req);
            }
            reply = new JsonObject();
            reply.addProperty("code", OK);
            reply.addProperty("message", "");
            reply.add("data", data == null ? null : GSON.toJsonTree(data));
            if (req.newSessionId != null) {
                reply.addProperty("sessionid", req.newSessionId);
            }
        } catch (ApiError e) {
            reply = new JsonObject();
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", FAILED);
            reply.addProperty("message", "服务器错误: " + e);
        }
        send(exchange, reply);
    }

    /** A request of the older client: its endpoints, its reply fields. */
    private void serveOld(HttpExchange exchange, String path) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Req req = parse(exchange);
            Endpoint endpoint = oldEndpoints.get(path);
            if (endpoint == null) {
                throw new ApiError(FAILED, "接口不存在: " + path);
            }
            Object data;
            synchronized (store) {
                data = endpoint.handle(req);
            }
            reply.addProperty("state", OK);
            reply.add("data", data == null ? null : GSON.toJsonTree(data));
            if (req.newSessionId != null) {
                reply.addProperty("sessionid", req.newSessionId);
            }
        } catch (ApiError e) {
            reply.addProperty("state", e.code);
            reply.addProperty("errorcode", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("state", FAILED);
            reply.addProperty("errorcode", "服务器错误: " + e);
        }
        send(exchange, reply);
    }

    private void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] out = envelope(GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        String sessionId = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if ("sessionid".equals(key)) {
                    sessionId = value;
                } else {
                    params.addProperty(key, value);
                }
            }
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, len);
        }
        String text = body.toString("UTF-8").trim();
        if (!text.isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if ("sessionid".equals(e.getKey())) {
                        if (!e.getValue().isJsonNull()) {
                            sessionId = e.getValue().getAsString();
                        }
                    } else if ("params".equals(e.getKey()) && e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet()) {
                            params.add(p.getKey(), p.getValue());
                        }
                    } else {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new Req(store, sessionId, params);
    }

    /** Base64(DES(json)) with the app's key, as AbstractNetSource expects. */
    public static String envelope(String json) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DesUtil.defaultKey.getBytes())));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads an envelope back (for tests of the wire format). */
    public static String open(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DesUtil.defaultKey.getBytes())));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
