/*
 * Sends QR-code-related actions (code validation, sign-ins, login confirmation, auth) to the
 * server. Each method builds a request through DiscoveryApi.ActivityModel and posts it with post2
 * to a fixed path, passing the caller's LoadDataHandler straight through, so results arrive
 * unchanged. Unlike the circle model, none of these methods checks for a null request before
 * posting.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.entity.dataresult.SignResultEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.dataresult.ValidateqrCodeResultEntity;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;

/**
 * @功能描述 二维码model
 */
public class CodeModelImpl implements ICodeModel {
    @Override
    public void validateqrCode(String code, LoadDataHandler requestCallback) {
        Request<ValidateqrCodeResultEntity> request = DiscoveryApi.ActivityModel.validateqrode(code);
        HttpApi.getInstance().post2("/web/validateqrcode", requestCallback, request, true);
    }

    @Override
    public void signUser(int activityId, String name, String mobile, String code, LoadDataHandler requestCallback) {
        // The builder takes the fields in a different order from this method, code, mobile, name,
        // so keep this mapping when changing either signature.
        Request<SignUserResultEntity> request = DiscoveryApi.ActivityModel.codeSignUser(activityId, code, mobile, name);
        HttpApi.getInstance().post2("/active/signuser", requestCallback, request, true);
    }

    @Override
    public void signUser(int orderId, LoadDataHandler requestCallback) {
        // This overload sends only an order id to the same "/active/signuser" path used by the
        // activity-details overload.
        Request<SignUserResultEntity> request = DiscoveryApi.ActivityModel.codeSignUser(orderId);
        HttpApi.getInstance().post2("/active/signuser", requestCallback, request, true);
    }

    @Override
    public void signSponsor(String code, LoadDataHandler requestCallback) {
        Request<SignUserResultEntity> request = DiscoveryApi.ActivityModel.codeSignSponsor(code);
        HttpApi.getInstance().post2("/active/signsponsor", requestCallback, request, true);
    }

    @Override
    public void confirmLogin(String code, int userId, LoadDataHandler requestCallback) {
        // The scanned code is sent together with the user id that approves the login.
        Request<String> request = DiscoveryApi.ActivityModel.confirmlogin(code, userId);
        HttpApi.getInstance().post2("/web/confirmlogin", requestCallback, request, true);
    }

    @Override
    public void signAuth(int circleId, String wechat, LoadDataHandler requestCallback) {
        Request<String> request = DiscoveryApi.ActivityModel.codeSignAuth(circleId, wechat);
        HttpApi.getInstance().post2("/active/signauth", requestCallback, request, true);
    }

    @Override
    public void sign(int applyId, LoadDataHandler requestCallback) {
        Request<SignResultEntity> request = DiscoveryApi.ActivityModel.codeSign(applyId);
        HttpApi.getInstance().post2("/active/sign", requestCallback, request, true);
    }
}
