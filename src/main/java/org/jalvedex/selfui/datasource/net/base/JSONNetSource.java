/*
 * Network source that BaseNetModel fills through prepare and then loads. buildRequest wraps the
 * request in a JSONNetSourceRequest, which reads the URL and headers back from this source.
 * parseResponse decodes the body as UTF-8 JSON into the type the AbstractCallback carries. prepare
 * must run before load, since both of those methods read the fields it sets.
 */
package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.AbstractNetSource;
import com.common.net.NetClient;
import com.common.net.ParsedResponse;
import com.common.net.RequestParams;
import com.common.util.AbstractCallback;
import com.common.util.JSONUtil;

import java.nio.charset.Charset;

import java.util.HashMap;

/**
 * JSON默认数据源
 *
 * @param <K>
 * @param <T>
 */
public class JSONNetSource<T extends ParsedResponse, K extends BaseRequest> extends AbstractNetSource<T, RequestParams<K>> {
    private K request;
    private AbstractCallback<T> callback;

    private String url2;
    private HashMap<String, String> headers;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3689, 3690, 3691, 3692, 3693});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static accessors let JSONNetSourceRequest read the private fields of its source.
     */
    static String getUrl2(JSONNetSource source) {
        return source.url2;
    }

    static HashMap getHeaders(JSONNetSource source) {
        return source.headers;
    }

    public void prepare(String url, K request, AbstractCallback<T> callback) {
        prepare(url, request, callback, false, null);
    }

    /**
     * @param isCaching 只读缓存，不访问网络
     */
    public void prepare(String url, K request, AbstractCallback<T> callback, boolean isCaching, HashMap<String, String> headers) {
        // The URL is kept both in url2, which the request wrapper reads, and in the inherited url.
        this.url2 = url;
        this.url = url;
        this.request = request;
        this.callback = callback;
        // The short prepare passes false and null, so requests from BaseNetModel use the network
        // and carry no extra headers.
        this.fromCache = isCaching;
        this.headers = headers;
    }

    @Override
    protected RequestParams<K> buildRequest() {
        return (RequestParams) new JSONNetSourceRequest(this, request);
    }

    @Override
    protected T parseResponse(byte[] responseBody) {
        // A null body yields null rather than a parse attempt.
        if (responseBody == null) {
            return null;
        }
        // Decoding is fixed to UTF-8, whatever charset the response declares.
        return JSONUtil.json2Obj(new String(responseBody, Charset.forName("UTF-8")), callback);
    }

    @Override
    protected NetClient getNetClient() {
        // Each call builds a new client.
        return new NetClient();
    }
}
