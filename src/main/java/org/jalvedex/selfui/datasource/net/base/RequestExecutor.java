/*
 * execute hands the url, request, parse type and callback unchanged to the inherited
 * requestWithParams and returns whatever int that yields. This class adds only the REQ type bound.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.common.net.ParsedResponse;
import com.common.util.AbstractCallback;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 执行一次接口请求：响应按 type 解析后交给回调
 */
public class RequestExecutor<DATA extends ParsedResponse> extends BaseNetModel {

    public <REQ extends BaseRequest> int execute(String url, REQ request, AbstractCallback<DATA> type,
                                                 BaseDataManagerUICallBack<DATA> callback) {
        return requestWithParams(url, request, type, callback);
    }
}
