/*
 * Contract for a session that holds a token of any type, reports a locale, and can be linked or
 * unlinked.
 */
package com.mibetec.welian.client.session;

import java.util.Locale;

public interface Session<T> {

    /**
     * 设置通讯标识
     */
    void setToken(T token);

    /**
     * 获取通讯标识
     */
    T getToken();

    /**
     * 获取语言
     */
    Locale getLocale();

    /**
     * 状态是否处于已经连接状态
     */
    boolean isLinked();

    /**
     * 解除连接
     */
    void unLinked();
}
