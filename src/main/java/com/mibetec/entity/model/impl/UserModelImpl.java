package com.mibetec.entity.model.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ChangeMobileResult;
import com.mibetec.entity.model.IUserModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ApiRequests;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

public class UserModelImpl implements IUserModel {

    @Override
    public void chanagepassword(String password, String confirm, String old_password, final ResponseCallback callback) {
        ApiRequest<String> apiRequest = ApiRequests.buildChangePasswordRequest(password, confirm, old_password);
        // A null request means nothing is sent and the callback is never called, so callers must
        // not wait on it.
        if(null != apiRequest){
            // Both outcomes pass straight through to the caller's callback; the request object
            // handed back is ignored.
            RequestManager.getInstance().sendRequest(ApiRequests.ApiAction.USER_CHANAGEPASSWORD.path, new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> r, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }
    }

    @Override
    public void changemobile(String mobile, String code, final ResponseCallback callback) {

        ApiRequest<ChangeMobileResult> apiRequest = ApiRequests.buildChangeMobileRequest(mobile, code);
        // When the builder returns null no request goes out and neither callback method runs.
        if(null != apiRequest){
            RequestManager.getInstance().sendRequest(ApiRequests.ApiAction.USER_CHANGEMOBILE.path, new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> r, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }
    }


    @Override
    public void confirmchangemobile(final ResponseCallback callback) {
        ApiRequest<String> apiRequest = ApiRequests.buildConfirmChangeMobileRequest();
        // Skipped silently on a null request, leaving the callback uncalled.
        if(null != apiRequest){
            RequestManager.getInstance().sendRequest(ApiRequests.ApiAction.USER_CONFIRMCHANGEMOBILE.path, new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> r, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }

    }

}
