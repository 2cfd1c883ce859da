/*
 * Implements the project data model by turning each call into a parameter map and a Request for a
 * /project or /investor endpoint, then handing it to the HttpApi singleton. Results reach the
 * caller through either a LoadDataHandler (via post2) or an OnNetResponseCallback (via post3);
 * several methods wrap the caller's handler in an anonymous one that forwards results and skips a
 * null handler. Some list requests are flagged for caching at fixed file paths. The FromCache
 * methods read those same paths back from files and parse the stored JSON into entity lists. The
 * created and favorite list paths also carry the current user id.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.CheckrequeiredResultEntity;
import com.mibetec.entity.DownloadEntity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectOtherInfoEntity;
import com.mibetec.entity.ReleasefinancingEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.utility.JsonException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state beyond the four cache path strings; each method builds a fresh map and Request
 * per call, so one instance serves any number of calls.
 */
public class GetProjectInfoModelImpl implements IGetProjectInfoModel {
    /**
     * Both paths hold the fixed prefix only; the user id suffix is appended on each use, so it is
     * whichever id MyApplication reports at that moment.
     */
    private final static String myCreatedProjectCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "createdProjectList";
    /**
     * Same rule as the created-project path: the user id is appended on each use and re-read on
     * every call.
     */
    private final static String myCollectionProjectCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "collectionProjectList";
    /**
     * Unlike the two user paths, this one gets no user id suffix, so one file serves every user.
     * Both the all-list and featured-list requests point at it, and getLastestProjectListFromCache
     * reads it.
     */
    private String latestProjectListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "latestProjectList";
    /**
     * Cache path set on every classification list request and read back by
     * getProjectCollectionListFromCache; it has no user id suffix either.
     */
    private String projectCollectionListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "projectCollectionList";

    @Override
    public void cancelFinancing(int pid, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        Request request = new Request<String>("/project/cancelfinancing",
                map, null, Request.BackType.STRING);
        // Every LoadDataHandler wrapper in this class has this shape: it forwards request and
        // result unchanged, and when the caller passed a null handler the outcome is dropped.
        HttpApi.getInstance().post2("/project/cancelfinancing", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);


    }

