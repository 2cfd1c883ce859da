/*
 * Turns an API request into a JSONNetSource load and returns the parsed result to a
 * BaseDataManagerUICallBack on the main thread. requestSync instead returns the result straight to
 * the caller. Every id comes from one static counter shared by all instances, so ids rise across
 * the whole process, not per model. The overloads that take no AbstractCallback fall back to
 * BaseNetModelCallback, which parses into ApiResponse2. deliverResult skips the network and posts
 * a ready result through the same listener interface.
 */
package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.NetResultListener;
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
     * Shared by all instances and created once in the static initialiser, so nextRequestId always
     * finds it non-null.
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
     * Creates the counter only while it is null, so a second call keeps the current count.
     */
    static void __clinit__() {
        if (counter == null) {
            counter = new AtomicInteger(0);
        }
    }

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * ApiResponse2 的默认解析
     */
    private AbstractCallback<ApiResponse2> newDefaultCallback() {
        return new BaseNetModelCallback(this);
    }

    /**
     * 不经网络，把已有的结果按网络回调的方式在主线程交给 listener
     *
     * @return 本次请求的序号
     */
    public <T extends ResponseInfo> int deliverResult(int code, T info, ResponseListener<T> listener) {
        int requestId = nextRequestId();
        // The task is queued and not run inline, so the caller has the id before the listener sees
        // the result.
        mainHandler.post(new BaseNetModelLoadTask(this, listener, requestId, code, info));
        return requestId;
    }

    public <DATA extends ParsedResponse> int request(String url, AbstractCallback<DATA> cache,
            BaseDataManagerUICallBack<DATA> callback) {
        return requestWithParams(url, null, cache, callback);
    }

    public int request(String url, BaseDataManagerUICallBack<ApiResponse2> callback) {
        return requestWithParams(url, null, newDefaultCallback(), callback);
    }

    /**
     * 异步请求接口，结果在主线程交给 callback
     *
     * @param cache 按其声明的类型解析响应
     * @return 本次请求的序号
     */
    public <DATA extends ParsedResponse, REQ extends BaseRequest> int requestWithParams(String url, REQ params,
            AbstractCallback<DATA> cache, final BaseDataManagerUICallBack<DATA> callback) {
        // Taken before loading so the listener closure can report the same id the caller receives.
        final int requestId = nextRequestId();
        JSONNetSource<DATA, REQ> source = new JSONNetSource<DATA, REQ>();
        source.prepare(url, params, cache);
        source.setListener(new NetResultListener<DATA>() {
            @Override
            public void onResult(int serialNumber, final int code, final Object requestInfo, final DATA response) {
                // The request still runs with a null callback; its result is just dropped.
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // message is always 0 here. requestInfo reaches the callback only when it
                        // is a ResponseInfo, otherwise null.
                        callback.onResponseArrived(requestId, code, 0, (ResponseInfo) response,
                                requestInfo instanceof ResponseInfo ? (ResponseInfo) requestInfo : null);
                    }
                });
            }
        });
        source.load(false);
        return requestId;
    }

    public <REQ extends BaseRequest> int requestWithParams(String url, REQ params, BaseDataManagerUICallBack<ApiResponse2> callback) {
        return requestWithParams(url, params, newDefaultCallback(), callback);
    }

    /**
     * 在当前线程请求接口并返回解析结果，失败时返回 null
     */
    public <DATA extends ParsedResponse, REQ extends BaseRequest> DATA requestSync(String url, REQ params,
            AbstractCallback<DATA> cache) {
        // One-slot array so the anonymous listener can hand back a value. It stays null if the
        // listener has not run by the time load returns, and null is then returned.
        final Object[] result = new Object[1];
        JSONNetSource<DATA, REQ> source = new JSONNetSource<DATA, REQ>();
        source.prepare(url, params, cache);
        source.setListener(new NetResultListener<DATA>() {
            @Override
            public void onResult(int serialNumber, int code, Object requestInfo, DATA response) {
                result[0] = response;
            }
        });
        source.load(true);
        return (DATA) result[0];
    }

    /**
     * 下一个请求序号
     */
    protected int nextRequestId() {
        // Pre-incremented, so the first id is 1, the next 2, and so on.
        return counter.incrementAndGet();
    }
}
