/*
 * Wraps the investor endpoints plus some project, bp and connect requests. Every network method
 * puts its arguments into a new ApiParams, posts to a fixed path and returns the inherited post's
 * int, with the reply going to the callback. The update methods all share /investor/auth/update,
 * and each sends only its own field or pair of fields. Several methods repeat requests found in
 * ProjectApi and ConnectApi with identical paths and keys, so changes to those requests must be
 * mirrored there.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 投资人的接口：投资人认证、投资人详情、项目收件箱
 */
public class InvestorApi extends BaseModel {
    public <T extends ParsedResponse> int getInvestorAuth(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth", new ApiParams()
                .put("uid", uid), callback);
    }

    /**
     * requiredid is sent alongside uid; updateInvestorStatus uses the same pair of keys plus
     * status.
     */
    public <T extends ParsedResponse> int getInvestorDetail(int uid, int requiredId, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/detail", new ApiParams()
                .put("uid", uid)
                .put("requiredid", requiredId), callback);
    }

    public <T extends ParsedResponse> int updateInvestorStatus(int uid, int requiredId, int status, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/status", new ApiParams()
                .put("uid", uid)
                .put("requiredid", requiredId)
                .put("status", status), callback);
    }

    /**
     * The list goes out under the key industrys, spelled that way, and the entities are passed as
     * objects without conversion.
     */
    public <T extends ParsedResponse> int modifyInvestFields(java.util.ArrayList<com.mibetec.welian.datasource.net.bean.resp.IndustryEntity> fields, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/fields", new ApiParams()
                .put("industrys", fields), callback);
    }

    /**
     * 收藏（state 为 1）或取消收藏（state 为 0）
     */
    public <T extends ParsedResponse> int collect(int state, int projectId, int type, BaseDataManagerUICallBack<T> callback) {
        // Shares /project/collect with ProjectApi's collectProject and cancelCollectProject, but
        // also sends type, which those two never put.
        return post("/project/collect", new ApiParams()
                .put("state", state)
                .put("pid", projectId)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int fetchPreference(BaseDataManagerUICallBack<T> callback) {
        return post("/investor/preference", new ApiParams(), callback);
    }

    /**
     * 项目收件箱中的项目
     */
    public <T extends ParsedResponse> int fetchProjects(int page, int type, String keyword, int pageType, java.util.ArrayList<com.mibetec.welian.datasource.net.bean.req.InboxFilter> filters, BaseDataManagerUICallBack<T> callback) {
        // All five values plus the filter list are always put, with keyword and filters passed as
        // given; there is no size key, unlike the other list calls here.
        return post("/investor/inbox", new ApiParams()
                .put("page", page)
                .put("type", type)
                .put("keyword", keyword)
                .put("pagetype", pageType)
                .put("filters", filters), callback);
    }

    /**
     * Pages by an index rather than a page number, sent together with type and size.
     */
    public <T extends ParsedResponse> int loadItems(int index, int type, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/inbox/items", new ApiParams()
                .put("index", index)
                .put("type", type)
                .put("size", size), callback);
    }

    /**
     * Same path and pid key as ProjectApi.connectProject and ConnectApi.getProjectConnect.
     */
    public <T extends ParsedResponse> int connectProject(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/project", new ApiParams()
                .put("pid", projectId), callback);
    }

    public <T extends ParsedResponse> int getBPList(int projectId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/list", new ApiParams()
                .put("pid", projectId)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int deleteBP(int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/delete", new ApiParams()
                .put("bpid", bpId), callback);
    }

    /**
     * Matches ProjectApi's three-argument getBpDownloadInfo; ProjectApi also has an overload that
     * omits bpid.
     */
    public <T extends ParsedResponse> int getBpDownloadInfo(int projectId, int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/download", new ApiParams()
                .put("pid", projectId)
                .put("bpid", bpId), callback);
    }

    public <T extends ParsedResponse> int getRecommendInvestors(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/recommend", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Sends an empty ApiParams, so the request carries no fields of its own; cancelInvestorAuth
     * does the same on its own path.
     */
    public <T extends ParsedResponse> int submitInvestorAuth(BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/submit", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int cancelInvestorAuth(BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/cancel", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int updateInvestorAvatar(String avatar, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("avatar", avatar), callback);
    }

    public <T extends ParsedResponse> int updatePromoter(String promoter, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("promoter", promoter), callback);
    }

    public <T extends ParsedResponse> int updateCouponPhone(String phone, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("couponphone", phone), callback);
    }

    /**
     * Both bounds always go out together, so changing only the minimum still means passing the
     * current maximum.
     */
    public <T extends ParsedResponse> int updateInvestLimit(int min, int max, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("limitmin", min)
                .put("limitmax", max), callback);
    }

    /**
     * Like the other update calls, this posts to /investor/auth/update with a single key, here
     * areas, holding the city list as given.
     */
    public <T extends ParsedResponse> int updateInvestAreas(java.util.ArrayList<com.mibetec.welian.datasource.net.bean.CityEntity> areas, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("areas", areas), callback);
    }

    public <T extends ParsedResponse> int updateInvestStages(java.util.ArrayList<com.mibetec.welian.datasource.net.bean.FinancingStage> stages, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/auth/update", new ApiParams()
                .put("stages", stages), callback);
    }

    /**
     * item must be non-null; only its name and iconUrl are read, and iconUrl is sent under the key
     * logo.
     */
    public <T extends ParsedResponse> int addInvestCase(com.mibetec.welian.datasource.net.bean.GridItem item, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/case/add", new ApiParams()
                .put("name", item.name)
                .put("logo", item.iconUrl), callback);
    }

    /**
     * The case id is sent under the generic key id.
     */
    public <T extends ParsedResponse> int deleteInvestCase(int caseId, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/case/delete", new ApiParams()
                .put("id", caseId), callback);
    }

    /**
     * 发请求前的准备（清除上次请求留下的状态），目前没有需要清除的
     */
    public static void prepare() {
    }

    public <T extends ParsedResponse> int searchInvestors(String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/search", new ApiParams()
                .put("keyword", keyword)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int loadInvestOrgs(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/investorg/list", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Organisation lookups use the investorg path and a bare id key, unlike the uid key used for
     * investors.
     */
    public <T extends ParsedResponse> int getInvestOrg(int id, BaseDataManagerUICallBack<T> callback) {
        return post("/investorg/detail", new ApiParams()
                .put("id", id), callback);
    }
}
