/*
 * Asks the server to send a verification code to a phone number by posting the number under the
 * key "mobile" to /user/mobilecode.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.entity.model.IVerifyCodeModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModelImpl implements IVerifyCodeModel{
    @Override
    public void getCodeToAuthOrRevisePhone(String phoneNum, OnNetResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNum);
        // The request asks for a MAP response, and its path matches the path given to post3.
        Request<Map<String, String>> request = new Request<>("/user/mobilecode", map, null, (Request.BackType.MAP));
        // The caller's callback goes straight to post3, with no wrapping handler.
        HttpApi.getInstance().post3("/user/mobilecode", callback, request, true);
    }
}
