/*
 * Wraps the project endpoints and the bp, share, inbox and report requests a project page needs.
 * Nearly every method fills a new ApiParams with its arguments under fixed lower-case keys, posts
 * it to one path and returns the inherited post's int, leaving the parsed response to the
 * callback. getFinancing forwards to getFinancingInfo, and getMemberList skips the network and
 * hands ready data to deliverResult. Several requests also appear in InvestorApi and ConnectApi
 * with the same paths and keys, so a change to one copy has to be mirrored in the others.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 项目的接口：项目、融资、成员、评论、BP、项目收件箱
 */
public class ProjectApi extends BaseModel {
    /**
     * The project id goes out as pid, the key every project and bp request in this class uses,
     * with sourcetype sent next to it.
     */
    public <T extends ParsedResponse> int getProjectDetail(int projectId, int sourceType, BaseDataManagerUICallBack<T> callback) {
        return post("/project/detail", new ApiParams()
                .put("pid", projectId)
                .put("sourcetype", sourceType), callback);
    }

    /** The BP detail hands its intent's project first, then the order it came from (as getProjectDetail). */
    public <T extends ParsedResponse> int getFinancing(int projectId, int sourceType, BaseDataManagerUICallBack<T> callback) {
        // Passes the arguments through unchanged and returns whatever getFinancingInfo returns, so
        // both names produce the same request.
        return getFinancingInfo(projectId, sourceType, callback);
    }

    /**
     * Same keys as getProjectDetail, pid and sourcetype; only the path differs.
     */
    public <T extends ParsedResponse> int getFinancingInfo(int projectId, int sourceType, BaseDataManagerUICallBack<T> callback) {
        return post("/project/financing", new ApiParams()
                .put("pid", projectId)
                .put("sourcetype", sourceType), callback);
    }

    /**
     * Sends an empty ApiParams; the request itself names no user or project.
     */
    public <T extends ParsedResponse> int getMyProjects(BaseDataManagerUICallBack<T> callback) {
        return post("/project/mine", new ApiParams(), callback);
    }

    /**
     * Keyword, page and size are put as given; searchBP and InvestorApi.searchInvestors use the
     * same three keys on their own paths.
     */
    public <T extends ParsedResponse> int searchProjects(String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/search", new ApiParams()
                .put("keyword", keyword)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getSimilarProjects(int projectId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/similar", new ApiParams()
                .put("pid", projectId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * industryIds is a single String rather than a list, so the caller must already have joined
     * the ids into the form the server expects. The six other ints always go out, zero included.
     */
    public <T extends ParsedResponse> int getRecommendProjects(int timeType, String industryIds, int financingRound, int resource, int round, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/recommend", new ApiParams()
                .put("timetype", timeType)
                .put("industryids", industryIds)
                .put("financinground", financingRound)
                .put("resource", resource)
                .put("round", round)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Like getRecommendProjects, this takes industryIds as one String, but it adds type, city and
     * time and drops timetype, resource and round.
     */
    public <T extends ParsedResponse> int getFinancingNews(int type, int city, String industryIds, int time, int financingRound, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/news", new ApiParams()
                .put("type", type)
                .put("city", city)
                .put("industryids", industryIds)
                .put("time", time)
                .put("financinground", financingRound)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * pid always accompanies the name, since the int cannot be omitted.
     */
    public <T extends ParsedResponse> int checkName(int projectId, String name, BaseDataManagerUICallBack<T> callback) {
        return post("/project/checkname", new ApiParams()
                .put("pid", projectId)
                .put("name", name), callback);
    }

    public <T extends ParsedResponse> int deleteProject(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/delete", new ApiParams()
                .put("pid", projectId), callback);
    }

    /**
     * Fixes state to 1 on /project/collect; cancelCollectProject sends the same request with state
     * 0, and neither sends the type key that InvestorApi.collect adds.
     */
    public <T extends ParsedResponse> int collectProject(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/collect", new ApiParams()
                .put("pid", projectId)
                .put("state", 1), callback);
    }

    public <T extends ParsedResponse> int cancelCollectProject(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/collect", new ApiParams()
                .put("pid", projectId)
                .put("state", 0), callback);
    }

    /**
     * Pages per-project comments by page and size; getCommonComments pages the same way but sends
     * no pid.
     */
    public <T extends ParsedResponse> int getComments(int projectId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/comments", new ApiParams()
                .put("pid", projectId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * replyUid is an int and always sent, so even a comment with no reply target carries a
     * replyuid value.
     */
    public <T extends ParsedResponse> int addComment(int projectId, String content, int replyUid, BaseDataManagerUICallBack<T> callback) {
        return post("/project/comment", new ApiParams()
                .put("pid", projectId)
                .put("content", content)
                .put("replyuid", replyUid), callback);
    }

    public <T extends ParsedResponse> int deleteComment(int projectId, int commentId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/comment/delete", new ApiParams()
                .put("pid", projectId)
                .put("commentid", commentId), callback);
    }

    /**
     * Parameter order is intro, project, then user, unlike deleteMember, which takes project then
     * user; the keys are intro, pid and uid.
     */
    public <T extends ParsedResponse> int saveMemberIntro(String intro, int projectId, int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/project/member/intro", new ApiParams()
                .put("intro", intro)
                .put("pid", projectId)
                .put("uid", uid), callback);
    }

    public <T extends ParsedResponse> int deleteMember(int projectId, int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/project/member/delete", new ApiParams()
                .put("pid", projectId)
                .put("uid", uid), callback);
    }

    /**
     * This overload omits bpid entirely, while the three-argument one below sends it, so the
     * choice of overload decides whether the request names a bp.
     */
    public <T extends ParsedResponse> int getBpDownloadInfo(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/download", new ApiParams()
                .put("pid", projectId), callback);
    }

