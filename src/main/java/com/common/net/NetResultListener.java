package com.common.net;

/**
 * 网络数据源的结果监听
 */
public interface NetResultListener<T extends ParsedResponse> {

    /**
     * @param serialNumber 请求序号
     * @param code         返回码：1000 成功，800000 无网络，800002 协议错误，800004 解析错误，800006 服务器错误，810000 请求错误
     * @param requestInfo  请求信息
     * @param response     解析后的响应，出错时为 null
     */
    void onResult(int serialNumber, int code, Object requestInfo, T response);
}
