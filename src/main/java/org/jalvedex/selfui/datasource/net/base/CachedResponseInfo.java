package org.jalvedex.selfui.datasource.net.base;

/**
 * 回调的数据来自缓存时传回的请求
 */
public class CachedResponseInfo extends BaseRequest {
    public CachedResponseInfo() {
        fromCache = true;
    }
}
