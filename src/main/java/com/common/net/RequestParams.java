/*
 * Base for request descriptions that holds the caller's requestInfo, which stays null with the
 * no-argument constructor.
 */
package com.common.net;

/**
 * 请求参数
 *
 * @param <K> 请求信息
 */
public abstract class RequestParams<K> {

    protected K requestInfo;

    public RequestParams() {
    }

    public RequestParams(K requestInfo) {
        this.requestInfo = requestInfo;
    }

    public K getRequestInfo() {
        return requestInfo;
    }
}
