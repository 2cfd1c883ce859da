package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestOrgCase;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model for investment firm lists, search, cases and investors, all paged by page and size.
 */
public class GetInvestOrgInfoModelImpl implements IGetInvestOrgInfoModel {
    /**
     * The cache path is a fixed absolute path inside the app's databases directory, shared by
     * every user.
     */
    private String investOrgListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestOrg";

    @Override
    public void getInvestOrgListFromCache(ResponseCallback responseCallback) {
        List<InvestOrg> list = new ArrayList<>();
        String json = FileUtils.readFile(investOrgListCachePath);
        if (!TextUtils.isEmpty(json)) {
            // The cache holds the full response envelope written for page 1 of /investor/firms.
            BaseHttpResultEntity<List<InvestOrg>> serviceResponse = JsonUtils.fromJson(json, InvestOrg.class);
            if (serviceResponse != null && serviceResponse.getData() != null && !serviceResponse.getData().isEmpty()) {
                list.addAll(serviceResponse.getData());
            }
        }
        // Always reports success; an empty list stands for no cache, an empty body or no data.
        responseCallback.onSuccess(list);
    }

    @Override
    public void getInvestOrgListFromNet(int page, int pageSize, RequestCallback loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        ApiRequest apiRequest = new ApiRequest("/investor/firms", params, InvestOrg.class, ApiRequest.ResponseType.LIST);
        // Only the first page is cached, so a cache read restores the start of the list.
        if (page == 1) {
            //设置缓存
            apiRequest.setCacheEnabled(true);
            apiRequest.setCachePath(investOrgListCachePath);
        }
        RequestManager.getInstance().request("/investor/firms", loadDataHandler, apiRequest, true);
    }

    @Override
    public void searchInvestOrgRequest(String query, int page, int pageSize, RequestCallback loadDataHandler) {
        Map params = new HashMap<>();
        params.put("keyword", query);
        params.put("page", page);
        params.put("size", pageSize);
        ApiRequest apiRequest = new ApiRequest("/investor/searchfirms", params, InvestOrg.class, ApiRequest.ResponseType.LIST);
        RequestManager.getInstance().request("/investor/searchfirms", loadDataHandler, apiRequest, true);
    }

    @Override
    public void getInvestOrgInstanceListRequest(int orgId, int page, int pageSize, RequestCallback loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        // The firm id is sent as "firmid"; the investors request below uses the same key.
        params.put("firmid", orgId);
        ApiRequest apiRequest = new ApiRequest("/investor/cases", params, InvestOrgCase.class, ApiRequest.ResponseType.LIST);
        RequestManager.getInstance().request("/investor/cases", loadDataHandler, apiRequest, true);
    }

    @Override
    public void getInvestOrgInvestorListRequest(int orgId, int page, int pageSize, RequestCallback loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        params.put("firmid", orgId);
        ApiRequest apiRequest = new ApiRequest("/investor/friminvestors", params, Investor.class, ApiRequest.ResponseType.LIST);
        RequestManager.getInstance().request("/investor/friminvestors", loadDataHandler, apiRequest, true);
    }

}
