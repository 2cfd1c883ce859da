/*
 * Outcome of a request. OnRequestCallback.onRequest receives it together with the server type.
 */
package com.mibetec.enums;

public enum ResultType {

    /**
     * 失败：包括（返回数据()为空，请求服务器失败等 ）
     */
    Failure,

    /**
     * 成功
     */
    Success,

    /**
     * 客户端没有联网
     */
    InternetUnconnected
}
