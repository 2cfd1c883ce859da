/*
 * Declares a single call whose result reaches the caller only through the OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IVerifyCodeModel {
    /**
     * 手机认证或者重新认证时发送验证码
     * @param mobile：手机号码
     * @param responseCallback：接口回调
     */
    public void getCodeToAuthOrRevisePhone(String mobile, OnNetResponseCallback responseCallback);
}
