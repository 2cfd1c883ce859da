/*
 * Issues the activity requests (discovery list, cities, detail, favourites, sign-up, tickets, the
 * user's own lists, sign-up lists, group-chat status) and parses back the JSON files some of them
 * cache. Network methods fill a parameter map, build a Request with an endpoint path and a
 * BackType of LIST, BEAN or MAP, and hand it to HttpApi. They use post2 when the caller supplies a
 * LoadDataHandler and post3 when it supplies an OnNetResponseCallback. The FromCache methods read
 * the same paths that the matching network methods set as cache paths. They parse those files with
 * a Gson TypeToken into a BaseHttpResultEntity wrapping a list.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivitySignUperEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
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

public class GetActivityModelImpl implements IGetActivityModel {

    /**
     * Static, so one discovery-list file and one city-list file are shared by every instance and
     * every signed-in user.
     */
    private static String DISCOVERY_ACTIVITY_LIST_CACHE_PATH = "/data/data/com.mibetec.welian/databases" + File.separator + "activityList";

    private static String ACTIVITY_CITY_LIST_CACHE_PATH = "/data/data/com.mibetec.welian/databases" + File.separator + "activityCityList";

    /**
     * The user id is appended once, when the instance is created, so each user gets separate
     * files: user id 42 gives ".../joinedActivityList42". An instance created before a user switch
     * keeps the earlier user's paths.
     */
    private final String JOINED_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "joinedActivityList" + MyApplication.getInstance().getUserId();
    private final String COLLECTION_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "collectionActivityList" + MyApplication.getInstance().getUserId();
    private final String CREATED_ACTIVITY_CACHE = "/data/data/com.mibetec.welian/databases" + File.separator + "createdActivityList" + MyApplication.getInstance().getUserId();

    @Override
    public void getDiscoveryActivityListFromCache(OnNetResponseCallback callback) {
        if (!TextUtils.isEmpty(DISCOVERY_ACTIVITY_LIST_CACHE_PATH)) {
            // The file text goes to fromJson without the empty-text check that the banner and
            // common models make first.
            String result = FileUtils.readFile(DISCOVERY_ACTIVITY_LIST_CACHE_PATH);
            try {
                BaseHttpResultEntity<List<ActivityDetailEntity>> bean = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonUtils.fromJson(result,
                        (new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
                        }).getType());
                // If bean is null or parsing throws, the callback is not invoked at all. The
                // city-list read below reports onSuccess(null) in those cases instead.
                if (bean != null) {
                    callback.onSuccess(bean.getData());
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getDiscoveryActivityListFromNet(int dateType, int cityId, int page, int size, LoadDataHandler callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date", dateType);
        params.put("cityid", cityId);
        params.put("page", page);
        params.put("size", size);
        Request<ActivityDetailEntity> request = new Request<ActivityDetailEntity>("/active/list", params, ActivityDetailEntity.class, Request.BackType.LIST);
        // Only the first page is cached, so the discovery cache file always holds page 1 and later
        // pages never overwrite it.
        if (page == 1) {
            request.setCache(true);
            request.setCachePath(DISCOVERY_ACTIVITY_LIST_CACHE_PATH);
        }
        // Uses post2 because this method receives a raw LoadDataHandler rather than an
        // OnNetResponseCallback.
        HttpApi.getInstance().post2("/active/list", callback, request, true);
    }

    @Override
    public void getActivityCityListFromCache(OnNetResponseCallback callback) {
        String result = FileUtils.readFile(ACTIVITY_CITY_LIST_CACHE_PATH);
        try {
            BaseHttpResultEntity<List<CityEntity>> bean = (BaseHttpResultEntity<List<CityEntity>>) JsonUtils.fromJson(result, (new TypeToken<BaseHttpResultEntity<List<CityEntity>>>() {
            }).getType());
            // An empty list counts as a miss, the same as an unparsable file.
            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                callback.onSuccess(bean.getData());
                return;
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Reached on a missing, empty or broken cache. The caller still gets onSuccess, with null,
        // and never onFailure.
        callback.onSuccess(null);
    }

    @Override
    public void getActivityCityListFromNet(LoadDataHandler callback) {
        // The city list takes no parameters, but an empty map is still passed to the Request.
        Map<String, Object> params = new HashMap<String, Object>();
        Request<CityEntity> request = new Request<CityEntity>("/active/cities", params, CityEntity.class, Request.BackType.LIST);
        request.setCache(true);
        request.setCachePath(ACTIVITY_CITY_LIST_CACHE_PATH);
        HttpApi.getInstance().post2("/active/cities", callback, request, true);
    }

    @Override
    public void getActivityDetail(int activityId, OnNetResponseCallback callback) {
        // Detail is cached under FileUtils.getCacheDir with one file per activity: id 7 maps to
        // cacheDir/ActivityDetail7. Unlike the lists above, it is not placed under the databases
        // path.
        String mActivityDetailCache = FileUtils.getCacheDir() + File.separator + "ActivityDetail" + activityId;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        Request<ActivityDetailEntity> request = new Request<ActivityDetailEntity>("/active/get", params, ActivityDetailEntity.class, Request.BackType.BEAN);
        request.setCache(true);
        request.setCachePath(mActivityDetailCache);
        HttpApi.getInstance().post3("/active/get", callback, request, true);
    }

    @Override
    public void collectionActivity(int activityId, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        // No result class is given; with BackType.MAP the response is handed back as a map.
        Request<Map> request = new Request<Map>("/active/favorite", params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/active/favorite", callback, request, true);
    }

    @Override
    public void cancelCollectionActivity(int activityId, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        Request<Map> request = new Request<Map>("/active/deletefavorite", params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/active/deletefavorite", callback, request, true);
    }

    @Override
    public void signUpActivity(int activityId, OnNetResponseCallback callback) {
        // Sign-up reuses the order endpoint with an empty ticket list and a final flag of true.
        // submitTicketsOrder sends the chosen tickets with false to the same "/active/order".
        Request<ActivitySignUpEntity> request = DiscoveryApi.ActivityModel.submitTicketsOrder(activityId, new ArrayList<ActivityTicketEntity>(), null, true);
        HttpApi.getInstance().post3("/active/order", callback, request, true);
    }

    @Override
    public void cancelSignUpActivity(int activityId, OnNetResponseCallback callback) {
        Request request = DiscoveryApi.ActivityModel.cancelTickets(activityId);
        // A raw Request is used here, so no result type is fixed at compile time.
        HttpApi.getInstance().post3("/active/deleterecorder", callback, request, true);
    }

    @Override
    public void getTicketsList(int activityId, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        Request<ActivityTicketEntity> request = new Request<ActivityTicketEntity>("/active/tickets", params, ActivityTicketEntity.class, Request.BackType.LIST);
        // Tickets are fetched fresh each time; no cache path is set.
        HttpApi.getInstance().post3("/active/tickets", callback, request, true);
    }

    @Override
    public void getMyTicketsList(int page, OnNetResponseCallback callback) {
        Request<ActivityTicketEntity> request = DiscoveryApi.ActivityModel.getMyBuyedTicketsByActvieId(page);
        // The endpoint string passed here must match the request built by
        // DiscoveryApi.ActivityModel.getMyBuyedTicketsByActvieId.
        HttpApi.getInstance().post3("/active/buyedtickets", callback, request, true);
    }

    @Override
    public void submitTicketsOrder(int activityId, ArrayList<ActivityTicketEntity> moneyTickets, OnNetResponseCallback callback) {
        Request<ActivitySignUpEntity> request = DiscoveryApi.ActivityModel.submitTicketsOrder(activityId, moneyTickets, null, false);
        HttpApi.getInstance().post3("/active/order", callback, request, true);
    }

    @Override
    public void getMyActivityListFromNet(int type, int page, int size, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        Request<ActivityDetailEntity> request = new Request<ActivityDetailEntity>("/active/useractives", params, ActivityDetailEntity.class, Request.BackType.LIST);
        // Only page 1 is cached, and the type picks the file: type 1 uses the collection file,
        // type 2 the joined file and type 3 the created file. Type 2 page 1 is cached to
        // JOINED_ACTIVITY_CACHE; type 2 page 2 is not cached. Any other type on page 1 turns
        // caching on but sets no path.
        if (page == 1) {
            request.setCache(true);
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
        HttpApi.getInstance().post3("/active/useractives", callback, request, true);
    }

    @Override
    public List<ActivityDetailEntity> getMyJoinedActivityListFromCache() {
        if (TextUtils.isEmpty(JOINED_ACTIVITY_CACHE)) return null;
        String result = FileUtils.readFile(JOINED_ACTIVITY_CACHE);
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
    public void getActivitySignUperListFromNet(int activityId, int page, int size, LoadDataHandler requestCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activeid", activityId);
        params.put("page", page);
        params.put("size", size);
        Request<ActivitySignUperEntity> request = new Request<ActivitySignUperEntity>("/active/recorders", params, ActivitySignUperEntity.class, Request.BackType.LIST);
        // No caching is set, so every page of sign-up records always comes from the network.
        HttpApi.getInstance().post2("/active/recorders", requestCallback, request, true);
    }

    @Override
    public void getUserStatus(int activeid, OnNetResponseCallback callback) {
        Request<ActivityGroupChatEntity> request = DiscoveryApi.ActivityModel.userstatus(activeid);
        // The group-chat status request is built by DiscoveryApi.ActivityModel.userstatus; only
        // the endpoint string is chosen here.
        HttpApi.getInstance().post3("/groupchat/userstatus", callback, request, true);
    }
}
