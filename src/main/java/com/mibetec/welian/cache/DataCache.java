/*
 * Keeps the app's shared configuration lists in one lazily created instance. init fills the
 * data-type and city fields from the stored config. getDataTypes and getCities answer from a field
 * at once if it is set; otherwise they send one request, queue every caller who asks in the
 * meantime, store the answer in the field and the config, then hand it to all queued callers.
 * Version info is not held in memory: getVersionUpdate stores it and posts an event, and
 * getVersionInfo reads it from the config every time.
 */
package com.mibetec.welian.cache;

import com.common.bean.ResponseInfo;
import com.common.util.JSONUtil;
import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;
import com.pelroren.entity.eventbus.VersionUpdateEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 客户端常用的配置数据：数据类型（行业、阶段、规模等选项）、城市、网页链接与版本更新信息。
 * 数据类型与城市取到后存入配置（ConfigManager），下次启动时先用存下的数据。
 */
public class DataCache {

    /** 配置中数据类型的名称 */
    public static final String CONFIG_DATA_TYPES = "DataTypes";
    /** 配置中城市的名称 */
    public static final String CONFIG_CITIES = "Cities";
    /** 配置中版本更新信息的名称 */
    public static final String CONFIG_VERSION = "VersionInfo";

    /**
     * 数据取到后的回调；实现 onLoaded、onResult 或 onDataLoaded 中的一个即可
     */
    public interface DataCacheCallback<T> {
        /**
         * The defaults chain onLoaded to onResult to onDataLoaded, and the cache only ever calls
         * onLoaded. A callback that overrides any one of the three therefore gets the data, but
         * overriding onLoaded bypasses the other two.
         */
        default void onLoaded(T data) {
            onResult(data);
        }

        default void onResult(T data) {
            onDataLoaded(data);
        }

        default void onDataLoaded(T data) {
        }
    }

    public interface LoadCallback<T> extends DataCacheCallback<T> {
    }

    public interface ResultCallback<T> extends DataCacheCallback<T> {
    }

    private static DataCache instance;
    private static H5Urls h5Urls = new H5Urls();

    private DataTypeListResp dataTypes;
    private CityListResp cities;
    /**
     * Callers waiting on a data-type request in flight. A non-empty list is what marks that a
     * request is already out.
     */
    private final ArrayList<DataCacheCallback<DataTypeListResp>> dataTypeWaiters = new ArrayList<DataCacheCallback<DataTypeListResp>>();
    private final ArrayList<DataCacheCallback<CityListResp>> cityWaiters = new ArrayList<DataCacheCallback<CityListResp>>();
    private final BaseModel model = new BaseModel();

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * 读出存下的配置数据
     */
    public static void init() {
        // Should run before the first lookup. Otherwise the first getDataTypes or getCities call
        // goes to the server even when a stored copy exists.
        DataCache cache = getInstance();
        cache.dataTypes = readConfig(CONFIG_DATA_TYPES, DataTypeListResp.class);
        cache.cities = readConfig(CONFIG_CITIES, CityListResp.class);
    }

    public static H5Urls getH5Urls() {
        return h5Urls;
    }

