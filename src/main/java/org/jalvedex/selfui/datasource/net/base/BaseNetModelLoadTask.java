/*
 * Runnable that BaseNetModel.deliverResult posts to the main thread to hand an existing result to
 * a listener without any network call.
 */
package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.ResponseListener;

class BaseNetModelLoadTask implements Runnable {
    final BaseNetModel model;
    final ResponseListener listener;
    final int requestId;
    final int code;
    final ResponseInfo info;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4340, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BaseNetModelLoadTask(BaseNetModel model, ResponseListener listener, int requestId, int code, ResponseInfo info) {
        this.model = model;
        this.listener = listener;
        this.requestId = requestId;
        this.code = code;
        this.info = info;
    }

    @Override
    public void run() {
        // With a null listener the task does nothing, though the request id has already been used.
        if (listener != null) {
            // message is 0 and the request argument null, since deliverResult has no request to
            // pass.
            listener.onResponseArrived(requestId, code, 0, info, null);
        }
    }
}
