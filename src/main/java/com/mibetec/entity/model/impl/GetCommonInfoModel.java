/*
 * Loads the project parameter set, caching it to one file and reading that file back. It also
 * sends the version-update check and content reports. Parameter requests go through post2 with a
 * wrapper that tolerates a null callback; the update check and report go through post3. The cache
 * read reports a miss as onSuccess(null) rather than an error.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import android.text.TextUtils;

import com.mibetec.entity.UpdateVersionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.model.IGetCommonInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GetCommonInfoModel implements IGetCommonInfoModel {

    /**
     * Fixed file under the app's databases directory, written by the network request and read by
     * the cache method.
     */
    private String projectParamsDataPath = "/data/data/com.mibetec.welian/databases" + File.separator + "projectParamsDataPath";

    @Override
    public void getProjectParamsDataFromNet(final OnNetResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Request<ProjectParamsDataResultEntity> request = new Request<ProjectParamsDataResultEntity>("/common/projectparams",
                params, ProjectParamsDataResultEntity.class, Request.BackType.BEAN);
        request.setCache(true);
        request.setCachePath(projectParamsDataPath);
        // The request is sent and cached even when callback is null; the wrapper only skips the
        // notification.
        HttpApi.getInstance().post2("/common/projectparams", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }, request, true);
    }

    @Override
    public void getProjectParamsDataFromCache(OnNetResponseCallback callback) {
        // With a null callback nothing is read at all.
        if (callback != null) {
            if (!TextUtils.isEmpty(projectParamsDataPath)) {
                String result = FileUtils.readFile(projectParamsDataPath);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        BaseHttpResultEntity<ProjectParamsDataResultEntity> bean = (BaseHttpResultEntity<ProjectParamsDataResultEntity>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<ProjectParamsDataResultEntity>>() {
                        }).getType());
                        // Needs both a bean and non-null data; an entity with null data is treated
                        // as a miss.
                        if (bean != null && bean.getData() != null) {
                            callback.onSuccess(bean.getData());
                            return;
                        }
                    } catch (JsonException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on a missing file, empty text, a parse error or null data, so the caller
            // always hears back through onSuccess.
            callback.onSuccess(null);
        }
    }

    @Override
    public void versionUpdateRequest(String version, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform", "android");
        params.put("version", version);
        // The endpoint path comes from PersonCenterApi.SupportedType.Check_Update. Caching is
        // switched on but no path is set.
        Request<UpdateVersionEntity> request = new Request<UpdateVersionEntity>(PersonCenterApi.SupportedType.Check_Update.type, params, UpdateVersionEntity.class, Request.BackType.BEAN);
        request.setCache(true);
        HttpApi.getInstance().post3(PersonCenterApi.SupportedType.Check_Update.type, callback, request, true);
    }

    @Override
    public void reportRequest(int fid, int type, String content, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fid", fid);
        params.put("type", type);
        // Content is optional: null or empty text leaves the key out, so only fid and type are
        // sent.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // No result class; BackType.STRING has the response delivered as text.
        Request<Map> request = new Request<Map>("/common/complain", params, null, Request.BackType.STRING);
        HttpApi.getInstance().post3("/common/complain", callback, request, true);
    }
}
