/*
 * Turns the base UI callback into a chain of hooks that a subclass can override, so it replaces
 * only the step it needs and the rest fall through to the defaults.
 */
package com.mibetec.welian.datasource.net;

import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 接口请求的回调。
 * <p>
 * 响应到达时先调用 {@link #onStart()}；成功（code 1000）时依次经过 interceptResult、onResponse、
 * onSuccess（子类覆盖其中任一个即可，返回 true 表示已处理、不再弹出提示）；失败时依次经过
 * interceptError、onError、onFailure、onFailed（返回 true 表示已处理、不再弹出默认提示），之后调用
 * {@link #onError()}；最后调用 {@link #onFinish()} 与 {@link #onRequestEnd()}。
 */
public class NetCallback<T extends ParsedResponse> extends BaseDataManagerUICallBack<T> {

    public NetCallback() {
        super(null);
    }

    @Override
    public void onResponseArrived(int requestId, int code, int message, ResponseInfo data, ResponseInfo request) {
        try {
            super.onResponseArrived(requestId, code, message, data, request);
            // onError() without arguments is a separate overload from onError(code, msg, request)
            // and takes no part in the failure chain.
            if (code != 1000) {
                onError();
            }
        } finally {
            // onFinish and onRequestEnd sit in finally, so they run even if the super call or
            // onError throws; onError() runs only after the super call returns normally.
            onFinish();
            onRequestEnd();
        }
    }

    @Override
    public void beforeHandle() {
        onStart();
    }

    @Override
    public boolean interceptSuccess(int requestId, int code, int message, T data, ResponseInfo request) {
        // Entry to the success chain: overriding interceptResult or onResponse without calling
        // super skips the later links, for example onSuccess.
        return interceptResult(requestId, code, message, data, request);
    }

    @Override
    public boolean interceptUnifiedError(int code, String msg, ResponseInfo request) {
        return interceptError(code, msg, request);
    }

    /** 响应到达、处理之前 */
    public void onStart() {
    }

    /** 响应处理之后（成功或失败） */
    public void onFinish() {
    }

    /** 响应处理之后（成功或失败），在 onFinish 之后 */
    public void onRequestEnd() {
    }

    /** 请求失败（code 不是 1000） */
    public void onError() {
    }

    public boolean interceptResult(int requestId, int code, int message, T data, ResponseInfo request) {
        return onResponse(requestId, code, message, data, request);
    }

    public boolean onResponse(int requestId, int code, int message, T data, ResponseInfo request) {
        return onSuccess(requestId, code, message, data, request);
    }

    public boolean onSuccess(int requestId, int code, int message, T data, ResponseInfo request) {
        // By default the response counts as handled, so nothing more is shown.
        return true;
    }

    public boolean interceptError(int code, String msg, ResponseInfo request) {
        return onError(code, msg, request);
    }

    public boolean onError(int code, String msg, ResponseInfo request) {
        return onFailure(code, msg, request);
    }

    public boolean onFailure(int code, String msg, ResponseInfo request) {
        return onFailed(code, msg, request);
    }

    public boolean onFailed(int code, String msg, ResponseInfo request) {
        // By default the failure counts as not handled, so the base class may show its own
        // message.
        return false;
    }
}
