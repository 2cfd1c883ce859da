/*
 * Runs a subclass's load on a worker thread and reports its result to a ResponseListener on the
 * main thread. b hands a BackgroundLoad to WorkThreadExecutor; its run calls load with the
 * caller's params and posts a ResultDelivery to a Handler on the main Looper. ResultDelivery
 * fetches the listener through getDataSource and picks the status from whether the result is null.
 */
package org.jalvedex.selfui.datasource.local;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.threads.WorkThreadExecutor;

public abstract class BaseLocalModel<T extends ParsedResponse, P> {
    /**
     * May be null; delivery then skips the callback.
     */
    private ResponseListener<T> dataSource;

    static {
        fixHelper.fixfunchotfix(new int[]{4962, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BaseLocalModel(ResponseListener<T> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 在后台线程执行 load，结果在主线程交给 ResponseListener
     */
    public void b(P... params) {
        // Returns at once, and load runs later on a worker thread, so load must not touch views;
        // the params array is passed through unchanged.
        WorkThreadExecutor.getInstance().execute(new BackgroundLoad(this, params));
    }

    /**
     * Static accessor that lets the static nested classes read the private listener.
     */
    static ResponseListener getDataSource(BaseLocalModel model) {
        return model.dataSource;
    }

    /**
     * Runs on a worker thread; returning null makes the listener receive the failure status.
     */
    public abstract T load(P... params);

    static class BackgroundLoad implements Runnable {
        final BaseLocalModel model;
        final Object[] params;

        static {
            fixHelper.fixfunchotfix(new int[]{3684, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BackgroundLoad(BaseLocalModel baseLocalModel, Object[] objects) {
            this.model = baseLocalModel;
            this.params = objects;
        }

        @Override
        public void run() {
            // load runs here on the worker thread; if it throws, nothing is posted and the
            // listener is never called.
            new Handler(Looper.getMainLooper()).post(new ResultDelivery(this, model.load(params)));
        }
    }

    /**
     * Runnable that holds one response and its enclosing BackgroundLoad task. Both are fixed at
     * construction, so run sees exactly those references.
     */
    static class ResultDelivery implements Runnable {
        final BackgroundLoad task;
        final ParsedResponse response;

        static {
            fixHelper.fixfunchotfix(new int[]{5215, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ResultDelivery(BackgroundLoad task, ParsedResponse parsedResponse) {
            this.task = task;
            this.response = parsedResponse;
        }

        /**
         * A null result is reported as a parse error (800004), anything else as success (1000).
         */
        @Override
        public void run() {
            // The listener is read at delivery time, on the main thread.
            ResponseListener listener = BaseLocalModel.getDataSource(task.model);
            if (listener != null) {
                // The remaining arguments are fixed at 0, 0 and null, and the response is passed
                // even when it is null.
                listener.onResponseArrived(0, response == null ? 800004 : 1000, 0, response, null);
            }
        }
    }
}
