package org.jalvedex.selfui.datasource.local;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;

/**
 * Stores the given array reference rather than a copy, so later changes to that array are visible
 * when it runs.
 */
class BaseLocalModel$1 implements Runnable {
    final BaseLocalModel this$0;
    final Object[] val$params;

    static {
        fixHelper.fixfunchotfix(new int[]{3684, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BaseLocalModel$1(BaseLocalModel baseLocalModel, Object[] objects) {
        this.this$0 = baseLocalModel;
        this.val$params = objects;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new BaseLocalModel$1$1(this, this$0.load(val$params)));
    }
}
