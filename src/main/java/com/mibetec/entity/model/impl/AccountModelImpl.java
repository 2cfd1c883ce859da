/*
 * Account operations for a client app, each done as one network call. Every method gets a typed
 * Request from a PersonCenterApi static factory and passes it to HttpApi.getInstance().post2 with
 * its own SupportedType code and the flag true. It then relays the outcome through an anonymous
 * LoadDataHandler to the caller's OnNetResponseCallback. The class holds no fields, so calls share
 * no state here and need no order. Results reach the caller only through the callback, never
 * through a return value.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * Each method builds a request with ApiRequests, sends it through the shared RequestManager under
 * its SupportedType path, and forwards the result to the caller's callback unchanged.
 */
public class AccountModelImpl implements IAccountModel{

    /**
     * 取当前用户详细信息
     *
     * @param responseCallback 回调接口
     */
    @Override
    public void findUserDetailInfo(final OnNetResponseCallback responseCallback) {
        // If the factory returns null, nothing is sent and responseCallback is never invoked, so a
        // caller waiting on it gets no answer.
        Request<UserInfo> request = PersonCenterApi.findUserDetailInfo();
        if (request != null) {
            // The SupportedType path tags the send, so each method must keep its own code; a copied
            // call left with the wrong code would be sent under another action.
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_FINDUSERDETAILINFO.type, new LoadDataHandler() {
                // The handler's own request parameter shadows the outer request, and neither copy
                // is read. Only the response or error moves on.
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    // The response is passed on as a plain Object with no cast or check here, so
                    // the caller must know the runtime type it expects.
                    responseCallback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    // The error entity goes to the caller as HttpApi produced it. This class does
                    // not wrap or log it.
                    responseCallback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 注册新用户
     */
    @Override
    public void registry(String email, String password, String mobile, String code, String zb_name_pinyin, final OnNetResponseCallback responseCallback) {
        // All five values go to the factory in the order they are declared, with no checks here.
        // Any validation, or the choice to return null, belongs to PersonCenterApi.registry.
        Request<String> request = PersonCenterApi.registry(email,password,mobile,code,zb_name_pinyin);
        if (request != null) {
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_REGISTRY.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    responseCallback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    responseCallback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 注册登录
     */
    @Override
    public void logon(String email, String password, String mobile, String code, final OnNetResponseCallback callback) {
        // Email and mobile are both forwarded even if only one is set. This method does not decide
        // which login path applies.
        Request<String> request = PersonCenterApi.logon(email,password,mobile,code);
        if (request != null) {
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_LOGON.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 微信登录-完善个人信息绑定手机验证
     */
    @Override
    public void confirmBindWxMobile(String mobile, final OnNetResponseCallback callback) {
        // Only the mobile number builds this request. A null result skips sending, and callback
        // stays silent.
        Request<String> request = PersonCenterApi.confirmBindWxMobile(mobile);
        if (request != null) {
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_CONFIRMBINDWXMOBILE.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 提交当前用户详细信息
     */
    @Override
    public void confirmUserDetailInfo(UserInfo userInfo, final OnNetResponseCallback callback) {
        Request<UserInfo> request = PersonCenterApi.confirmUserDetailInfo(userInfo);
        // This is the only method that reports a null request. It calls onFailure with a null
        // error entity, so callbacks used here must handle a null argument.
        if (request == null) {
            callback.onFailure(null);
        } else {
            // Posting happens only when the factory produced a request, so the callback fires
            // exactly once on this path, through the handler below.
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_CONFIRMUSERDETAILINFO.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 获取手机验证码
     */
    @Override
    public void getValidationCode(int type, String mobile, String checksum, final OnNetResponseCallback responseCallback) {
        // The int type and checksum are forwarded unchanged, with no range check. Their meaning is
        // left to the factory and the server.
        Request<String> request = PersonCenterApi.getValidationCode(type,mobile,checksum);
        if (request != null) {
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_GETCODE.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    responseCallback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    responseCallback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * callback is not declared final, but it is never reassigned. That makes it effectively final,
     * which lets the anonymous handler capture it (Java 8 and later).
     */
    @Override
    public void prepare(String session, OnNetResponseCallback callback) {
        // The session string is forwarded as given. A null request means prepare sends nothing and
        // never reports back.
        Request<String> request = PersonCenterApi.prepare(session);
        if (request != null) {
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_PREPARE.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    /**
     * 用户上线
     */
    @Override
    public void onlinesession(int isupdate, final OnNetResponseCallback callback) {
        // isupdate is passed through as an int with no checks. As in the other methods, a null
        // request ends the call silently.
        Request<String> request = PersonCenterApi.onlinesession(isupdate);
        if (request != null) {
            // The code used here is REGISTER_ONLINESESSION. Copying this block for a new operation
            // needs a new code as well as a new factory call.
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.REGISTER_ONLINESESSION.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object response) {
                    callback.onSuccess(response);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }
}