    public <T extends ParsedResponse> int getBpDownloadInfo(int projectId, int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/download", new ApiParams()
                .put("pid", projectId)
                .put("bpid", bpId), callback);
    }

    /**
     * Posts the same pid and bpid pair as the download request, but to the bp count path.
     */
    public <T extends ParsedResponse> int getBpDataCount(int projectId, int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/count", new ApiParams()
                .put("pid", projectId)
                .put("bpid", bpId), callback);
    }

    public <T extends ParsedResponse> int getBPList(int projectId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/list", new ApiParams()
                .put("pid", projectId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Uses the same pid, page and size keys as getBPList, but on /bp/share/list.
     */
    public <T extends ParsedResponse> int getBPShareList(int projectId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/share/list", new ApiParams()
                .put("pid", projectId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Takes page and size before projectId, the reverse of getBPShareList, so callers passing
     * positional ints must keep this order.
     */
    public <T extends ParsedResponse> int getShareDetailList(int page, int size, int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/share/detail", new ApiParams()
                .put("page", page)
                .put("size", size)
                .put("pid", projectId), callback);
    }

    /**
     * Same request as InvestorApi.deleteBP, keyed by bpid alone.
     */
    public <T extends ParsedResponse> int deleteBP(int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/delete", new ApiParams()
                .put("bpid", bpId), callback);
    }

    /**
     * Same path and pid key as ConnectApi.getProjectConnect and InvestorApi.connectProject.
     */
    public <T extends ParsedResponse> int connectProject(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/project", new ApiParams()
                .put("pid", projectId), callback);
    }

    /**
     * score and comment go out together with pid, and the comment String is put as given.
     */
    public <T extends ParsedResponse> int scoreProject(int projectId, int score, String comment, BaseDataManagerUICallBack<T> callback) {
        return post("/project/score", new ApiParams()
                .put("pid", projectId)
                .put("score", score)
                .put("comment", comment), callback);
    }

    /**
     * 项目的运营数据：type 3 保存，4 读取
     */
    public <T extends ParsedResponse> int operateData(int type, int projectId, java.util.ArrayList<com.mibetec.welian.datasource.net.bean.BpItem> items, BaseDataManagerUICallBack<T> callback) {
        // items is put for both types, so a read still carries whatever list the caller passes.
        return post("/project/operatedata", new ApiParams()
                .put("type", type)
                .put("pid", projectId)
                .put("items", items), callback);
    }

    /**
     * Although it sits in this class, it posts an empty ApiParams to an /investor path, as
     * getScreenConditions does with only type.
     */
    public <T extends ParsedResponse> int getInboxStats(BaseDataManagerUICallBack<T> callback) {
        return post("/investor/inbox/count", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int getScreenConditions(int type, BaseDataManagerUICallBack<T> callback) {
        return post("/investor/conditions", new ApiParams()
                .put("type", type), callback);
    }

    /**
     * One report path serves every kind of target; type and id are sent next to the reason text as
     * given.
     */
    public <T extends ParsedResponse> int report(int type, int id, String reason, BaseDataManagerUICallBack<T> callback) {
        return post("/report", new ApiParams()
                .put("type", type)
                .put("id", id)
                .put("reason", reason), callback);
    }

    /**
     * The contact argument is sent under the key description, not contact; industries goes out as
     * an Integer array and photos as a Gson JsonArray, both without conversion. All ten fields are
     * always put, so saving one change still means supplying every other value.
     */
    public <T extends ParsedResponse> int saveProject(int projectId, String logo, String name, String intro, String website, int scale, Integer[] industries, String contact, com.google.gson.JsonArray photos, int cityId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/save", new ApiParams()
                .put("pid", projectId)
                .put("logo", logo)
                .put("name", name)
                .put("intro", intro)
                .put("website", website)
                .put("scale", scale)
                .put("industries", industries)
                .put("description", contact)
                .put("photos", photos)
                .put("cityid", cityId), callback);
    }

    /**
     * amount is a String while ratio is a double, and the two int switches isopenfinancing and
     * bpvisible are always sent, so a caller must pass their current values even when only the
     * amount changes.
     */
    public <T extends ParsedResponse> int saveFinancing(int projectId, int stage, String amount, double ratio, int isOpenFinancing, int bpVisible, BaseDataManagerUICallBack<T> callback) {
        return post("/project/financing/save", new ApiParams()
                .put("pid", projectId)
                .put("stage", stage)
                .put("amount", amount)
                .put("ratio", ratio)
                .put("isopenfinancing", isOpenFinancing)
                .put("bpvisible", bpVisible), callback);
    }

    /**
     * The scale id is sent under the key scale, the same key saveProject uses for its scale
     * argument.
     */
    public <T extends ParsedResponse> int saveTeamScale(int projectId, int scaleId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/teamscale", new ApiParams()
                .put("pid", projectId)
                .put("scale", scaleId), callback);
    }

    public <T extends ParsedResponse> int getProgresses(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/progresses", new ApiParams()
                .put("pid", projectId), callback);
    }

    /**
     * date is a String put as given, so its format is whatever the caller builds.
     */
    public <T extends ParsedResponse> int addProgress(int projectId, String date, String title, BaseDataManagerUICallBack<T> callback) {
        return post("/project/progress/add", new ApiParams()
                .put("pid", projectId)
                .put("date", date)
                .put("title", title), callback);
    }

    /**
     * Adds a history entry with no id key; reviseFinancingHistory posts to the same path with
     * every field here plus id.
     */
    public <T extends ParsedResponse> int addFinancingHistory(int projectId, int stage, String amount, int amountUnit, java.util.ArrayList<com.mibetec.welian.datasource.net.bean.InvestOrg> orgs, String date, BaseDataManagerUICallBack<T> callback) {
        return post("/project/history/save", new ApiParams()
                .put("pid", projectId)
                .put("stage", stage)
                .put("amount", amount)
                .put("amountunit", amountUnit)
                .put("investorgs", orgs)
                .put("date", date), callback);
    }

    /**
     * The only difference from addFinancingHistory is the id key carrying historyId, placed right
     * after pid.
     */
    public <T extends ParsedResponse> int reviseFinancingHistory(int projectId, int historyId, int stage, String amount, int amountUnit, java.util.ArrayList<com.mibetec.welian.datasource.net.bean.InvestOrg> orgs, String date, BaseDataManagerUICallBack<T> callback) {
        return post("/project/history/save", new ApiParams()
                .put("pid", projectId)
                .put("id", historyId)
                .put("stage", stage)
                .put("amount", amount)
                .put("amountunit", amountUnit)
                .put("investorgs", orgs)
                .put("date", date), callback);
    }

    /**
     * Deletion sends pid and the history id under id, the same key the revise call uses.
     */
    public <T extends ParsedResponse> int deleteFinancingHistory(int projectId, int historyId, BaseDataManagerUICallBack<T> callback) {
        return post("/project/history/delete", new ApiParams()
                .put("pid", projectId)
                .put("id", historyId), callback);
    }

    public <T extends ParsedResponse> int getCollectedProjects(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/collected", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getCommonComments(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/comments/common", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Posts an empty ApiParams to /friend/list; nothing in the request ties it to a project.
     */
    public <T extends ParsedResponse> int getFriendsForMember(BaseDataManagerUICallBack<T> callback) {
        return post("/friend/list", new ApiParams(), callback);
    }

    /**
     * Sends only pid to /bp/upload/request; no file content is part of this request.
     */
    public <T extends ParsedResponse> int requestBPUpload(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/upload/request", new ApiParams()
                .put("pid", projectId), callback);
    }

    /**
     * Every field is always put, so renaming a bp still requires passing its type and url.
     */
    public <T extends ParsedResponse> int reviseBP(int projectId, int bpId, String name, int type, String url, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/revise", new ApiParams()
                .put("pid", projectId)
                .put("bpid", bpId)
                .put("name", name)
                .put("type", type)
                .put("url", url), callback);
    }

    /**
     * Carries only pid and bpid; the title, visibility, expiry and password fields are sent by
     * updateShare instead.
     */
    public <T extends ParsedResponse> int createShare(int projectId, int bpId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/share/create", new ApiParams()
                .put("pid", projectId)
                .put("bpid", bpId), callback);
    }

    /**
     * All seven values are put every time, password included; expireTime is a String passed as
     * given, so its format is set by the caller.
     */
    public <T extends ParsedResponse> int updateShare(int projectId, int shareId, String title, int visibilityType, String expireTime, int passwordType, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/share/update", new ApiParams()
                .put("pid", projectId)
                .put("shareid", shareId)
                .put("title", title)
                .put("visibilitytype", visibilityType)
                .put("expiretime", expireTime)
                .put("passwordtype", passwordType)
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int searchBP(String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/search", new ApiParams()
                .put("keyword", keyword)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * bpid and delivertype go out together; sendBpFeedback posts the same two keys plus text to
     * its own path.
     */
    public <T extends ParsedResponse> int getBpFeedback(int bpId, int deliverType, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/feedback", new ApiParams()
                .put("bpid", bpId)
                .put("delivertype", deliverType), callback);
    }

    public <T extends ParsedResponse> int sendBpFeedback(int bpId, int deliverType, String text, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/feedback/send", new ApiParams()
                .put("bpid", bpId)
                .put("delivertype", deliverType)
                .put("text", text), callback);
    }

    /**
     * 发请求前的准备（清除上次请求留下的状态），目前没有需要清除的
     */
    public static void prepareRequest() {
    }

    /**
     * 项目成员：成员已在 data 中（页面自己的成员列表），直接交给回调
     */
    public <T extends ParsedResponse> int getMemberList(int count, T data, BaseDataManagerUICallBack<T> callback) {
        // No ApiParams is built and post is not called; data goes with the literal 1000 to the
        // inherited deliverResult, whose int is returned.
        return deliverResult(1000, data, callback);
    }

    /**
     * The collection id goes out under the bare key id, with page and size.
     */
    public <T extends ParsedResponse> int loadCollectionProjects(int collectionId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/project/collection/projects", new ApiParams()
                .put("id", collectionId)
                .put("page", page)
                .put("size", size), callback);
    }
}
