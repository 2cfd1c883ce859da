package org.jalvedex.selfui.datasource.net.base;

/**
 * 接口请求参数的基类，回调中作为 request 传回
 */
public class BaseRequest extends CachedResponseInfo {
    /**
     * 1: 先取缓存再请求
     */
    public transient int cacheType;
    /**
     * 缓存有效时长
     */
    public transient int cacheDuration;
}
