/*
 * Calls the WeChat OAuth web API directly. It can swap an authorization code for an access token,
 * fetch a user's profile with that token and an openid, or chain the two steps. Both calls go
 * through HttpApi.getWeiXinApi with a full URL built in place. The Request object comes from
 * PersonCenterApi and has decoding turned off. getWeChatPrivateInfoByCode parses the token reply
 * with Gson before it asks for the profile, and it reports a failure with a null error when the
 * reply can't be used.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import android.text.TextUtils;

import com.mibetec.entity.WechatTokenEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IWeChatModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WeChatModelImpl implements IWeChatModel {

    @Override
    public void getWeChatTokenByCode(String code, final OnNetResponseCallback callback) {

        // The code parameter is joined into the query string exactly as received.
        String baseUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" +
                "&code="+code+
                "&grant_type=authorization_code";
        Request<String> re = PersonCenterApi.getWeChatToken();
        // Decoding is switched off on this request, and the same is done for the user-info
        // request.
        re.setIsDecode(false);
        HttpApi.getInstance().getWeiXinApi(baseUrl, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object o) {
                callback.onSuccess(o);
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
                callback.onFailure(baseErrorResponseEntity);
            }
        }, re);
    }

    @Override
    public void getWeChatPrivateInfoByToken(String openID, String accessToken, final OnNetResponseCallback callback) {

        // The access token and openid are joined into the URL as received.
        String baseUrl = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token="+accessToken +
                "&openid="+openID;
        Request<String> re = PersonCenterApi.getWeChatUserInfoRequest();
        re.setIsDecode(false);
        HttpApi.getInstance().getWeiXinApi(baseUrl, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object o) {
                callback.onSuccess(o);
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
                callback.onFailure(baseErrorResponseEntity);
            }
        }, re);
    }

    @Override
    public void getWeChatPrivateInfoByCode(String code, final OnNetResponseCallback callback) {


        getWeChatTokenByCode(code, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The token reply is turned into text and parsed as JSON into a
                    // WechatTokenEntity.
                    WechatTokenEntity weChatEntity = new Gson().fromJson(result.toString(), WechatTokenEntity.class);
                    // Only the access token is checked for being non-empty; the openid is passed
                    // on without any check.
                    if(null != weChatEntity && !TextUtils.isEmpty(weChatEntity.getAccess_token())){

                        getWeChatPrivateInfoByToken(weChatEntity.getOpenid(), weChatEntity.getAccess_token(), new OnNetResponseCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onFailure(BaseErrorResponseEntity error) {
                                callback.onFailure(error);
                            }
                        });
                    }else {
                        // A missing or empty access token is reported as onFailure(null), so
                        // callers must accept a null error.
                        callback.onFailure(null);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onFailure(null);
                }

            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                // If the token step fails, its error is passed on and the profile is never
                // requested.
                callback.onFailure(error);
            }
        });
    }
}
