/*
 * Declares WeChat sign-in requests. One exchanges a code for an access token, one reads the user's
 * profile with that token and an openId, and one asks the server for the user by openId.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IWeChatModel {
    //从微信获取access_Token
    public void getWeChatTokenByCode(String code,OnNetResponseCallback responseCallback);
    //从微信获取用户信息
    public void getWeChatPrivateInfoByToken(String weChatAccessToken,String openId,OnNetResponseCallback responseCallback);
    //从服务器获取用户信息
    public void getWeChatPrivateInfoByCode(String openId,OnNetResponseCallback responseCallback);
    
}
