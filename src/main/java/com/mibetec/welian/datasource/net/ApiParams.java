/*
 * Collects a request's parameters in insertion order next to the session id, and copies page and
 * size into the inherited paging fields as they are added.
 */
package com.mibetec.welian.datasource.net;

import com.common.util.JSONUtil;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.datasource.net.base.PageResponseInfo;

import java.util.LinkedHashMap;

/**
 * 接口请求的参数：登录后的 sessionid 与各接口的参数，请求体为
 * {"sessionid": "...", "params": {...}}；分页接口的 page 与 size 同时记作请求的页码与页大小
 */
public class ApiParams extends PageResponseInfo {

    @SerializedName("sessionid")
    public String sessionId;

    @SerializedName("params")
    public LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

    public ApiParams() {
        // The session id is read once, at construction, so a session id stored later is not seen
        // by this instance.
        sessionId = PreferenceUtils.getSessionId();
    }

    /**
     * 添加一个参数；值为 null 的参数不发送
     */
    public ApiParams put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
            // Only Integer values count: put("page", 2) sets pageIndex to 2, while a Long or
            // String page is still sent but leaves pageIndex alone.
            if (value instanceof Integer && "page".equals(key)) {
                pageIndex = (Integer) value;
            } else if (value instanceof Integer && "size".equals(key)) {
                pageSize = (Integer) value;
            }
        }
        return this;
    }

    /**
     * 参数的 JSON，用作缓存的 key
     */
    @Override
    public String toString() {
        return JSONUtil.obj2Json(params);
    }
}
