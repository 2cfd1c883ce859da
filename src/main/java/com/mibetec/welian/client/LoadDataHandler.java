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

    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error);

}
