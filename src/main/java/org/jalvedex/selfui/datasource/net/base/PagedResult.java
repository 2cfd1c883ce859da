package org.jalvedex.selfui.datasource.net.base;

/**
 * 分页列表的响应
 */
public abstract class PagedResult extends ResponseBase {
}
