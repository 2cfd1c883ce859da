package org.jalvedex.selfui.datasource.net.base;

import com.common.bean.ResponseInfo;

/**
 * 回调中传回的请求信息：数据是否来自缓存
 */
public class CachedResponseInfo extends ResponseInfo {
    /**
     * 回调的数据是否来自缓存
     */
    public transient Boolean fromCache;
}
