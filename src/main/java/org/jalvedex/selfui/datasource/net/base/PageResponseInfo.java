/*
 * All three fields are transient, so Gson's default settings leave them out.
 */
package org.jalvedex.selfui.datasource.net.base;

/**
 * 分页请求：请求的页码，以及服务端是否已无更多
 */
public class PageResponseInfo extends BaseRequest {
    public transient int pageIndex;
    public transient int pageSize;
    public transient Boolean isEnd;
}
