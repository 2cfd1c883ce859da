package org.jalvedex.selfui.datasource.net.base;

/**
 * 只有返回码和消息的响应
 */
public class BaseResponse extends SimpleResponse {
}
