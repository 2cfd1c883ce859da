package com.common.net;

import com.common.bean.ResponseInfo;

/**
 * 数据返回监听
 */
public interface ResponseListener<T extends ResponseInfo> {

    /**
     * @param requestId 请求序号
     * @param code      返回码
     * @param message   消息
     * @param data      数据
     * @param request   请求信息
     */
    void onResponseArrived(int requestId, int code, int message, T data, ResponseInfo request);
}
