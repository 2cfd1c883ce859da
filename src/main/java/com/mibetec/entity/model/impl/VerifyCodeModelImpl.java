package com.mibetec.entity.model.impl;

import com.mibetec.entity.model.IVerifyCodeModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModelImpl implements IVerifyCodeModel{
    @Override
    public void getCodeToAuthOrRevisePhone(String phoneNum, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        // Path and map response type must match the call below, which sends to the same path.
        ApiRequest<Map<String, String>> request = new ApiRequest<>("/user/mobilecode", map, null, (ApiRequest.ResponseType.MAP));
        RequestManager.getInstance().sendCallbackRequest("/user/mobilecode", callback, request, true);
    }
}
