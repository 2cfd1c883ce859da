/*
 * Sends three account-change requests to the server: change password, change mobile, and confirm
 * the mobile change. Each method builds its request with a PersonCenterApi factory and posts it
 * through the shared HttpApi singleton's post2, tagged with a SupportedType value. The caller's
 * OnNetResponseCallback is wrapped in a LoadDataHandler that drops the Request argument and passes
 * on only the result or the error. When a factory returns null, nothing is posted and the caller's
 * callback is never called.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ChangeMobileResult;
import com.mibetec.entity.model.IUserModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

public class UserModelImpl implements IUserModel {

    @Override
    public void chanagepassword(String password, String confirm, String old_password, final OnNetResponseCallback callback) {
        Request<String> apiRequest = PersonCenterApi.buildChangePasswordRequest(password, confirm, old_password);
        // A null request ends the method quietly, so callers must not rely on always getting
        // onSuccess or onFailure.
        if(null != apiRequest){
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.USER_CHANAGEPASSWORD.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> r, Object result) {
                    // The raw result object is passed on as is, and the caller decides how to cast
                    // it.
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }
    }

    @Override
    public void changemobile(String mobile, String code, final OnNetResponseCallback callback) {

        // Although the request is typed ChangeMobileResult, the handler still hands the result to
        // the callback as a plain Object.
        Request<ChangeMobileResult> apiRequest = PersonCenterApi.buildChangeMobileRequest(mobile, code);
        if(null != apiRequest){
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.USER_CHANGEMOBILE.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> r, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }
    }


    @Override
    public void confirmchangemobile(final OnNetResponseCallback callback) {
        // This request takes no arguments from the caller.
        Request<String> apiRequest = PersonCenterApi.buildConfirmChangeMobileRequest();
        if(null != apiRequest){
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.USER_CONFIRMCHANGEMOBILE.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> r, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> r, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, apiRequest, true);
        }

    }

}
