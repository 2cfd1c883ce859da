package com.mibetec.entity.model.impl;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.model.IReviseInvestorAuthInfoModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ProjectOrderApi;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;
import com.google.gson.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviseInvestorAuthInfoModel implements IReviseInvestorAuthInfoModel {
    @Override
    public void reviseInvestorCard(String photoUrl, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("photo", photoUrl);
        ApiRequest<v> request = ProjectOrderApi.InvestorRequests.saveInvestInfo(params);
        RequestManager.getInstance().sendRequest("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestField(List<InvestFieldEntity> investFieldEntityList, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for(InvestFieldEntity entity : investFieldEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("industryid", entity.getId());
            list.add(item);
        }
        params.put("industry", list);
        ApiRequest<v> request = ProjectOrderApi.InvestorRequests.saveInvestInfo(params);
        RequestManager.getInstance().sendRequest("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestStage(List<InvestStageEntity> investStateEntityList, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for(InvestStageEntity entity : investStateEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("stage", entity.getInvestStageId());
            list.add(item);
        }
        params.put("stages", list);
        ApiRequest<v> request = ProjectOrderApi.InvestorRequests.saveInvestInfo(params);
        RequestManager.getInstance().sendRequest("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestInstance(List<InvestInstanceEntity> instanceEntityList, ResponseCallback callback) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for(InvestInstanceEntity entity : instanceEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("item", entity.getInstanceName());
            list.add(item);
        }
        params.put("items", list);
        ApiRequest<v> request = ProjectOrderApi.InvestorRequests.saveInvestInfo(params);
        RequestManager.getInstance().sendRequest("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void cancelInvestorAuth(ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        ApiRequest request = new ApiRequest<>("/user/deleteinvestor", params, null, ApiRequest.ResponseType.JSONELEMENT);
        RequestManager.getInstance().sendRequest("/user/deleteinvestor", callback, request, true);
    }

    @Override
    public void submitInvestorAuth(ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        ApiRequest request = new ApiRequest<>("/user/investorauthrequest", params, null, ApiRequest.ResponseType.JSONELEMENT);
        RequestManager.getInstance().sendRequest("/user/investorauthrequest", callback, request, true);
    }
}
