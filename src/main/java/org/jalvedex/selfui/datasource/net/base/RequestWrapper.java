/*
 * Subclasses override getApiUrl and getHeaderMap. getApi and getHeaders only forward to them,
 * while getBody serializes the wrapped requestInfo.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.common.net.request.ApiRequest;
import com.common.util.JSONUtil;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 把 BaseRequest 包装成接口请求：地址由 getApiUrl() 给出，请求头由 getHeaderMap() 给出，请求体是参数的 JSON
 */
public class RequestWrapper extends ApiRequest<BaseRequest> {

    public RequestWrapper(BaseRequest request) {
        super(request);
    }

    /**
     * 请求头
     */
    public HashMap<String, String> getHeaderMap() {
        return null;
    }

    /**
     * 接口地址
     */
    public String getApiUrl() {
        return null;
    }

    @Override
    public String getApi() {
        return getApiUrl();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return getHeaderMap();
    }

    @Override
    public byte[] getBody() {
        // A null requestInfo sends "{}". Either way the JSON text is encoded as UTF-8 bytes,
        // whatever the platform's default charset.
        String json = requestInfo == null ? "{}" : JSONUtil.obj2Json(requestInfo);
        return json.getBytes(Charset.forName("UTF-8"));
    }
}
