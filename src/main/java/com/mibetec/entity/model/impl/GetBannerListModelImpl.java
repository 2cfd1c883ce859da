/*
 * Fetches the banner list, filtered by city when one is given, and caches every response in a
 * single file; a synchronous read parses that file back into a list. The cache read reports
 * through onSuccess only and always delivers a list, never null. The network side goes through
 * HttpApi post3 with BackType.LIST.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetBannerListModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.entity.Banner;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBannerListModelImpl implements IGetBannerListModel {

    private String mCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "Banner";

    @Override
    public void getBannerListFromNet(int cityId, OnNetResponseCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // A cityId of 0 or below omits the cityid parameter, so the request is sent unfiltered.
        if (cityId > 0) {
            param.put("cityid", cityId);
        }
        Request<Banner> request = new Request<>("/ad/banner", param, Banner.class, Request.BackType.LIST);
        // The same path is used for every city, so the cache holds whichever city's banners were
        // fetched last.
        request.setCache(true);
        request.setCachePath(mCachePath);
        HttpApi.getInstance().post3("/ad/banner", callback, request, true);
    }

    @Override
    public void getBannerListFromCache(OnNetResponseCallback callback) {
        // Runs synchronously and always calls onSuccess, possibly with an empty list, never
        // onFailure.
        callback.onSuccess(getCacheData());
    }

    public List<Banner> getCacheData() {
        // Starts as an empty list, so a missing file, empty text, a parse error or null data all
        // yield an empty list rather than null.
        List<Banner> datas = new ArrayList<>();
        if (!TextUtils.isEmpty(mCachePath)) {
            String result = FileUtils.readFile(mCachePath);
            if (!TextUtils.isEmpty(result)) {
                try {
                    BaseHttpResultEntity<List<Banner>> data = (BaseHttpResultEntity<List<Banner>>) JsonUtils.fromJson(result, new TypeToken<BaseHttpResultEntity<List<Banner>>>() {
                    }.getType());
                    if (data != null && data.getData() != null) {
                        // Copies the parsed items into the fresh list, so callers get a list owned
                        // by this call.
                        datas.addAll(data.getData());
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }
}
