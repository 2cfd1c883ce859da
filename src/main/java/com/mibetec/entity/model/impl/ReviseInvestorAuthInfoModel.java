/*
 * Sends the parts of an investor's profile to "/user/saveinvestinfo", and each revise method
 * carries only its own key: photo, industry, stages or items. The request for each comes from
 * DiscoveryApi.InvestorModel.authInvestor and is posted through HttpApi.post3 with the caller's
 * callback. Two further methods post empty maps to cancel or to submit investor authorisation, and
 * both expect a JsonElement back. No state is kept, so the sections are sent in separate posts.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.model.IReviseInvestorAuthInfoModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviseInvestorAuthInfoModel implements IReviseInvestorAuthInfoModel {
    @Override
    public void reviseInvestorCard(String photoUrl, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("photo", photoUrl);
        Request<JsonElement> request = DiscoveryApi.InvestorModel.authInvestor(params);
        HttpApi.getInstance().post3("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestField(List<InvestFieldEntity> investFieldEntityList, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        // Each entity becomes a one-key map, so fields with ids 3 and 7 become
        // [{industryid:3},{industryid:7}]; an empty list sends an empty array, and a null list
        // throws at the loop.
        for(InvestFieldEntity entity : investFieldEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("industryid", entity.getId());
            list.add(item);
        }
        params.put("industry", list);
        Request<JsonElement> request = DiscoveryApi.InvestorModel.authInvestor(params);
        HttpApi.getInstance().post3("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestStage(List<InvestStageEntity> investStateEntityList, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        // Stage ids go under "stage" in each item, and the list of items is stored under "stages".
        for(InvestStageEntity entity : investStateEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("stage", entity.getInvestStageId());
            list.add(item);
        }
        params.put("stages", list);
        Request<JsonElement> request = DiscoveryApi.InvestorModel.authInvestor(params);
        HttpApi.getInstance().post3("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void reviseInvestInstance(List<InvestInstanceEntity> instanceEntityList, OnNetResponseCallback callback) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // Instances are sent by name, not by id, each under "item", and the list is stored under
        // "items".
        for(InvestInstanceEntity entity : instanceEntityList) {
            Map<String, Object> item = new HashMap<>();
            item.put("item", entity.getInstanceName());
            list.add(item);
        }
        params.put("items", list);
        Request<JsonElement> request = DiscoveryApi.InvestorModel.authInvestor(params);
        HttpApi.getInstance().post3("/user/saveinvestinfo", callback, request, true);
    }

    @Override
    public void cancelInvestorAuth(OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The raw Request type with JSONELEMENT parsing gives the callback a JsonElement, and the
        // empty map means only the path carries meaning.
        Request request = new Request<>("/user/deleteinvestor", params, null, Request.BackType.JSONELEMENT);
        HttpApi.getInstance().post3("/user/deleteinvestor", callback, request, true);
    }

    @Override
    public void submitInvestorAuth(OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Like cancel, this sends no fields, so which investor is affected is not shown in this
        // request.
        Request request = new Request<>("/user/investorauthrequest", params, null, Request.BackType.JSONELEMENT);
        HttpApi.getInstance().post3("/user/investorauthrequest", callback, request, true);
    }
}
