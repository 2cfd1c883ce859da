package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.base.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivitySignUperEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.FileUtils2;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ProjectOrderApi;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.json.JsonException;
import com.json.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity model: list, detail, ticket and sign-up requests, with some first pages written to
 * local files and read back as cache.
 */
public class GetActivityModelImpl implements IGetActivityModel {

    /**
     * Shared by every user: this discovery list cache path has no user id in it.
     */
    private static String DISCOVERY_ACTIVITY_LIST_CACHE_PATH = "/data/data/com.mibetec.welian/databases" + File.separator + "activityList";

    private static String ACTIVITY_CITY_LIST_CACHE_PATH = "/data/data/com.mibetec.welian/databases" + File.separator + "activityCityList";

    /**
     * The per-user caches add the user id to the file name so different users don't read each
     * other's lists. The id is read once, when the instance is built, so a later user switch is
     * not seen by this instance.
     */
    private final String JOINED_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "joinedActivityList" + MyApplication.getInstance().getUserId();
    private final String COLLECTION_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "collectionActivityList" + MyApplication.getInstance().getUserId();
    private final String CREATED_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "createdActivityList" + MyApplication.getInstance().getUserId();

    @Override
    public void getDiscoveryActivityListFromCache(ResponseCallback callback) {
        // This path is a non-empty constant, so this check always passes.
        if (!TextUtils.isEmpty(DISCOVERY_ACTIVITY_LIST_CACHE_PATH)) {
            String result = FileUtils.readFile(DISCOVERY_ACTIVITY_LIST_CACHE_PATH);
            try {
                BaseHttpResultEntity<List<ActivityDetailEntity>> bean = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonUtils.fromJson(result,
                        (new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
                        }).getType());
                // The callback is only called when parsing yields a bean. A missing or unreadable
                // cache gives no callback at all, unlike the city list, which reports null.
                if (bean != null) {
                    callback.onSuccess(bean.getData());
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getDiscoveryActivityListFromNet(int dateType, int cityId, int page, int size, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date", dateType);
        params.put("cityid", cityId);
        params.put("page", page);
        params.put("size", size);
        ApiRequest<ActivityDetailEntity> request = new ApiRequest<ActivityDetailEntity>("/active/list", params, ActivityDetailEntity.class, ApiRequest.ResponseType.LIST);
        // Only page 1 is written to the cache, so a cache read brings back only the first page of
        // the list.
        if (page == 1) {
            request.setCache(true);
            request.setCachePath(DISCOVERY_ACTIVITY_LIST_CACHE_PATH);
        }
        RequestManager.getInstance().request("/active/list", callback, request, true);
    }

    @Override
    public void getActivityCityListFromCache(ResponseCallback callback) {
        String result = FileUtils.readFile(ACTIVITY_CITY_LIST_CACHE_PATH);
        try {
            BaseHttpResultEntity<List<CityEntity>> bean = (BaseHttpResultEntity<List<CityEntity>>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<List<CityEntity>>>() {
            }).getType());
            // A null or empty city list counts as a cache miss.
            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                callback.onSuccess(bean.getData());
                return;
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // On any miss or parse failure the callback still runs, with null, so callers always get
        // an answer.
        callback.onSuccess(null);
    }

    @Override
    public void getActivityCityListFromNet(RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiRequest<CityEntity> request = new ApiRequest<CityEntity>("/active/cities", params, CityEntity.class, ApiRequest.ResponseType.LIST);
        request.setCache(true);
        request.setCachePath(ACTIVITY_CITY_LIST_CACHE_PATH);
        RequestManager.getInstance().request("/active/cities", callback, request, true);
    }

    @Override
    public void getActivityDetail(int activityId, ResponseCallback callback) {
        // The detail cache is kept per activity id, so opening one activity never shows another's
        // cached detail.
        String mActivityDetailCache = FileUtils2.getCacheDir() + File.separator + "ActivityDetail" + activityId;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        ApiRequest<ActivityDetailEntity> request = new ApiRequest<ActivityDetailEntity>("/active/get", params, ActivityDetailEntity.class, ApiRequest.ResponseType.BEAN);
        request.setCache(true);
        request.setCachePath(mActivityDetailCache);
        RequestManager.getInstance().requestCached("/active/get", callback, request, true);
    }

    @Override
    public void collectionActivity(int activityId, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        // A null entity class with MAP response type; the reply is handled as a map and not bound
        // to a bean.
        ApiRequest<Map> request = new ApiRequest<Map>("/active/favorite", params, null, ApiRequest.ResponseType.MAP);
        RequestManager.getInstance().requestCached("/active/favorite", callback, request, true);
    }

    @Override
    public void cancelCollectionActivity(int activityId, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        ApiRequest<Map> request = new ApiRequest<Map>("/active/deletefavorite", params, null, ApiRequest.ResponseType.MAP);
        RequestManager.getInstance().requestCached("/active/deletefavorite", callback, request, true);
    }

    @Override
    public void signUpActivity(int activityId, ResponseCallback callback) {
        // Free sign-up uses the order request with an empty ticket list; the final true marks it
        // apart from the paid order in submitTicketsOrder.
        ApiRequest<ActivitySignUpEntity> request = ProjectOrderApi.SignUpRequestFactory.createOrderRequest(activityId, new ArrayList<ActivityTicketEntity>(), null, true);
        RequestManager.getInstance().requestCached("/active/order", callback, request, true);
    }

    @Override
    public void cancelSignUpActivity(int activityId, ResponseCallback callback) {
        ApiRequest request = ProjectOrderApi.SignUpRequestFactory.createCancelSignUpRequest(activityId);
        RequestManager.getInstance().requestCached("/active/deleterecorder", callback, request, true);
    }

    @Override
    public void getTicketsList(int activityId, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        ApiRequest<ActivityTicketEntity> request = new ApiRequest<ActivityTicketEntity>("/active/tickets", params, ActivityTicketEntity.class, ApiRequest.ResponseType.LIST);
        RequestManager.getInstance().requestCached("/active/tickets", callback, request, true);
    }

    @Override
    public void getMyTicketsList(int page, ResponseCallback callback) {
        ApiRequest<ActivityTicketEntity> request = ProjectOrderApi.SignUpRequestFactory.createBoughtTicketsRequest(page);
        RequestManager.getInstance().requestCached("/active/buyedtickets", callback, request, true);
    }

    @Override
    public void submitTicketsOrder(int activityId, ArrayList<ActivityTicketEntity> moneyTickets, ResponseCallback callback) {
        ApiRequest<ActivitySignUpEntity> request = ProjectOrderApi.SignUpRequestFactory.createOrderRequest(activityId, moneyTickets, null, false);
        RequestManager.getInstance().requestCached("/active/order", callback, request, true);
    }

    @Override
    public void getMyActivityListFromNet(int type, int page, int size, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        ApiRequest<ActivityDetailEntity> request = new ApiRequest<ActivityDetailEntity>("/active/useractives", params, ActivityDetailEntity.class, ApiRequest.ResponseType.LIST);
        // Only page 1 is cached, and the file is picked by type: 1 is the collection, 2 is joined,
        // 3 is created.
        if (page == 1) {
            request.setCache(true);
            // Any other type gets caching switched on but no cache path set.
            switch (type) {
                case 1:
                    request.setCachePath(COLLECTION_ACTIVITY_CACHE);
                    break;
                case 2:
                    request.setCachePath(JOINED_ACTIVITY_CACHE);
                    break;
                case 3:
                    request.setCachePath(CREATED_ACTIVITY_CACHE);
                    break;
            }
        }
        RequestManager.getInstance().requestCached("/active/useractives", callback, request, true);
    }

    @Override
    public List<ActivityDetailEntity> getMyJoinedActivityListFromCache() {
        // Never taken: the path is a non-empty string built at construction.
        if (TextUtils.isEmpty(JOINED_ACTIVITY_CACHE)) return null;
        String result = FileUtils.readFile(JOINED_ACTIVITY_CACHE);
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> bean = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
            }).getType());
            // May return null when the cached bean has no data. Parse failures also return null.
            if (bean != null) {
                return bean.getData();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ActivityDetailEntity> getMyCollectionActivityListFromCache() {
        if (TextUtils.isEmpty(COLLECTION_ACTIVITY_CACHE)) return null;
        String result = FileUtils.readFile(COLLECTION_ACTIVITY_CACHE);
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> bean = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
            }).getType());
            if (bean != null) {
                return bean.getData();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ActivityDetailEntity> MyCreatedActivityListFromCache() {
        if (TextUtils.isEmpty(CREATED_ACTIVITY_CACHE)) return null;
        String result = FileUtils.readFile(CREATED_ACTIVITY_CACHE);
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> bean = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
            }).getType());
            if (bean != null) {
                return bean.getData();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getActivitySignUperListFromNet(int activityId, int page, int size, RequestCallback requestCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        params.put("page", page);
        params.put("size", size);
        ApiRequest<ActivitySignUperEntity> request = new ApiRequest<ActivitySignUperEntity>("/active/recorders", params, ActivitySignUperEntity.class, ApiRequest.ResponseType.LIST);
        // Sign-up lists use request rather than requestCached, and set no cache path, so they are
        // never written to a file.
        RequestManager.getInstance().request("/active/recorders", requestCallback, request, true);
    }

    @Override
    public void getUserStatus(int activeid, ResponseCallback callback) {
        ApiRequest<ActivityGroupChatEntity> request = ProjectOrderApi.SignUpRequestFactory.createUserStatusRequest(activeid);
        RequestManager.getInstance().requestCached("/groupchat/userstatus", callback, request, true);
    }
}
