package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.util.AbstractCallback;

import java.util.concurrent.atomic.AtomicInteger;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * Net层封装基类
 *
 */
public class BaseNetModel {
    /**
     * Created in __clinit__ right after hot-fix registration. The null guard means a repeated call
     * keeps the existing count.
     */
    private static AtomicInteger counter;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{1512, 1513, 1514, 1515, 1516, 1517, 1518, 1519});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Safe to call more than once, because an existing counter is kept.
     */
    static void __clinit__() {
        if (counter == null) {
            counter = new AtomicInteger(0);
        }
    }

    private native AbstractCallback<ApiResponse2> a();

    public native <T extends ResponseInfo> int a(int code, T info, ResponseListener<T> listener);

    public native <DATA extends ParsedResponse> int a(String url, AbstractCallback<DATA> cache,
            BaseDataManagerUICallBack<DATA> callback);

    public native int a(String url, BaseDataManagerUICallBack<ApiResponse2> callback);

    public native <DATA extends ParsedResponse, REQ extends BaseRequest> int a(String url, REQ params,
            AbstractCallback<DATA> cache, BaseDataManagerUICallBack<DATA> callback);

    public native <REQ extends BaseRequest> int a(String url, REQ params, BaseDataManagerUICallBack<ApiResponse2> callback);

    /**
     * Unlike the other overloads, this one returns DATA itself, not an int.
     */
    public native <DATA extends ParsedResponse, REQ extends BaseRequest> DATA a(String url, REQ params,
            AbstractCallback<DATA> cache);

    protected native int b();
}
