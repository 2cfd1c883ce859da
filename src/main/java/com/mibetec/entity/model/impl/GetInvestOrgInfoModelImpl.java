/*
 * Builds the investment-firm requests: the firm list, firm search, a firm's cases and a firm's
 * investors, each sent through the shared HttpApi instance. The first page of the firm list is
 * cached to a file, and getInvestOrgListFromCache reads that file back synchronously so a screen
 * can show stored firms before the network reply.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestOrgCase;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInvestOrgInfoModelImpl implements IGetInvestOrgInfoModel {
    /**
     * A fixed absolute path inside the app's databases directory, with no user id in it, so every
     * signed-in user shares the same cached firm list.
     */
    private String investOrgListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestOrg";

    @Override
    public void getInvestOrgListFromCache(OnNetResponseCallback responseCallback) {
        // Starting from an empty list means the callback always gets a non-null list, even when
        // there is no file, the file is empty or it holds no data.
        List<InvestOrg> list = new ArrayList<>();
        String json = FileUtils.readFile(investOrgListCachePath);
        if (!TextUtils.isEmpty(json)) {
            // The element class is passed directly, and the result is typed as a list of InvestOrg
            // wrapped in the base result.
            BaseHttpResultEntity<List<InvestOrg>> serviceResponse = JsonUtils.fromJson(json, InvestOrg.class);
            if (serviceResponse != null && serviceResponse.getData() != null && !serviceResponse.getData().isEmpty()) {
                list.addAll(serviceResponse.getData());
            }
        }
        // Invoked synchronously on the calling thread and always as success; an empty list means
        // nothing is cached.
        responseCallback.onSuccess(list);
    }

    @Override
    public void getInvestOrgListFromNet(int page, int pageSize, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        Request apiRequest = new Request("/investor/firms", params, InvestOrg.class, Request.BackType.LIST);
        // Only page 1 is written to the cache file, the same path getInvestOrgListFromCache reads.
        if (page == 1) {
            //设置缓存
            apiRequest.setCache(true);
            apiRequest.setCachePath(investOrgListCachePath);
        }
        // The caller's handler is passed on directly with no null check, unlike the friend model's
        // wrapping handlers.
        HttpApi.getInstance().post2("/investor/firms", loadDataHandler, apiRequest, true);
    }

    @Override
    public void searchInvestOrgRequest(String query, int page, int pageSize, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("keyword", query);
        params.put("page", page);
        params.put("size", pageSize);
        Request apiRequest = new Request("/investor/searchfirms", params, InvestOrg.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/investor/searchfirms", loadDataHandler, apiRequest, true);
    }

    @Override
    public void getInvestOrgInstanceListRequest(int orgId, int page, int pageSize, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        // The firm is identified by the "firmid" key; the reply is a list of InvestOrgCase.
        params.put("firmid", orgId);
        Request apiRequest = new Request("/investor/cases", params, InvestOrgCase.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/investor/cases", loadDataHandler, apiRequest, true);
    }

    @Override
    public void getInvestOrgInvestorListRequest(int orgId, int page, int pageSize, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        params.put("firmid", orgId);
        // Uses the same firmid and paging keys as the cases request, but the reply is parsed as a
        // list of Investor.
        Request apiRequest = new Request("/investor/friminvestors", params, Investor.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/investor/friminvestors", loadDataHandler, apiRequest, true);
    }

}
