package org.jalvedex.selfui.datasource.net.base;

/**
 * 数据体为列表的响应
 */
public class ListApiResponse<T> extends DataResult<T> {
}
