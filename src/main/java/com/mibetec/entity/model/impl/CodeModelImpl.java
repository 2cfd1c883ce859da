package com.mibetec.entity.model.impl;

import com.mibetec.entity.dataresult.SignResultEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.dataresult.ValidateqrCodeResultEntity;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ProjectOrderApi;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;

/**
 * @功能描述 二维码model
 */
public class CodeModelImpl implements ICodeModel {
    /**
     * Unlike the circle model, these methods do not check whether the factory returned null. The
     * request is handed to the request manager as it is, and the caller's callback receives the
     * results directly.
     */
    @Override
    public void validateqrCode(String code, RequestCallback requestCallback) {
        ApiRequest<ValidateqrCodeResultEntity> request = ProjectOrderApi.SignUpRequestFactory.validateQrCode(code);
        RequestManager.getInstance().execute("/web/validateqrcode", requestCallback, request, true);
    }

    @Override
    public void signUser(int activityId, String name, String mobile, String code, RequestCallback requestCallback) {
        // The factory takes its arguments in a different order from this method: code and mobile
        // come before name. Keep this mapping if either signature changes.
        ApiRequest<SignUserResultEntity> request = ProjectOrderApi.SignUpRequestFactory.signUser(activityId, code, mobile, name);
        RequestManager.getInstance().execute("/active/signuser", requestCallback, request, true);
    }

    /**
     * This overload sends to the same "/active/signuser" path, but it builds the request from an
     * order id only.
     */
    @Override
    public void signUser(int orderId, RequestCallback requestCallback) {
        ApiRequest<SignUserResultEntity> request = ProjectOrderApi.SignUpRequestFactory.signUser(orderId);
        RequestManager.getInstance().execute("/active/signuser", requestCallback, request, true);
    }

    @Override
    public void signSponsor(String code, RequestCallback requestCallback) {
        ApiRequest<SignUserResultEntity> request = ProjectOrderApi.SignUpRequestFactory.signSponsor(code);
        RequestManager.getInstance().execute("/active/signsponsor", requestCallback, request, true);
    }

    @Override
    public void confirmLogin(String code, int userId, RequestCallback requestCallback) {
        ApiRequest<String> request = ProjectOrderApi.SignUpRequestFactory.confirmLogin(code, userId);
        RequestManager.getInstance().execute("/web/confirmlogin", requestCallback, request, true);
    }

    @Override
    public void signAuth(int circleId, String wechat, RequestCallback requestCallback) {
        ApiRequest<String> request = ProjectOrderApi.SignUpRequestFactory.signAuth(circleId, wechat);
        RequestManager.getInstance().execute("/active/signauth", requestCallback, request, true);
    }

    @Override
    public void sign(int applyId, RequestCallback requestCallback) {
        ApiRequest<SignResultEntity> request = ProjectOrderApi.SignUpRequestFactory.sign(applyId);
        RequestManager.getInstance().execute("/active/sign", requestCallback, request, true);
    }
}
