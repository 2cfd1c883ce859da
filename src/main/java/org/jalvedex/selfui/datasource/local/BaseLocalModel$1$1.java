package org.jalvedex.selfui.datasource.local;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.ParsedResponse;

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

    @Override
    public native void run();
}
