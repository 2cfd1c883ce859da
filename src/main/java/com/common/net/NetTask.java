/*
 * Performs one network request as a Runnable and hands the raw bytes or the NetError to a
 * ResponseCallback. A task comes either from a RequestParams, which must be an ApiRequest
 * supplying address, headers and body, or from a URL, query map and body. run() sends the request
 * through NetClient.request, while a cache task skips the network entirely.
 */
package com.common.net;

import com.common.net.exception.NetError;
import com.common.net.exception.RequestException;
import com.common.net.request.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求：在线程池或当前线程中执行，结果交给 ResponseCallback
 */
public class NetTask implements Runnable {

    public interface ResponseCallback {
        void onResponse(byte[] data);

        void onError(NetError error);
    }

    private final ResponseCallback callback;
    private final RequestParams request;
    private final String url;
    private final HashMap<String, String> params;
    private final byte[] body;
    private final boolean fromCache;
    /**
     * Can be replaced through setNetClient before run(); passing null keeps the current client.
     */
    private NetClient netClient = new NetClient();

    public NetTask(ResponseCallback callback, RequestParams request, boolean fromCache) {
        this(callback, request, null, null, null, fromCache);
    }

    public NetTask(ResponseCallback callback, String url, HashMap<String, String> params, byte[] body, boolean fromCache) {
        this(callback, null, url, params, body, fromCache);
    }

    private NetTask(ResponseCallback callback, RequestParams request, String url, HashMap<String, String> params,
                    byte[] body, boolean fromCache) {
        this.callback = callback;
        this.request = request;
        this.url = url;
        this.params = params;
        this.body = body;
        this.fromCache = fromCache;
    }

    public void setNetClient(NetClient netClient) {
        if (netClient != null) {
            this.netClient = netClient;
        }
    }

    @Override
    public void run() {
        // 读缓存时不访问网络，由数据源自己取缓存
        if (fromCache) {
            // A cache task reports null data and never touches netClient.
            callback.onResponse(null);
            return;
        }
        try {
            byte[] data;
            if (request instanceof ApiRequest) {
                ApiRequest api = (ApiRequest) request;
                data = netClient.request(api.getApi(), api.getHeaders(), api.getBody());
            } else if (request != null) {
                // Other RequestParams types are rejected here; the RequestException reaches
                // onError through the catch below.
                throw new RequestException("request without api: " + request.getClass().getName());
            } else {
                // In the URL form, params become a query string and no headers are sent.
                data = netClient.request(withQuery(url, params), null, body);
            }
            callback.onResponse(data);
        } catch (NetError error) {
            callback.onError(error);
        }
    }

    private static String withQuery(String url, HashMap<String, String> params) throws RequestException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Uses '&' when the URL already has a query: "a?x=1" plus {y=2} gives "a?x=1&y=2".
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are percent-encoded as UTF-8, and a null value gives "k=".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new RequestException(e);
        }
        // Drops the '&' left after the last pair.
        return sb.substring(0, sb.length() - 1);
    }
}
