package org.jalvedex.selfui.datasource.local;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;

/**
 * Runnable that holds one response and its enclosing BaseLocalModel$1 task. Both are fixed at
 * construction, so run sees exactly those references.
 */
class BaseLocalModel$1$1 implements Runnable {
    final BaseLocalModel$1 this$1;
    final ParsedResponse val$response;

    static {
        fixHelper.fixfunchotfix(new int[]{5215, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BaseLocalModel$1$1(BaseLocalModel$1 task, ParsedResponse parsedResponse) {
        this.this$1 = task;
        this.val$response = parsedResponse;
    }

    /**
     * A null result is reported as a parse error (800004), anything else as success (1000).
     */
    @Override
    public void run() {
        ResponseListener listener = BaseLocalModel.access$000(this$1.this$0);
        if (listener != null) {
            listener.a(0, val$response == null ? 800004 : 1000, 0, val$response, null);
        }
    }
}
