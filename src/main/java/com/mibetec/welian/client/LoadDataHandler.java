package com.mibetec.welian.client;

import com.mibetec.entity.base.BaseErrorResponseEntity;

/**
 * Handler for loading data
 */
public interface LoadDataHandler {

    /**
     * result is untyped; callers cast it according to the request's back type.
     */
    public <T> void onSuccess(Request<T> request, Object result);

    /**
     * The older handlers take the failure as code and message: by default the error is handed on
     * to that form.
     */
    public default <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        onFailure(request, error.getState(), error.getErrorMsg());
    }

    /** The older handlers' form of onFailure. */
    public default <T> void onFailure(Request<T> request, int errorCode, String message) {
    }

    /** Called before the request is sent. */
    public default <T> void onRequestStart(Request<T> request) {
    }

    public default <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
    }

}
