package org.jalvedex.selfui.datasource.net.base;

/**
 * 数据体为单个对象的响应
 */
public class JsonResult<T> extends ApiResponse<T> {
}
