// Stand-in for okhttputils (com.zhy.http.okhttp, not served): the callback of a request, called on
// the main thread.
package com.zhy.http.okhttp.callback;

public abstract class ResultCallback<T> {

    public abstract void onError(okhttp3.Request request, Exception e);

    public abstract void onResponse(T response);
}
