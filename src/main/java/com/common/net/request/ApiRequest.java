/*
 * A request whose subclasses supply the address and body that NetTask sends; it sends no headers
 * unless a subclass adds them.
 */
package com.common.net.request;

import com.common.net.RequestParams;

import java.util.HashMap;

/**
 * 接口请求：接口地址、请求头和请求体
 */
public abstract class ApiRequest<K> extends RequestParams<K> {

    public ApiRequest() {
    }

    public ApiRequest(K requestInfo) {
        super(requestInfo);
    }

    /**
     * 接口地址：完整的 URL，或者拼在 Constants.serviceHost 之后的路径
     */
    public abstract String getApi();

    /**
     * 请求体，为 null 时发 GET 请求
     */
    public abstract byte[] getBody();

    /**
     * Returns null by default, so NetTask sends no extra headers unless a subclass overrides this.
     */
    public HashMap<String, String> getHeaders() {
        return null;
    }
}