    @Override
    public void saveFinancing(String amount, int amountunit, int pid, double share, int stage, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // amount is already a String, so the concatenation leaves it unchanged, except that a null
        // amount becomes the text null.
        map.put("amount", amount + "");
        map.put("amountunit", amountunit);
        map.put("pid", pid);
        map.put("share", share);
        map.put("stage", stage);
        Request request = new Request<ProjectEntity>("/project/savefinancing",
                map, ProjectEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/savefinancing", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);
    }

    @Override
    public void relationBPToProject(int pid, int bpid, String bpname, String url, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // pid and bpid are left out of the map when they are 0, while bpname and url are always
        // sent, even when null.
        if (pid != 0) {
            map.put("pid", pid);
        }
        if (bpid != 0) {
            map.put("bpid", bpid);
        }
        map.put("bpname", bpname);
        map.put("url", url);
        Request request = new Request<BPEntity>("/project/savebp",
                map, BPEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/savebp", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);
    }

    @Override
    public void getBPList(int pid, int page, int size, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<BPEntity>("/project/listbp",
                map, BPEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/listbp", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);


    }

    @Override
    public void addOrDeleteOrReviseFinancingHistory(int type, int pid, FinancingHistoryEntity entity, String time, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        // Example: type 3 with pid 12 sends only type, pid 12 and financingid. Type 1 with pid 0
        // sends type, financingid, time, amount, stage and any present optional fields, but no
        // pid.
        switch (type) {
            default://添加或修改
                if (pid != 0) {
                    map.put("pid", pid);
                }
                map.put("financingid", entity.getFinancingid());
                map.put("time", time);
                map.put("amount", entity.getAmount());
                // amountunit is sent as the id of the unit object, and only when that object
                // exists.
                if (entity.getAmountunit() != null) {
                    map.put("amountunit", entity.getAmountunit().id);
                }
                // Each investor firm becomes an object with firmid set to its uuid and title set
                // to its name. With a null or empty firm list, the investfirms key is left out
                // entirely rather than sent as an empty array.
                if (entity.getInvestfirms() != null && !entity.getInvestfirms().isEmpty()) {
                    JsonArray array = new JsonArray();
                    for (int i = 0; i < entity.getInvestfirms().size(); i++) {
                        InvestOrg investOrg = entity.getInvestfirms().get(i);
                        JsonObject companyMap = new JsonObject();
                        companyMap.addProperty("firmid", investOrg.uuid);
                        companyMap.addProperty("title", investOrg.name);
                        array.add(companyMap);
                    }
                    map.put("investfirms", array);
                }
                map.put("stage", entity.getStage());
                break;
            case 3://删除
                map.put("pid", pid);
                map.put("financingid", entity.getFinancingid());
                break;
        }
        Request request = new Request<FinancingHistoryEntity>("/project/financinghistory",
                map, FinancingHistoryEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/financinghistory", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);

    }

    @Override
    public void operationToOperateData(int type, int pid, List<OperateDataEntity> operateData, final OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("type", type);
        if (operateData != null && !operateData.isEmpty()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < operateData.size(); i++) {
                OperateDataEntity operateDataEntity = operateData.get(i);
                JsonObject companyMap = new JsonObject();
                companyMap.addProperty("id", operateDataEntity.id);
                companyMap.addProperty("value", operateDataEntity.content);
                array.add(companyMap);
            }
            map.put("operating_data", array);
        } else {
            map.put("operating_data", new JsonArray());
        }
        Request request = new Request<OperatingConfig>("/project/operatingdata",
                map, OperatingConfig.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/operatingdata", new LoadDataHandler() {

            // Only the result is forwarded. The Request is dropped because OnNetResponseCallback
            // takes no request.
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity result) {
                if (responseCallback != null) {
                    responseCallback.onFailure(result);
                }
            }
        }, request, true);
    }

    @Override
    public void getLastestProjectListFromCache(OnNetResponseCallback responseCallback) {
        List<ProjectEntity> projectList = new ArrayList<ProjectEntity>();
        if (!TextUtils.isEmpty(latestProjectListCachePath)) {
            String json = FileUtils.readFile(latestProjectListCachePath);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The TypeToken carries the full generic type, so the nested list parses as
                    // ProjectEntity objects. A JsonException is only printed, which leaves the
                    // list empty but still delivered.
                    BaseHttpResultEntity<List<ProjectEntity>> resultEntity = com.mibetec.utility.JsonUtils.fromJson(json, new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {
                    }.getType());
                    if (resultEntity != null && resultEntity.getData() != null) {
                        projectList.addAll(resultEntity.getData());
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }
        responseCallback.onSuccess(projectList);
    }

    @Override
    public void getProjectListFromNet(int type, int industryid, int cityid, int stage, int page, int size, final OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("industryid", industryid);
        map.put("cityid", cityid);
        map.put("stage", stage);
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/alllist",
                map, ProjectEntity.class, Request.BackType.LIST);
        // Only type 1, page 1 gets the cache flag and path. Example: type 1 page 2, or type 2 page
        // 1, carries no cache settings at all.
        if (type == 1 && page == 1) {//第一页的最新项目数据需要做缓存
            request.setCache(true);
            request.setCachePath(latestProjectListCachePath);
        }
        HttpApi.getInstance().post3("/project/alllist", responseCallback, request, true);
    }

    @Override
    public void getFeaturedProjectListFromNet(int type, int industryid, int cityid, int stage, int page, int size, OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("industryid", industryid);
        map.put("cityid", cityid);
        map.put("stage", stage);
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/selection",
                map, ProjectEntity.class, Request.BackType.LIST);
        // Uses the same cache path as getProjectListFromNet, so a type 1 first page from either
        // endpoint targets the one file that getLastestProjectListFromCache reads.
        if (type == 1 && page == 1) {//第一页的最新项目数据需要做缓存
            request.setCache(true);
            request.setCachePath(latestProjectListCachePath);
        }
        HttpApi.getInstance().post3("/project/selection", responseCallback, request, true);
    }

