package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.model.IInvestorOpreateModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class InvestorOpreateModelImpl implements IInvestorOpreateModel {
    @Override
    public void investGetDeliveryFromNet(int type, int status, int page, int size, ResponseCallback callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("type",type);
        params.put("status",status);
        params.put("page",page);
        params.put("size",size);

        ApiRequest<InvestorGetDeliveryDataResultEntity> request = new ApiRequest<>("/user/receivedorder", params,
                InvestorGetDeliveryDataResultEntity.class, ApiRequest.ResponseType.BEAN);
        RequestManager.getInstance().sendRequest("/user/receivedorder", callback, request, true);
    }

    @Override
    public void investorFeedbackToProject(int pid, int oid, int status, String msg, final ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("orderid", oid);
        params.put("status", status);

        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }

        ApiRequest<String> request = new ApiRequest<>("/investor/feedback", params, null, ApiRequest.ResponseType.STRING);
        RequestManager.getInstance().sendRequest("/investor/feedback", callback, request, true);
    }

    @Override
    public void investorFeedbackToProject(int pid, int oid, int status, String msg, int feedbackStatus, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("orderid", oid);
        params.put("status", status);

        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }
        params.put("type", feedbackStatus);

        ApiRequest<String> request = new ApiRequest<>("/investor/feedback", params, null, ApiRequest.ResponseType.STRING);
        RequestManager.getInstance().sendRequest("/investor/feedback", callback, request, true);
    }
}
