/*
 * Builds request parameters for an investor's received delivery list and for feedback on a
 * delivered project, wraps each map in a Request and posts it through the shared HttpApi singleton
 * with post3. The caller's callback is handed straight through, so parsing and error reporting
 * depend on each Request's back type. No state is kept between calls. Both feedback overloads send
 * the same fields to the same path, and the longer one adds one more key.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.model.IInvestorOpreateModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class InvestorOpreateModelImpl implements IInvestorOpreateModel {
    @Override
    public void investGetDeliveryFromNet(int type, int status, int page, int size, OnNetResponseCallback callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("type",type);
        params.put("status",status);
        params.put("page",page);
        params.put("size",size);

        // The response is parsed as a bean of InvestorGetDeliveryDataResultEntity; the path is
        // given both to the Request and to post3, so a change to one must be matched in the other.
        Request<InvestorGetDeliveryDataResultEntity> request = new Request<>("/user/receivedorder", params,
                InvestorGetDeliveryDataResultEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post3("/user/receivedorder", callback, request, true);
    }

    @Override
    public void investorFeedbackToProject(int pid, int oid, int status, String msg, final OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("orderid", oid);
        params.put("status", status);

        // msg is sent only when it is non-empty, so null or "" leaves the key out of the request
        // rather than sending a blank value.
        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }

        Request<String> request = new Request<>("/investor/feedback", params, null, Request.BackType.STRING);
        HttpApi.getInstance().post3("/investor/feedback", callback, request, true);
    }

    @Override
    public void investorFeedbackToProject(int pid, int oid, int status, String msg, int feedbackStatus, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("orderid", oid);
        params.put("status", status);

        if (!TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }
        // feedbackStatus travels under the key "type", separate from the status argument, which
        // stays under "status".
        params.put("type", feedbackStatus);

        Request<String> request = new Request<>("/investor/feedback", params, null, Request.BackType.STRING);
        HttpApi.getInstance().post3("/investor/feedback", callback, request, true);
    }
}