    @Override
    public void getFinancingProjectListFromNet(int type, int industryid, int cityid, int stage, int scale, int page, int size, OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("industryid", industryid);
        map.put("cityid", cityid);
        map.put("stage", stage);
        map.put("amountscale", scale);
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/financingselection",
                map, ProjectEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post3("/project/financingselection", responseCallback, request, true);
    }

    @Override
    public void getMyCreatedProjectFromNet(int page, int size, OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // uid is always the fixed value -1; the current user id appears only in the cache path
        // below.
        map.put("uid", -1);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/list",
                map, ProjectEntity.class, Request.BackType.LIST);
        if (page == 1) {//只做数据缓存第一页的数据！！！
            request.setCache(true);
            // The user id is read at call time, so after switching users a first page targets the
            // new user's file. getMyCreatedProjectFromCache builds that file name the same way.
            request.setCachePath(myCreatedProjectCachePath + MyApplication.getInstance().getUserId());
        }
        HttpApi.getInstance().post3("/project/list", responseCallback, request, true);
    }

    @Override
    public void getMyCollectionProjectFromNet(int page, int size, OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/favoritelist",
                map, ProjectEntity.class, Request.BackType.LIST);
        if (page == 1) {//只做数据缓存第一页的数据！！！
            request.setCache(true);
            // Pairs with getMyCollectionProjectFromCache, which appends the user id the same way;
            // pages after the first carry no cache path.
            request.setCachePath(myCollectionProjectCachePath + MyApplication.getInstance().getUserId());
        }
        HttpApi.getInstance().post3("/project/favoritelist", responseCallback, request, true);
    }

    @Override
    public List<ProjectEntity> getMyCreatedProjectFromCache() {
        List<ProjectEntity> projectList = new ArrayList<ProjectEntity>();
        String json = FileUtils.readFile(myCreatedProjectCachePath + MyApplication.getInstance().getUserId());
        if (!TextUtils.isEmpty(json)) {
            // This cache reader uses com.mibetec.utility.JsonUtils with the element class. An empty
            // data list is treated the same as no cache, and the result is never null.
            BaseHttpResultEntity<List<ProjectEntity>> resultEntity = JsonUtils.fromJson(json, ProjectEntity.class);
            if (resultEntity != null && resultEntity.getData() != null && !resultEntity.getData().isEmpty()) {
                projectList.addAll(resultEntity.getData());
            }
        }
        return projectList;
    }

    @Override
    public List<ProjectEntity> getMyCollectionProjectFromCache() {
        List<ProjectEntity> projectList = new ArrayList<ProjectEntity>();
        String json = FileUtils.readFile(myCollectionProjectCachePath + MyApplication.getInstance().getUserId());
        if (!TextUtils.isEmpty(json)) {
            BaseHttpResultEntity<List<ProjectEntity>> resultEntity = JsonUtils.fromJson(json, ProjectEntity.class);
            if (resultEntity != null && resultEntity.getData() != null && !resultEntity.getData().isEmpty()) {
                projectList.addAll(resultEntity.getData());
            }
        }
        return projectList;
    }

    @Override
    public void delelteProjectRequest(int pid, OnNetResponseCallback responseCallback) {
        Request request = DiscoveryApi.ProjectModel.delProject(pid);
        HttpApi.getInstance().post3("/project/delete", responseCallback, request, true);
    }

    @Override
    public void cancelCollectionProjectRequest(int pid, OnNetResponseCallback responseCallback) {
        Request request = DiscoveryApi.ProjectModel.cancelFavoriteProject(pid);
        HttpApi.getInstance().post3("/project/deletefavorite", responseCallback, request, true);
    }

    @Override
    public void createOrReviseProjectRequest(int pid, String logo, String name, String intro, String website, int projectstage, JsonElement industrys, String description, JsonElement photos, int cityid, final OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        if (!TextUtils.isEmpty(logo)) {
            map.put("logo", logo);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        map.put("cityid", cityid);

        if (!TextUtils.isEmpty(intro)) {
            map.put("intro", intro);
        }
        map.put("website", website);

        map.put("projectstage", projectstage);

        if (industrys != null) {
            map.put("industrys", industrys);
        }
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        }
        if (photos != null) {
            map.put("photos", photos);
        }

        Request request = new Request<ProjectEntity>("/project/save",
                map, ProjectEntity.class, Request.BackType.BEAN);
        // This is the only request in the class that sets a timeout; every other call leaves the
        // Request at its own default.
        request.setTimeout(120000);
        HttpApi.getInstance().post3("/project/save", responseCallback, request, true);
    }

    @Override
    public void searchProjectRequest(String key, int page, int size,
                                     OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", key);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/search2",
                map, ProjectEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post3("/project/search2", responseCallback, request, true);
    }

    @Override
    public void getProjectMemberListRequest(int pid,
                                            final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        Request request = new Request<UserInfo>("/project/members",
                map, UserInfo.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/members", requestCallback, request, true);
    }

    @Override
    public void getProjectSimilarFromNet(int pid, int page, int size, LoadDataHandler requestCallback) {
        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getProjectSimilarList(pid, page, size);
        HttpApi.getInstance().post2("/project/similar", requestCallback, request, true);
    }

    @Override
    public void collectProject(int pid, OnNetResponseCallback responseCallback) {
        Request request = DiscoveryApi.ProjectModel.favoriteProject(pid);
        HttpApi.getInstance().post3("/project/favorite", responseCallback, request, true);
    }

    @Override
    public void httpRequestAddComment(int projectId, int toUid, String comment,
                                      final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", projectId);
        map.put("comment", comment);
        if (toUid != 0) {
            map.put("touid", toUid);
        }
        Request request = new Request<ProjectCommentEntity>("/project/comment",
                map, ProjectCommentEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/comment", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);

    }

    @Override
    public void httpDeleteComment(int commendid, final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cid", commendid);

        Request request = new Request<String>("/project/deletecomment",
                map, null, Request.BackType.STRING);
        HttpApi.getInstance().post2("/project/deletecomment", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);
    }

    @Override
    public void httpRequestCommentList(int orderType, int pid, int page, int size,
                                       final LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        map.put("page", page);
        map.put("size", size);
        map.put("ordertype", orderType);
        Request request = new Request<ProjectCommentEntity>("/project/commentlist",
                map, ProjectCommentEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/commentlist", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (requestCallback != null) {
                    requestCallback.onSuccess(request, result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request,
                                      BaseErrorResponseEntity result) {
                if (requestCallback != null) {
                    requestCallback.onFailure(request, result);
                }
            }
        }, request, true);
    }

    @Override
    public void httpRequestPraise(int projectId, final OnNetResponseCallback responseCallback) {
        Request request = DiscoveryApi.ProjectModel.favourProjectByProjectId(projectId);
        HttpApi.getInstance().post3("/project/zan", responseCallback, request, true);
    }

    @Override
    public void httpRequestCancelPraise(int projectId, OnNetResponseCallback responseCallback) {
        Request request = DiscoveryApi.ProjectModel.delFavourbyProjectId(projectId);
        HttpApi.getInstance().post3("/project/deletezan", responseCallback, request, true);
    }

    @Override
    public void projectInvestorForward(String ids, int pid, int startIndex, int size, OnNetResponseCallback responseCallback) {
        Request<String> request = DiscoveryApi.InvestorModel.forward(ids, pid, startIndex, size);
        HttpApi.getInstance().post3("/investor/forward", responseCallback, request, true);
    }

    @Override
    public void getProjectFinancing(int pid, int id, final LoadDataHandler callback) {
        HashMap<String, Object> urlparams = new HashMap<String, Object>();
        urlparams.put("pid", pid);
        if (id != 0)
            urlparams.put("orderid", id);
        Request request = new Request<ProjectOtherInfoEntity>("/project/getfinancing",
                urlparams, ProjectOtherInfoEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/getfinancing", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                callback.onSuccess(request, result);
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity result) {
                callback.onFailure(request, result);
            }
        }, request, true);
    }

    @Override
    public void releaseProjectFinancing(int pid, OnNetResponseCallback responseCallback) {
        Request<ReleasefinancingEntity> request = DiscoveryApi.ProjectModel.releaseFinancing(pid);
        HttpApi.getInstance().post3("/project/releasefinancing", responseCallback, request, true);
    }

    @Override
    public void requestBPURL(int orderid, OnNetResponseCallback responseCallback) {
        Request<DownloadEntity> request = DiscoveryApi.InvestorModel.getBPDownloadUrl(orderid);
        HttpApi.getInstance().post3("/investor/download", responseCallback, request, true);
    }

    @Override
    public void requireTalk(String message, int pid, final OnNetResponseCallback responseCallback) {
        Request<CheckrequeiredResultEntity> request = DiscoveryApi.InvestorModel.wantToLookBP(pid, message);
        HttpApi.getInstance().post2("/investor/required", new LoadDataHandler() {

            // This adapts a LoadDataHandler result to a OnNetResponseCallback and drops the request
            // object. A null callback is ignored.
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(result);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity result) {
                if (responseCallback != null) {
                    responseCallback.onFailure(result);
                }
            }
        }, request, true);
    }

    @Override
    public void checkHasSameProjectName(int pid, String name, OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        if (pid != 0) {
            map.put("pid", pid);
        }
        Request<Map<String, Object>> request = new Request<Map<String, Object>>("/project/check",
                map, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/project/check", responseCallback, request, true);
    }

    @Override
    public void checkRequeired(int orderid, OnNetResponseCallback responseCallback) {
        Request<CheckrequeiredResultEntity> request = DiscoveryApi.InvestorModel.checkRequeired(orderid);
        HttpApi.getInstance().post3("/investor/checkrequeired", responseCallback, request, true);
    }

    @Override
    public void getProjectCollectionListFromCache(OnNetResponseCallback responseCallback) {
        List<ProjectCollectionEntity> projectList = new ArrayList<ProjectCollectionEntity>();
        String json = FileUtils.readFile(projectCollectionListCachePath);
        if (!TextUtils.isEmpty(json)) {
            BaseHttpResultEntity<List<ProjectCollectionEntity>> resultEntity = JsonUtils.fromJson(json, ProjectCollectionEntity.class);
            if (resultEntity != null && resultEntity.getData() != null && !resultEntity.getData().isEmpty()) {
                projectList.addAll(resultEntity.getData());
                responseCallback.onSuccess(projectList);
            }
        }
    }

    @Override
    public void getProjectCollectionListFromNet(LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Request request = new Request<ProjectCollectionEntity>("/project/classifications",
                map, ProjectCollectionEntity.class, Request.BackType.LIST);
        request.setCache(true);
        request.setCachePath(projectCollectionListCachePath);
        HttpApi.getInstance().post2("/project/classifications", requestCallback, request, true);
    }

    @Override
    public void getProjectCollectionDetailListFromNet(int cid, int page, int size,
                                                      LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cid", cid);
        map.put("page", page);
        map.put("size", size);
        Request request = new Request<ProjectEntity>("/project/clist",
                map, ProjectEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/clist", requestCallback, request, true);
    }

    @Override
    public void getProjectBaseInfoFromNet(int pid, int orderid, LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);
        if (orderid != 0) {
            map.put("orderid", orderid);
        }
        Request request = new Request<ProjectEntity>("/project/getbaseinfo",
                map, ProjectEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post2("/project/getbaseinfo", requestCallback, request, true);
    }

    @Override
    public void getProjectTipOrCopyRequest(String input, LoadDataHandler requestCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(input)) {
            map.put("keyword", input);//项目关键词
        }
        Request request = new Request<ProjectEntity>("/project/hint",
                map, ProjectEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/project/hint", requestCallback, request, true);
    }

    @Override
    public void projectCopyRequest(int pid, final OnNetResponseCallback responseCallback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pid", pid);//项目id
        Request request = new Request<ProjectEntity>("/project/claim",
                map, ProjectEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post3("/project/claim", responseCallback, request, true);
    }
}
