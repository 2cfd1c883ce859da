/*
 * Sends JSON POST requests to the app's server, plus one plain GET, and reports results to
 * callback objects. One instance, made by init and fetched with getInstance, holds the Context.
 * The shared static AsyncHttpClient is built in the constructor, so init must run before any
 * request. post2 and post4 send through that client with handlers bound to the main looper, and
 * post3 sends through the OkHttp request builder. Each builds its URL from getAbsPathUrl plus
 * version and optional session query parameters. Reply bodies pass through postSuccess or
 * postSuccess1, which may decrypt, then parse by the request's back type, branch on the returned
 * state, and may cache the JSON to a file through saveToText.
 */
package com.mibetec.welian.client;

import android.content.Context;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.eventbus.LogoutEventBusEntity;
import com.mibetec.utility.DesUtil;
import com.mibetec.utility.JsonUtils;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.SystemUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;
import de.greenrobot.event.EventBus;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

/**
 * 封装http请求,打印请求日志，打印返回日志，拼接通用参数，实现异步请求方法，返回处理同步到UI线程方法等
 * <p/>
 * ---------------使用本方法注意事项------------------------
 * <p/>
 * 1、联网前先判断网络是否可用
 * <p/>
 * 2、此方法是异步联网方法
 */
public class HttpApi {

    /**
     * session_id
     */
    public static final String REQ_HEADER_SESSION_ID = "sessionid";

    /**
     * 默认服务器地址
     */
    public static String DEFAULT_URL = "";
    static {
        // Sets the fallback host. getAbsPathUrl and getAbsPathUrlForRetrofit use it whenever no
        // test host is stored in preferences.
        DEFAULT_URL = "http://server.example:80";
    }

    /**
     * 服务器上默认地址
     */
    public static final String DEFALUT_ABS_PATH = "/server/index";

    /**
     * 支付宝异步回调地址
     */
    public static final String ALIPAY_URL_PATH = "/alipay/notify";

    // 默认的超时时间
    public static final int DEFAULT_TIME_OUT = 60 * 1000 * 1;

    /**
     * Read only in the constructor. Since the constructor runs once, the timeout is fixed for the
     * client's lifetime.
     */
    private static int RESPONSE_TIME_OUT = DEFAULT_TIME_OUT;

    /**
     * Singleton slot, set once by init and never cleared in this class.
     */
    private static HttpApi instance;
    /**
     * Static but assigned in the constructor. Because init refuses a second call, the client is
     * created exactly once.
     */
    private static AsyncHttpClient client = null;

    /**
     * Used for the connectivity check, as the request context for the async client, and to get the
     * main looper for response handlers.
     */
    private Context context;


    /**
     * Creates the client and applies RESPONSE_TIME_OUT (60 000 ms by default). Reached only
     * through init.
     */
    private HttpApi(Context context) {
        this.context = context;
        client = new AsyncHttpClient();
        client.setTimeout(RESPONSE_TIME_OUT);
    }

