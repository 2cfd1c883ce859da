/*
 * Requests an upload credential with no parameters and passes the raw response straight to a
 * listener, bypassing the base callback's own handling.
 */
package com.mibetec.welian.datasource.net;

import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.BaseNetModel;

/**
 * 向服务端取文件上传用的临时凭证，结果交给 listener
 */
public class TokenRefresher extends BaseNetModel {

    private final ResponseListener<ParsedResponse> listener;

    public TokenRefresher(ResponseListener<ParsedResponse> listener) {
        this.listener = listener;
    }

    /**
     * 发出请求，返回请求的 id（与 listener 收到的 id 相同）
     */
    public int fetchToken() {
        return request("/oss/token", new BaseDataManagerUICallBack<ApiResponse2>(null) {
            @Override
            public void onResponseArrived(int requestId, int code, int message, ResponseInfo data, ResponseInfo request) {
                // With a null listener the response is dropped.
                if (listener != null) {
                    listener.onResponseArrived(requestId, code, message, (ParsedResponse) data, request);
                }
            }
        });
    }
}
