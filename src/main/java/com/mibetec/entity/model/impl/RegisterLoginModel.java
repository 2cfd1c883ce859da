/*
 * Sends logout and push client id registration requests through HttpApi.post3, each built as a
 * Request over a parameter map and handed the caller's callback unchanged.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.model.IRegisterLoginModel;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterLoginModel implements IRegisterLoginModel {
    @Override
    public void logoutRequest(OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Logout sends an empty parameter map and expects a plain string back, and the same enum
        // value supplies both paths.
        Request<String> request = new Request<>(PersonCenterApi.SupportedType.Logout.type, params, null, Request.BackType.STRING);
        HttpApi.getInstance().post3(PersonCenterApi.SupportedType.Logout.type, callback, request, true);
    }

    @Override
    public void updateClientIdToServer(String clientId, final OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientid", clientId);
        // The platform is fixed, and the version name is read from the application on every call,
        // so the server receives the version of the build that is installed.
        params.put("platform", "android");
        params.put("version", DeviceUtils.getVersionName(MyApplication.getInstance()));

        // The response is parsed as a map instead of a bean.
        Request<Map<String, Object>> request = new Request<>("/register/updateclient", params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/register/updateclient", callback, request, true);
    }
}
