/*
 * send chooses the URL and posts the body through HttpUtil.loadData. It calls exactly one of the
 * callback's methods before returning: onFailure when uploads are off, the body is null or the
 * request throws; otherwise onSuccess.
 */
package com.common.customanalyze;

import com.common.Constants;
import com.common.parser.ResponseParser;
import com.common.util.HttpUtil;
import com.common.util.LogUtil;
import com.google.gson.JsonObject;

import java.io.InputStream;

/**
 * 把统计数据以 JSON POST 到统计服务；上传关闭（UmsConstants.uploadEnabled）或出错时回调 onFailure
 */
class RequestSender<T> {

    /** 统计服务的地址，为 null 时用 Constants.serviceHost 下的 /clientdata */
    static String serverUrl = null;

    interface RequestCallback {
        void onFailure();

        void onSuccess();
    }

    static String defaultUrl() {
        // Read on each send, so setting serverUrl redirects later uploads.
        return serverUrl != null ? serverUrl : Constants.serviceHost + "/clientdata";
    }

    void send(JsonObject body, RequestCallback callback, String url) {
        // With uploads off, callers take their failure path; ShareUploader's keeps the data
        // locally.
        if (!UmsConstants.uploadEnabled || body == null) {
            callback.onFailure();
            return;
        }
        try {
            // The first argument is true, so the body is posted as UTF-8 JSON; a null url falls
            // back to defaultUrl.
            HttpUtil.loadData(true, url != null ? url : defaultUrl(), null, body.toString().getBytes("UTF-8"),
                    "application/json", new ResponseParser<Object>() {
                        @Override
                        public Object parse(InputStream stream) {
                            // The response body is not read; any answer that gets here counts as
                            // success.
                            return Boolean.TRUE;
                        }
                    }, false);
            callback.onSuccess();
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
            callback.onFailure();
        }
    }
}
