/*
 * Callback through which a data source reports the start, result, failure and progress of a load.
 */
package com.mibetec.refresh.helper;

public interface ILoadData<T> {

    void onRequestStart();

    void onSuccess(T object);

    void onFailure(int errorNo, String message);

    void onProgress(int bytesWritten, int totalSize);
}
