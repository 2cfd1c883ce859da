package com.mibetec.entity.model.impl;

import com.mibetec.base.MyApplication;
import com.mibetec.entity.model.IRegisterLoginModel;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ApiRequests;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterLoginModel implements IRegisterLoginModel {
    @Override
    public void logoutRequest(ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        ApiRequest<String> request = new ApiRequest<>(ApiRequests.ApiAction.Logout.path, params, null, ApiRequest.ResponseType.STRING);
        RequestManager.getInstance().sendRequest(ApiRequests.ApiAction.Logout.path, callback, request, true);
    }

    @Override
    public void updateClientIdToServer(String clientId, final ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientid", clientId);
        params.put("platform", "android");
        params.put("version", DeviceUtils.getVersionName(MyApplication.getInstance()));

        ApiRequest<Map<String, Object>> request = new ApiRequest<>("/register/updateclient", params, null, ApiRequest.ResponseType.MAP);
        RequestManager.getInstance().sendRequest("/register/updateclient", callback, request, true);
    }
}
