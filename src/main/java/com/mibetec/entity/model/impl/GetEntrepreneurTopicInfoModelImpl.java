/*
 * Loads entrepreneur topics for a list page. The network path posts page and size to
 * /toutiao/list, and only for page 1 it marks the request with setCache and topicsCachePath. The
 * cache path reads that file back and has Gson parse it as a BaseHttpResultEntity whose data is
 * the topic list, so the file must hold that whole envelope and not a bare array.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetEntrepreneurTopicModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entrepreneur topics: pages of the topic list from the server, the first page kept in a cache
 * file that is shown before the network answers.
 */
public class GetEntrepreneurTopicInfoModelImpl implements IGetEntrepreneurTopicModel {

    /**
     * A fixed absolute path inside the app's data directory; the cache reader and the page-1
     * request both use this one string, so they always point at the same file.
     */
    private final String topicsCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "entrepreneurTopicList";

    /**
     * The cached first page, or an empty list when there is none or it can't be read.
     */
    @Override
    public List<EntrepreneurTopicEntity> getEntrepreneurTopicListFromCache() {
        List<EntrepreneurTopicEntity> list = new ArrayList<EntrepreneurTopicEntity>();
        String json = FileUtils.readFile(topicsCachePath);
        // isEmpty is true for both null and an empty string, so a missing or empty file falls
        // through to the empty list.
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds
                // EntrepreneurTopicEntity objects instead of maps.
                BaseHttpResultEntity<List<EntrepreneurTopicEntity>> result = new Gson().fromJson(json,
                        new TypeToken<BaseHttpResultEntity<List<EntrepreneurTopicEntity>>>() {
                        }.getType());
                // An envelope without data, or a literal null document, leaves the list empty.
                if (result != null && result.getData() != null) {
                    list.addAll(result.getData());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void getEntrepreneurTopicListFromNet(int pageIndex, int count, LoadDataHandler requestCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Pages count from 1, which is the value the caching test checks.
        params.put("page", pageIndex);
        params.put("size", count);
        Request<EntrepreneurTopicEntity> request = new Request<EntrepreneurTopicEntity>("/toutiao/list", params,
                EntrepreneurTopicEntity.class, Request.BackType.LIST);
        // Only the first page is cached, so the cache always holds the start of the list.
        if (pageIndex == 1) {
            request.setCache(true);
            request.setCachePath(topicsCachePath);
        }
        // The answer goes straight to requestCallback through post2, and this class keeps no copy
        // of it.
        HttpApi.getInstance().post2("/toutiao/list", requestCallback, request, true);
    }
}
