/*
 * Each subclass implements getData, usually narrowing Object to its own payload type.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.common.net.ParsedResponse;

/**
 * 带数据体的响应
 */
public abstract class ResponseBase extends ParsedResponse {
    public abstract Object getData();
}