    /**
     * A second call throws IllegalArgumentException instead of replacing the instance and client.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalArgumentException("HttpApi has been inited!");
        }
        instance = new HttpApi(context);

    }

    /**
     * Throws IllegalArgumentException if init has not run. Every instance method depends on the
     * Context set there.
     */
    public static HttpApi getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("HttpApi don't inited!");
        }
        return instance;
    }

    /** The old screens' form, which also passes the calling screen; the request runs as in post2 below. */
    public void post2(Context caller, String urlPath, LoadDataHandler callBack, Request<?> request, boolean isNeedAddToken) {
        // The caller argument is dropped, so behaviour is identical to the four-argument post2.
        post2(urlPath, callBack, request, isNeedAddToken);
    }

    public void post2(final String urlPath, final LoadDataHandler callBack, final Request<?> request,
                      final boolean isNeedAddToken) {

        // With no connection the callback gets NETWORK_INVALIDATE at once, on the calling thread.
        // Nothing is sent and onRequestStart is not called.
        if (!NetConnectUtil.isConnectingToInternet(context)) {

            if (callBack != null) {

                callBack.onFailure(request, new BaseErrorResponseEntity(WeLianState.NETWORK_INVALIDATE
                        .state(), WeLianState.NETWORK_INVALIDATE.getMessage()));
            }

        } else {
            LogUtil.setLogWithE("HttpApi请求参数:", request.toString());

            // Example: urlPath "/user/info" with no stored test host gives DEFAULT_URL +
            // "/user/info", then "?version=" and the app's version name are appended.
            String url = getAbsPathUrl(urlPath);

            StringBuffer apiBuffer = new StringBuffer();
            apiBuffer.append(url);
            apiBuffer.append("?version=");
            apiBuffer.append(SystemUtils.getAppVersionName(MyApplication.getInstance()));
            // When a token is wanted, a session id set on the request wins; if it is empty, the
            // one saved in preferences is used instead.
            if (isNeedAddToken) {
                apiBuffer.append("&");
                apiBuffer.append(REQ_HEADER_SESSION_ID);
                apiBuffer.append("=");
                if (TextUtils.isEmpty(request.getSessionId())) {
                    apiBuffer.append(MyApplication.getInstance().getPreferenceUtils()
                            .getSessionId());
                } else {
                    apiBuffer.append(request.getSessionId());
                }
            }
            HttpEntity httpEntity = null;
            try {
                String json = "";
                // A request with null data is sent with an empty body rather than the JSON text
                // "null".
                if (request.getData() != null) {
                    json = JsonParser.gson.toJson(request.getData());
                }
                // The body is encoded as UTF-8; the content type is supplied separately as
                // "application/json" in the post call.
                httpEntity = new StringEntity(json, HTTP.UTF_8);
            } catch (Exception e) {
                return;
            }
            // 请求头
            List<Header> headers = new ArrayList<Header>();

            if (request.isNeedLog()) {
                LogUtil.setLogWithE("httplOG_请求前", System.currentTimeMillis() + "");
            }

            // onRequestStart comes only after the URL and body are built, just before the request
            // is handed to the client.
            if (callBack != null) {
                callBack.onRequestStart(request);
            }
            // The handler is created with the main looper, so onSuccess and onFailure, and
            // therefore the callback, run on the UI thread.
            client.post(context, apiBuffer.toString(),
                    headers.toArray(new Header[headers.size()]), httpEntity, "application/json",
                    new AsyncHttpResponseHandler(context.getMainLooper()) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Only status 200 is parsed. Any other status the client reports as
                            // success, such as 204, becomes SERVER_EXCEPTION.
                            switch (statusCode) {
                                case HttpStatus.SC_OK:

                                    if (request.isNeedLog()) {
                                        LogUtil.setLogWithE("httplOG_before",
                                                System.currentTimeMillis() + "");
                                    }
                                    String responseString = new String(responseBody);

                                    if (callBack != null) {

                                        postSuccess(responseString, request, callBack);
                                    }
                                    break;
                                default:

                                    if (callBack != null) {

                                        callBack.onFailure(request, new BaseErrorResponseEntity(
                                                WeLianState.SERVER_EXCEPTION.state(), WeLianState.SERVER_EXCEPTION
                                                .getMessage()));
                                    }
                                    break;
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {

                            if (callBack != null) {

                                // Timeouts are reported as SERVER_TIME_OUT. Every other transport
                                // or HTTP error collapses into the DEFAULT state.
                                if (error instanceof SocketTimeoutException) {

                                    callBack.onFailure(request, new BaseErrorResponseEntity(
                                            WeLianState.SERVER_TIME_OUT.state(), WeLianState.SERVER_TIME_OUT
                                            .getMessage()));

                                } else {

                                    callBack.onFailure(request, new BaseErrorResponseEntity(
                                            WeLianState.DEFAULT.state(), WeLianState.DEFAULT.getMessage()));
                                }
                            }
                        }
                    });

        }
    }


    /**
     * 请求网络的入口
     *
     * @param urlPath       请求的地址
     * @param callBack      网络请求的回调类
     * @param request       网络请求的请求体
     * @param isNeedAddToken 是不是需要添加登陆信息
     */
    public void post3(final String urlPath, final OnNetResponseCallback callBack,
                      final Request<?> request, final boolean isNeedAddToken) {
        // Same flow as post2, but for OnNetResponseCallback, whose methods take no request
        // argument, and with no onRequestStart call.
        if (!NetConnectUtil.isConnectingToInternet(context)) {
            if (callBack != null) {
                callBack.onFailure(new BaseErrorResponseEntity(WeLianState.NETWORK_INVALIDATE.state(),
                        WeLianState.NETWORK_INVALIDATE.getMessage()));
            }
        } else {
            //打印请求日志
            LogUtil.setLogWithE("HttpApi请求参数:", request.toString());
            //请求的url
            String url = getAbsPathUrl(urlPath);

            // The URL with version and optional session id is built exactly as in post2.
            StringBuffer apiBuffer = new StringBuffer();
            apiBuffer.append(url);
            apiBuffer.append("?version=");
            apiBuffer.append(SystemUtils.getAppVersionName(MyApplication.getInstance()));
            if (isNeedAddToken) {
                apiBuffer.append("&");
                apiBuffer.append(REQ_HEADER_SESSION_ID);
                apiBuffer.append("=");
                if (TextUtils.isEmpty(request.getSessionId())) {
                    apiBuffer.append(MyApplication.getInstance().getPreferenceUtils().getSessionId());
                } else {
                    apiBuffer.append(request.getSessionId());
                }
            }
            // The body is serialized here without a try block, so a serialization exception
            // propagates to the caller.
            String json = "";
            if (request.getData() != null) {
                json = JsonParser.gson.toJson(request.getData());
            }
            // The OkHttp builder posts the JSON string as the body. Its ResultCallback splits into
            // onError and onResponse, and there is no status switch in this method.
            new OkHttpRequest.Builder()
                    .url(apiBuffer.toString())
                    .content(json)
                    .post(new ResultCallback<String>() {
                        @Override
                        public void onError(okhttp3.Request req, Exception e) {
                            // 错误返回
                            if (callBack != null) {
                                // Timeouts map to SERVER_TIME_OUT; all other errors map to
                                // DEFAULT, matching post2's failure mapping.
                                if (e instanceof SocketTimeoutException) {
                                    callBack.onFailure(new BaseErrorResponseEntity(WeLianState.SERVER_TIME_OUT.state(), WeLianState.SERVER_TIME_OUT.getMessage()));
                                } else {
                                    callBack.onFailure(new BaseErrorResponseEntity(WeLianState.DEFAULT.state(), WeLianState.DEFAULT.getMessage()));
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // 成功返回
                            if (callBack != null) {
                                // The raw string goes to postSuccess1, which handles decryption,
                                // parsing, caching and state dispatch.
                                postSuccess1(response, request, callBack);
                            }
                        }
                    });

        }
    }
    /**已弃用的方法
     */
    @Deprecated
    public void post4(final String url, final OnNetResponseCallback callBack,
                      final Request<?> request, final boolean isNeedAddToken) {

        // Deprecated twin of post2 for OnNetResponseCallback. It uses the async client and
        // main-looper handler, but skips onRequestStart.
        if (!NetConnectUtil.isConnectingToInternet(context)) {

            if (callBack != null) {

                callBack.onFailure(new BaseErrorResponseEntity(WeLianState.NETWORK_INVALIDATE.state(),
                        WeLianState.NETWORK_INVALIDATE.getMessage()));
            }

        } else {
            LogUtil.setLogWithE("HttpApi请求参数:", request.toString());

            String finalUrl = getAbsPathUrl(url);

            StringBuffer apiBuffer = new StringBuffer();
            apiBuffer.append(finalUrl);
            apiBuffer.append("?version=");
            apiBuffer.append(SystemUtils.getAppVersionName(MyApplication.getInstance()));
            if (isNeedAddToken) {
                apiBuffer.append("&");
                apiBuffer.append(REQ_HEADER_SESSION_ID);
                apiBuffer.append("=");
                if (TextUtils.isEmpty(request.getSessionId())) {
                    apiBuffer.append(MyApplication.getInstance().getPreferenceUtils()
                            .getSessionId());
                } else {
                    apiBuffer.append(request.getSessionId());
                }
            }
            HttpEntity httpEntity = null;
            try {
                String json = "";
                if (request.getData() != null) {
                    json = JsonParser.gson.toJson(request.getData());
                }
                httpEntity = new StringEntity(json, HTTP.UTF_8);
            } catch (Exception e) {
                return;
            }
            // 请求头
            List<Header> headers = new ArrayList<Header>();
            if (request.isNeedLog()) {
                LogUtil.setLogWithE("httplOG_请求前", System.currentTimeMillis() + "");
            }

            client.post(context, apiBuffer.toString(),
                    headers.toArray(new Header[headers.size()]), httpEntity, "application/json",
                    new AsyncHttpResponseHandler(context.getMainLooper()) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // Here the null check wraps the whole switch, so a missing callback
                            // ignores both success and unexpected status codes.
                            if (callBack != null) {
                                switch (statusCode) {
                                    case HttpStatus.SC_OK:

                                        if (request.isNeedLog()) {
                                            LogUtil.setLogWithE("httplOG_before", System.currentTimeMillis() + "");
                                        }
                                        String responseString = new String(responseBody);

                                        postSuccess1(responseString, request, callBack);
                                        break;
                                    default:
                                        callBack.onFailure(new BaseErrorResponseEntity(
                                                WeLianState.SERVER_EXCEPTION.state(), WeLianState.SERVER_EXCEPTION.getMessage()));
                                        break;
                                }
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {

                            if (callBack != null) {

                                if (error instanceof SocketTimeoutException) {

                                    callBack.onFailure(new BaseErrorResponseEntity(
                                            WeLianState.SERVER_TIME_OUT.state(), WeLianState.SERVER_TIME_OUT
                                            .getMessage()));

                                } else {

                                    callBack.onFailure(new BaseErrorResponseEntity(
                                            WeLianState.DEFAULT.state(), WeLianState.DEFAULT.getMessage()));
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Turns a 200 body into a callback for LoadDataHandler. It checks for an empty body,
     * optionally decrypts, parses by back type, then branches on the state carried inside the
     * parsed result.
     */
    private void postSuccess(final String responseString, final Request<?> request,
                             final LoadDataHandler callBack) {

        // A null or empty body ends as SERVER_RETURN_NULL, before any decryption or parsing.
        if (TextUtils.isEmpty(responseString)) {

            if (callBack != null) {
                callBack.onFailure(request, new BaseErrorResponseEntity(
                        WeLianState.SERVER_RETURN_NULL.state(), WeLianState.SERVER_RETURN_NULL.getMessage()));
            }

        } else {

            String json = responseString;
            // Decryption runs only when the request asks for it. Any exception from DesUtil
            // becomes DATA_DECRYPT_ERROR, and processing stops.
            if (request.isDecode()) {
                if (request.isNeedLog()) {
                    LogUtil.setLogWithE("httplOG_解密前", System.currentTimeMillis() + "");
                }
                try {
                    json = DesUtil.decrypt(responseString);
                } catch (Exception e1) {

                    callBack.onFailure(request, new BaseErrorResponseEntity(
                            WeLianState.DATA_DECRYPT_ERROR.state(), WeLianState.DATA_DECRYPT_ERROR
                            .getMessage()));
                    return;
                }

                if (request.isNeedLog()) {
                    LogUtil.setLogWithE("httplOG_解密后", System.currentTimeMillis() + "");
                }
            }

            // The decoded JSON is always logged, whether or not isNeedLog is set. isNeedLog only
            // adds the timing lines.
            LogUtil.setLogWithE("返回数据解码后:", request.getType() + ": " + json.toString());
            if (request.isNeedLog()) {
                LogUtil.setLogWithE("httplOG_返回数据解码后", System.currentTimeMillis() + "");
            }
            BaseHttpResultEntity<?> result = null;

            try {
                // The back type picks the JsonUtils parser. BEAN and LIST use the request's class.
                // A back type with no case leaves result null, which later reports
                // SERVER_RETURN_ERROR.
                switch (request.getBackType()) {
                    case BEAN:

                        result = JsonUtils.reloveJsonToBean(json, request.getClazz());
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_bean", System.currentTimeMillis() + "");
                        }
                        break;
                    case LIST:
                        result = JsonUtils.reloveJsonToListBean(json, request.getClazz());
                        break;
                    case MAP:
                        result = JsonUtils.reloveJsonToMap(json);
                        break;
                    case STRING:
                        result = JsonUtils.reloveJsonToString(json);
                        break;
                    case JSONELEMENT:
                        result = JsonUtils.reloveJsonToJsonElement(json);
                        break;

                    default:
                        break;
                }

            } catch (JsonSyntaxException e) {
                // Malformed JSON is reported with the DATA_DECRYPT_ERROR state too, so callers
                // cannot tell bad JSON from failed decryption. Other runtime exceptions from the
                // parsers are not caught here.
                e.printStackTrace();

                callBack.onFailure(request, new BaseErrorResponseEntity(
                        WeLianState.DATA_DECRYPT_ERROR.state(), WeLianState.DATA_DECRYPT_ERROR
                        .getMessage()));
                return;
            }

            if (result != null) {
                // The state field of the parsed envelope decides the outcome. Only SUCCESS reaches
                // onSuccess.
                switch (WeLianState.valueOf(result.getState())) {
                    case SUCCESS:
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_cache", System.currentTimeMillis() + "");
                        }
                        // The cache is written only on SUCCESS, when caching is on and a path is
                        // set. It stores the decrypted JSON, not the raw response.
                        if (request.isCache() && !TextUtils.isEmpty(request.getCachePath())) {

                            saveToText(request.getCachePath(), json);

                        }
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_after", System.currentTimeMillis() + "");
                        }
                        if (callBack != null) {

                            callBack.onSuccess(request, result.getData());
                        }

                        // Returning here keeps a successful call from also reaching the onFailure
                        // below the switch.
                        return;
                    case NotLogin:
                        // A not-logged-in state broadcasts a logout event carrying the server's
                        // error text. It then still falls through to onFailure, so the caller
                        // hears about it as well.
                        EventBus.getDefault().post(
                                new LogoutEventBusEntity(StringUtils.getText(result.getErrorCode())));

                        break;
                    default:
                        break;
                }
                // Every non-SUCCESS state ends here, carrying the server's own state and error
                // code instead of a local message.
                callBack.onFailure(request, new BaseErrorResponseEntity(result.getState(),result.getErrorCode()));
            } else {

                if (callBack != null) {
                    callBack.onFailure(request, new BaseErrorResponseEntity(
                            WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR
                            .getMessage()));
                }
            }
        }
    }
    /** 返回接口的成功方法
     * @param responseString 数据源
     * @param request 网络请求体
     * @param callBack 网络请求回调接口
     */
    private void postSuccess1(final String responseString, final Request<?> request,
                              final OnNetResponseCallback callBack) {

        // An empty body is reported as SERVER_RETURN_NULL, as in postSuccess.
        if (TextUtils.isEmpty(responseString)) {

            callBack.onFailure(new BaseErrorResponseEntity(
                    WeLianState.SERVER_RETURN_NULL.state(), WeLianState.SERVER_RETURN_NULL.getMessage()));

        } else {

            String json = responseString;
            if (request.isDecode()) {
                if (request.isNeedLog()) {
                    LogUtil.setLogWithE("httplOG_解密前", System.currentTimeMillis() + "");
                }
                try {
                    // Decryption failure stops processing with DATA_DECRYPT_ERROR.
                    json = DesUtil.decrypt(responseString);
                } catch (Exception e1) {

                    callBack.onFailure(new BaseErrorResponseEntity(
                            WeLianState.DATA_DECRYPT_ERROR.state(), WeLianState.DATA_DECRYPT_ERROR
                            .getMessage()));
                    return;
                }

                if (request.isNeedLog()) {
                    LogUtil.setLogWithE("httplOG_解密后", System.currentTimeMillis() + "");
                }
            }

            LogUtil.setLogWithE("返回数据解码后:", request.getType() + ": " + json.toString());
            if (request.isNeedLog()) {
                LogUtil.setLogWithE("httplOG_返回数据解码后", System.currentTimeMillis() + "");
            }
            BaseHttpResultEntity<?> result = null;

            try {
                // Parser choice by back type matches postSuccess. An unmatched type leaves result
                // null and yields SERVER_RETURN_ERROR.
                switch (request.getBackType()) {
                    case BEAN:

                        result = JsonUtils.reloveJsonToBean(json, request.getClazz());
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_bean", System.currentTimeMillis() + "");
                        }
                        break;
                    case LIST:
                        result = JsonUtils.reloveJsonToListBean(json, request.getClazz());
                        break;
                    case MAP:
                        result = JsonUtils.reloveJsonToMap(json);
                        break;
                    case STRING:
                        result = JsonUtils.reloveJsonToString(json);
                        break;
                    case JSONELEMENT:
                        result = JsonUtils.reloveJsonToJsonElement(json);
                        break;

                    default:
                        break;
                }

            } catch (JsonSyntaxException e) {
                // JSON syntax errors are reported with the DATA_DECRYPT_ERROR state here too.
                e.printStackTrace();

                callBack.onFailure(new BaseErrorResponseEntity(
                        WeLianState.DATA_DECRYPT_ERROR.state(), WeLianState.DATA_DECRYPT_ERROR.getMessage()));
                return;
            }

            if (result != null) {
                switch (WeLianState.valueOf(result.getState())) {
                    case SUCCESS:
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_cache", System.currentTimeMillis() + "");
                        }
                        // Caching has the same rule as postSuccess: only on SUCCESS, only with
                        // isCache and a non-empty path.
                        if (request.isCache() && !TextUtils.isEmpty(request.getCachePath())) {

                            saveToText(request.getCachePath(), json);

                        }
                        if (request.isNeedLog()) {
                            LogUtil.setLogWithE("httplOG_after", System.currentTimeMillis() + "");
                        }
                        // onSuccess receives only the data part of the parsed envelope, not the
                        // envelope itself.
                        callBack.onSuccess(result.getData());
                        return;
                    case NotLogin:
                        // A logout event is posted, then onFailure still runs with the server's
                        // state and error code.
                        EventBus.getDefault().post(
                                new LogoutEventBusEntity(StringUtils.getText(result.getErrorCode())));

                        break;
                    default:
                        break;
                }
                callBack.onFailure(new BaseErrorResponseEntity(result.getState(),result.getErrorCode()));
            } else {

                // Reached when the back type matched no parser case and result stayed null.
                callBack.onFailure(new BaseErrorResponseEntity(
                        WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()));
            }
        }
    }

    /**
     * 以GET方式请求微信接口，成功时回调返回解码后的原始字符串
     */
    public void getWeiXinApi(String url, final LoadDataHandler callBack, final Request<?> request) {

        // The callback must be non-null here, since every branch calls it without a check. With no
        // connection it fails at once with NETWORK_INVALIDATE.
        if (!NetConnectUtil.isConnectingToInternet(context)) {

            callBack.onFailure(request, new BaseErrorResponseEntity(WeLianState.NETWORK_INVALIDATE
                    .state(), WeLianState.NETWORK_INVALIDATE.getMessage()));
        } else {
            LogUtil.setLogWithI("HttpApi请求参数:", request.toString());

            // 请求头
            List<Header> headers = new ArrayList<Header>();

            // The url is used as given, with no getAbsPathUrl, version or session parameters.
            // Empty RequestParams add no query string, and the handler runs on the main looper.
            client.get(context, url, headers.toArray(new Header[headers.size()]), new RequestParams(
                    new HashMap<String, String>()), new AsyncHttpResponseHandler(
                    context.getMainLooper()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    switch (statusCode) {
                        case HttpStatus.SC_OK:

                            final String responseString = new String(responseBody);
                            // An empty body gives SERVER_RETURN_NULL, and the break leaves the
                            // switch so onSuccess is skipped.
                            if (TextUtils.isEmpty(responseString)) {

                                callBack.onFailure(request, new BaseErrorResponseEntity(
                                        WeLianState.SERVER_RETURN_NULL.state(), WeLianState.SERVER_RETURN_NULL
                                        .getMessage()));
                                break;
                            }

                            String json = responseString;
                            if (request.isDecode()) {
                                try {
                                    // A decryption failure reports DATA_DECRYPT_ERROR, and the
                                    // break skips the success call below.
                                    json = DesUtil.decrypt(responseString);
                                } catch (Exception e) {

                                    callBack.onFailure(request, new BaseErrorResponseEntity(
                                            WeLianState.DATA_DECRYPT_ERROR.state(),
                                            WeLianState.DATA_DECRYPT_ERROR.getMessage()));
                                    break;
                                }
                            }

                            LogUtil.setLogWithE("返回数据解码后:", request.getType() + ": " + json.toString());
                            // The decoded string is passed as is: no envelope parsing, state check
                            // or caching, unlike the POST paths.
                            callBack.onSuccess(request, json);
                            break;
                        default:

                            // Any status other than 200 that reaches onSuccess is reported as
                            // SERVER_EXCEPTION.
                            callBack.onFailure(request, new BaseErrorResponseEntity(WeLianState.SERVER_EXCEPTION
                                    .state(), WeLianState.SERVER_EXCEPTION.getMessage()));
                            break;
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable throwable) {

                    // Transport failures map the same way as in the POST methods: a timeout gives
                    // SERVER_TIME_OUT, anything else gives DEFAULT.
                    if (throwable instanceof SocketTimeoutException) {

                        callBack.onFailure(request, new BaseErrorResponseEntity(WeLianState.SERVER_TIME_OUT
                                .state(), WeLianState.SERVER_TIME_OUT.getMessage()));

                    } else {

                        callBack.onFailure(request, new BaseErrorResponseEntity(WeLianState.DEFAULT.state(),
                                WeLianState.DEFAULT.getMessage()));
                    }

                }
            });

        }
    }

    /**
     * A non-empty test host stored in preferences replaces DEFAULT_URL as the base. An empty path
     * is replaced by DEFALUT_ABS_PATH. Example: no test host and an empty url give DEFAULT_URL +
     * "/server/index"; test host H and url "/x" give H + "/x".
     */
    public static String getAbsPathUrl(String url) {
        // Static, but it still needs MyApplication's instance and its preferences to be available
        // when called.
        String absPathUrl = MyApplication.getInstance().getPreferenceUtils().getTestHost();

        if (TextUtils.isEmpty(absPathUrl)) {

            if (StringUtils.isEmpty(url)) {

                return DEFAULT_URL + DEFALUT_ABS_PATH;
            } else {

                return DEFAULT_URL + url;
            }
        } else {

            if (StringUtils.isEmpty(url)) {

                return absPathUrl + DEFALUT_ABS_PATH;
            } else {

                return absPathUrl + url;
            }
        }
    }

    /**
     * 获取Retrofit请求的url前缀，包含host,port,protocol
     */
    public static String getAbsPathUrlForRetrofit() {
        // Returns only the base (protocol, host, port) with no path. A stored test host again
        // takes priority over DEFAULT_URL.
        String absPathUrl = MyApplication.getInstance().getPreferenceUtils().getTestHost();
        if (TextUtils.isEmpty(absPathUrl)) {
            absPathUrl = DEFAULT_URL;
        }
        return absPathUrl;
    }

    /**
     * Each call starts a new thread and returns at once, so the caller is never told whether the
     * write succeeded. The file at cachePath is overwritten, not appended.
     */
    public static void saveToText(final String cachePath, final String content) {
        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();
                InputStream in = null;
                FileOutputStream fileOutputStream = null;
                try {
                    in = new ByteArrayInputStream(content.getBytes());

                    fileOutputStream = new FileOutputStream(cachePath);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the in-memory
                    // stream.
                    byte[] buffer = new byte[1024];
                    int iRead = 0;
                    while ((iRead = in.read(buffer)) != -1) {

                        fileOutputStream.write(buffer, 0, iRead);
                    }
                } catch (IOException e) {
                    // IO errors are only printed; the cache file may be missing or partly written
                    // afterwards.
                    e.printStackTrace();
                } finally {

                    // Flushes and closes the file in finally, so the file is released even after a
                    // failed write.
                    if (fileOutputStream != null) {

                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        };
        thread.start();
    }
}
