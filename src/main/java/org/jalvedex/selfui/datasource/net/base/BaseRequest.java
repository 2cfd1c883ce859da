package org.jalvedex.selfui.datasource.net.base;

import com.common.bean.ResponseInfo;

/**
 * 接口请求参数的基类，回调中作为 request 传回
 */
public class BaseRequest extends ResponseInfo {
    /**
     * 1: 先取缓存再请求
     */
    public transient int cacheType;
    /**
     * 缓存有效时长
     */
    public transient int cacheDuration;
    /**
     * 回调的数据是否来自缓存
     */
    public transient boolean fromCache;
}
