/*
 * Pins down the rules of the net layer. RequestWrapper builds the body from the stored session id
 * and the params. ResponseType reads the reply type from the callback's generic declaration.
 * NetCallback.onResponseArrived calls its hooks in a fixed order. ApiServer's envelope round-trips
 * and refuses unknown paths. Only the last test starts a server, and it stops it in finally.
 */
package com.mibetec.welian.datasource.net;

import static com.mibetec.welian.datasource.net.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.bean.ResponseInfo;
import com.common.util.JSONUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport.Reply;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The request body, the reply envelope, the reply type and the order of the callback hooks. */
@RunWith(RobolectricTestRunner.class)
public class NetCallbackRulesTest {

    @Test
    public void theBodyCarriesTheSessionAndOnlyTheGivenParams() {
        // The body takes the session id from preferences, which is why it is set before the
        // wrapper is built.
        PreferenceUtils.setSessionId("s-9");
        // The null value for name is left out, so it appears neither in the body's params nor in
        // toString.
        ApiParams params = new ApiParams().put("uid", 3).put("name", null).put("mobile", "138");
        JsonObject body = JSONUtil.getJsonObjFromStr(new String(new org.jalvedex.selfui.datasource.net.base.RequestWrapper(params).getBody()));
        assertEquals("s-9", body.get("sessionid").getAsString());
        assertEquals(3, body.getAsJsonObject("params").get("uid").getAsInt());
        assertEquals(false, body.getAsJsonObject("params").has("name"));
        // The cache key of a request is its parameters.
        assertEquals("{\"uid\":3,\"mobile\":\"138\"}", params.toString());
    }

    @Test
    public void theReplyTypeComesFromTheCallbackDeclaration() {
        // The anonymous subclass keeps ApiResponse<UserEntity> in its generic superclass, which is
        // where ResponseType reads the type from.
        assertEquals(new TypeToken<ApiResponse<UserEntity>>() {
        }.getType(), ResponseType.of(new NetCallback<ApiResponse<UserEntity>>() {
        }).getType());
        // Undeclared (raw) callbacks and no callback read the reply as ApiResponse2.
        assertEquals(ApiResponse2.class, ResponseType.of(new NetCallback() {
        }).getType());
        assertEquals(ApiResponse2.class, ResponseType.of(null).getType());
    }

    @Test
    public void hooksRunInOrderForSuccessAndError() {
        final List<String> seen = new ArrayList<>();
        NetCallback<ApiResponse2> callback = new NetCallback<ApiResponse2>() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public boolean onResponse(int requestId, int code, int message, ApiResponse2 data, ResponseInfo request) {
                seen.add("response " + data.message);
                return true;
            }

            @Override
            public boolean onFailure(int code, String msg, ResponseInfo request) {
                seen.add("failure " + code + " " + msg);
                return true;
            }

            @Override
            public void onError() {
                seen.add("error");
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }
        };
        ApiResponse2 ok = new ApiResponse2();
        ok.message = "好";
        // Code 1000 is taken as success and gives start, onResponse, finish. Code 1020 gives
        // start, then onFailure with the code and message, then onError and finish.
        callback.onResponseArrived(1, 1000, 0, (ResponseInfo) ok, null);
        ApiResponse2 refused = new ApiResponse2();
        refused.code = 1020;
        refused.message = "不行";
        callback.onResponseArrived(2, 1020, 0, (ResponseInfo) refused, null);
        assertEquals("[start, response 好, finish, start, failure 1020 不行, error, finish]", seen.toString());
    }

    @Test
    public void theServerRepliesInTheEnvelopeAndRefusesUnknownPaths() throws Exception {
        String json = "{\"code\":1000,\"data\":{\"uid\":1}}";
        // envelope and open are inverses, so the JSON must come back unchanged.
        String wire = ApiServer.envelope(json);
        assertEquals(json, ApiServer.open(wire));

        ApiServer server = ServerTestSupport.start();
        try {
            // Reply is made anonymous so that its type argument is recorded for ResponseType.
            Reply<ApiResponse2> reply = new Reply<ApiResponse2>() {
            };
            new BaseModel().post("/no/such/path", new ApiParams(), reply);
            await(reply);
            // An unknown path fails with ApiServer.FAILED and a message that names the path, and
            // the server still logs the call.
            assertEquals(ApiServer.FAILED, reply.errorCode);
            assertTrue(reply.errorMessage.contains("/no/such/path"));
            assertEquals("[/no/such/path]", server.calls().toString());
        } finally {
            server.stop();
        }
    }
}
