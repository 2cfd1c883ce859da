/*
 * Runs one network request and turns its outcome into a single listener call carrying a result
 * code. load checks connectivity, builds a NetTask from either the subclass's buildRequest object
 * or the raw url, params and body fields, and runs it on the calling thread or on the shared
 * NetSourceThreadPool. NetTask calls back into onResponse or onError, which decode and parse the
 * reply through parseResponse or map the failure to a code. Every outcome reaches the listener
 * tagged with this instance's serial number, so one listener can tell concurrent sources apart.
 */
package com.common.net;

import com.common.BaseApplication;
import com.common.bean.ClientInfo;
import com.common.net.exception.HttpProtocolException;
import com.common.net.exception.MalformedUrlException;
import com.common.net.exception.NetError;
import com.common.net.exception.NetServerException;
import com.common.net.exception.ParseException;
import com.common.net.exception.RequestException;
import com.common.net.request.ApiRequest;
import com.common.util.Base64;
import com.common.util.DesUtil;
import com.common.util.LogUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractNetSource<T extends ParsedResponse, V extends RequestParams> implements NetTask.ResponseCallback {
    private static NetSourceThreadPool threadPool;
    /**
     * Shared by all subclasses; the AtomicInteger keeps serial numbers unique even when instances
     * are created on several threads.
     */
    private static AtomicInteger idCounter;
    protected String url;
    protected HashMap<String, String> params;
    protected byte[] body;
    private int serialNumber;
    private NetResultListener<T> listener = null;
    protected boolean fromCache = false;
    /**
     * Holds the loadSync flag of the most recent load call, so a server-requested reload repeats
     * in the same synchronous or pooled mode.
     */
    private boolean autoRetry;

    static {
        if (idCounter == null) {
            // The field is always null when the static block runs, so serial numbers start at 10.
            idCounter = new AtomicInteger(10);
        }
    }

    {
        serialNumber = idCounter.getAndIncrement();
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    @Override
    public final void onResponse(byte[] data) {
        T parsedResp = null;
        try {
            // No parsed body is passed and the data is not decoded on this path.
            if (fromCache) {
                if (listener != null) {
                    // 1000: 来自缓存
                    listener.onResult(serialNumber, 1000, this.buildRequest() != null ? this.buildRequest().getRequestInfo() : null, null);
                }
                return;
            } else {
                try {
                    // The reply is read as Base64 text, then passed to DesUtil.decrypt with
                    // DesUtil.defaultKey; any exception in this block, including the ApiRequest
                    // casts in the debug log, becomes a ParseException reported with code 800004.
                    byte[] deData = DesUtil.decrypt(Base64.decode(new String(data)), DesUtil.defaultKey.getBytes());
                    if (BaseApplication.debugMode) {
                        LogUtil.e("AbstractNetSource", "api:" + ((ApiRequest) this.buildRequest()).getApi() +
                                "\nreq:" + new String(((ApiRequest) this.buildRequest()).getBody()) +
                                "\nresponse decode:" + new String(deData));
                    }
                    parsedResp = parseResponse(deData);
                } catch (Exception e) {
                    LogUtil.e("AbstractNetSource", e);
                    throw new ParseException();
                }
                if (listener != null) {
                    // A null parse result is reported through onError rather than
                    // reportParseError.
                    if (parsedResp == null) {
                        onError(new ParseException());//parse error
                    } else if (parsedResp.code == 800003) {
                        // 服务端要求重新请求
                        this.load(autoRetry);
                    } else {
                        listener.onResult(serialNumber, parsedResp.code, this.buildRequest() == null ? null : this.buildRequest().getRequestInfo(), parsedResp);
                    }
                }
            }
        } catch (ParseException exp) {
            LogUtil.e("AbstractNetSource",exp);
            this.reportParseError();
        } catch (Exception exp) {
            LogUtil.e("AbstractNetSource",exp);
            // Exceptions thrown by the listener itself also land here and cause a second listener
            // call as a request error.
            onError(new RequestException(exp));//request error
        }
    }

    @Override
    public final void onError(NetError error) {
        // 将错误类型映射为错误码
        if (listener != null) {
            int code = 810000;
            if (error instanceof HttpProtocolException || error instanceof MalformedUrlException) {
                code = 800002;
            } else if (error instanceof NetServerException) {
                code = 800006;
            }
            listener.onResult(serialNumber, code, this.buildRequest() == null ? null : this.buildRequest().getRequestInfo(), null);
        }
    }

    public final void reportParseError() {
        if (listener != null) {
            listener.onResult(serialNumber, 800004, this.buildRequest() == null ? null : this.buildRequest().getRequestInfo(), null);
        }
    }

    public void setListener(NetResultListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Without network the listener gets 800000 at once and no task is created; autoRetry is left
     * unchanged on that path.
     */
    public final void load(boolean loadSync) {
        if (!ClientInfo.hasNetwork()) {
            if (listener != null) {
                // 800000: 无网络
                listener.onResult(serialNumber, 800000, this.buildRequest() == null ? null : this.buildRequest().getRequestInfo(), null);
            }
            return;
        }
        autoRetry = loadSync;
        NetTask task;
        V req = this.buildRequest();
        if (req != null) {
            // A non-null request object takes precedence; the url, params and body fields are used
            // only when buildRequest returns null.
            task = new NetTask(this, req, fromCache);
        } else {
            task = new NetTask(this, url, params, body, fromCache);
        }
        // getNetClient is called once per load, so an override can supply a differently configured
        // client each time.
        task.setNetClient(getNetClient());
        if (loadSync) {
            // Synchronous mode runs the task on the caller's thread instead of the pool.
            task.run();
        } else {
            threadPool = NetSourceThreadPool.getInstance();
            threadPool.execute(task);
        }
    }

    /**
     * 执行请求的客户端
     */
    protected NetClient getNetClient() {
        return new NetClient();
    }

    protected abstract T parseResponse(byte[] data);

    protected abstract V buildRequest();
}
