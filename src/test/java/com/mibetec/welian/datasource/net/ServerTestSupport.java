package com.mibetec.welian.datasource.net;

import com.common.Constants;
import com.mibetec.welian.client.HttpApi;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** Starts the API stand-in on loopback for a test and waits for replies on the main looper. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer();
        Constants.serviceHost = server.start();
        // The older screens' client (HttpApi) is pointed at the same stand-in.
        HttpApi.DEFAULT_URL = Constants.serviceHost;
        // An earlier test's config request that its end cut short would keep the shared cache waiting on it.
        java.lang.reflect.Field cache = com.mibetec.welian.cache.DataCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        return server;
    }

    /** Registers the phone with the code the server sent and keeps the session, as the register screen does. */
    public static UserEntity signUp(ApiServer server, String mobile) throws InterruptedException {
        AccountDataSource account = new AccountDataSource();
        Reply<ApiResponse<Object>> sent = new Reply<ApiResponse<Object>>() {
        };
        account.getCode(1, 86, mobile, sent);
        await(sent);
        Reply<ApiResponse<UserEntity>> registered = new Reply<ApiResponse<UserEntity>>() {
        };
        account.register(86, mobile, server.store.codeFor(86, mobile), "pw", registered);
        await(registered);
        PreferenceUtils.setSessionId(registered.data.sessionId);
        PreferenceUtils.setUid(registered.data.data.uid);
        return registered.data.data;
    }

    /** Runs the main looper until the callback has its reply (at most 10 s). */
    public static <T extends ParsedResponse> Reply<T> await(Reply<T> reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        if (!reply.done) {
            throw new AssertionError("no reply");
        }
        return reply;
    }

    /** A callback that keeps what it gets. */
    public static class Reply<T extends ParsedResponse> extends NetCallback<T> {
        public volatile boolean done;
        /** The reply's code (1000 for success). */
        public int code;
        public T data;
        public int errorCode;
        public String errorMessage;

        @Override
        public void onResponseArrived(int requestId, int code, int message, ResponseInfo data, ResponseInfo request) {
            this.code = code;
            super.onResponseArrived(requestId, code, message, data, request);
        }

        @Override
        public boolean onSuccess(int requestId, int code, int message, T data, ResponseInfo request) {
            this.data = data;
            return true;
        }

        @Override
        public boolean onFailed(int code, String msg, ResponseInfo request) {
            errorCode = code;
            errorMessage = msg;
            return true;
        }

        @Override
        public void onFinish() {
            done = true;
        }
    }
}