    /**
     * 向服务端查询当前版本 version 的更新信息，存入配置并通过 VersionUpdateEvent 通知
     */
    public static void getVersionUpdate(String version) {
        new ReportApi().checkVersion(version, new NetCallback<ApiResponse<VersionInfo>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<VersionInfo> data, ResponseInfo request) {
                // Nothing is saved or posted when the answer has no data, so the stored version
                // info keeps its previous value.
                if (data != null && data.data != null) {
                    saveConfig(CONFIG_VERSION, JSONUtil.obj2Json(data.data));
                    EventBus.getDefault().post(new VersionUpdateEvent(data.data));
                }
                return true;
            }

            @Override
            public boolean onFailed(int code, String msg, ResponseInfo request) {
                return true;
            }
        });
    }

    /**
     * 存下的版本更新信息，没有时为 null
     */
    public static VersionInfo getVersionInfo() {
        return readConfig(CONFIG_VERSION, VersionInfo.class);
    }

    /**
     * getDataTypeList, loadDataTypeList and loadDataTypes all make the same call as getDataTypes.
     */
    public void getDataTypeList(DataCacheCallback<DataTypeListResp> callback) {
        getDataTypes(callback);
    }

    public void loadDataTypeList(DataCacheCallback<DataTypeListResp> callback) {
        getDataTypes(callback);
    }

    public void loadDataTypes(DataCacheCallback<DataTypeListResp> callback) {
        getDataTypes(callback);
    }

    /**
     * 数据类型：已有时直接回调，否则向服务端取，取到后回调
     */
    public void getDataTypes(DataCacheCallback<DataTypeListResp> callback) {
        if (dataTypes != null) {
            if (callback != null) {
                callback.onLoaded(dataTypes);
            }
            return;
        }
        // Example: A asks with nothing cached, so the list becomes [A] and the request is sent. B
        // asks before the answer arrives, so loading is true, the list becomes [A, B] and no
        // second request goes out. A null callback is queued too, so it also marks a request as
        // out.
        boolean loading = !dataTypeWaiters.isEmpty();
        dataTypeWaiters.add(callback);
        if (!loading) {
            model.post("/config/datatypes", new ApiParams(), new NetCallback<ApiResponse<DataTypeListResp>>() {
                @Override
                public boolean onSuccess(int requestId, int code, int message, ApiResponse<DataTypeListResp> data, ResponseInfo request) {
                    if (data != null && data.data != null) {
                        dataTypes = data.data;
                        saveConfig(CONFIG_DATA_TYPES, JSONUtil.obj2Json(dataTypes));
                    }
                    return true;
                }

                @Override
                public void onFinish() {
                    // The waiters are copied and the list cleared before any callback runs. A
                    // callback that asks again while the value is still null then starts a new
                    // request instead of changing the list being looped over. Each waiter gets the
                    // field as it stands, which is null if no data was stored.
                    ArrayList<DataCacheCallback<DataTypeListResp>> waiters = new ArrayList<DataCacheCallback<DataTypeListResp>>(dataTypeWaiters);
                    dataTypeWaiters.clear();
                    for (DataCacheCallback<DataTypeListResp> waiter : waiters) {
                        if (waiter != null) {
                            waiter.onLoaded(dataTypes);
                        }
                    }
                }
            });
        }
    }

    public void getCityList(DataCacheCallback<CityListResp> callback) {
        getCities(callback);
    }

    /**
     * 城市：已有时直接回调，否则向服务端取，取到后回调
     */
    public void getCities(DataCacheCallback<CityListResp> callback) {
        if (cities != null) {
            if (callback != null) {
                callback.onLoaded(cities);
            }
            return;
        }
        // Same queuing as for data types, with cityWaiters marking a cities request in flight.
        boolean loading = !cityWaiters.isEmpty();
        cityWaiters.add(callback);
        if (!loading) {
            model.post("/config/cities", new ApiParams(), new NetCallback<ApiResponse<CityListResp>>() {
                @Override
                public boolean onSuccess(int requestId, int code, int message, ApiResponse<CityListResp> data, ResponseInfo request) {
                    if (data != null && data.data != null) {
                        cities = data.data;
                        saveConfig(CONFIG_CITIES, JSONUtil.obj2Json(cities));
                    }
                    return true;
                }

                @Override
                public void onFinish() {
                    ArrayList<DataCacheCallback<CityListResp>> waiters = new ArrayList<DataCacheCallback<CityListResp>>(cityWaiters);
                    cityWaiters.clear();
                    for (DataCacheCallback<CityListResp> waiter : waiters) {
                        if (waiter != null) {
                            waiter.onLoaded(cities);
                        }
                    }
                }
            });
        }
    }

    private static void saveConfig(String name, String json) {
        // Deleting first keeps a single stored row per name, the one just written.
        ConfigManager.deleteByName(name);
        ConfigManager.insertConfig(name, json);
    }

    private static <T> T readConfig(String name, Class<T> type) {
        AdvertisementEntity entity = ConfigManager.queryByName(name);
        // Returns null when there is no row or its json is null; otherwise the json is parsed into
        // the given type.
        return entity == null || entity.json == null ? null : JSONUtil.json2Obj(entity.json, type);
    }
}
