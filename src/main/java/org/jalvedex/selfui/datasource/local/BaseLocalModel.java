package org.jalvedex.selfui.datasource.local;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.threads.WorkThreadExecutor;

/**
 * Keeps the ResponseListener given at construction. Subclasses supply load, which builds a T from
 * the varargs params.
 */
public abstract class BaseLocalModel<T extends ParsedResponse, P> {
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
        WorkThreadExecutor.getInstance().execute(new BaseLocalModel$1(this, params));
    }

    static ResponseListener access$000(BaseLocalModel model) {
        return model.dataSource;
    }

    /**
     * Called with no arguments, params is an empty array, not null.
     */
    public abstract T load(P... params);
}
