/*
 * Wraps the activity endpoints: each method fills a new ApiParams with the given values, posts it
 * to a path under /activity and returns the int from the inherited post, while the parsed response
 * arrives through the callback. Activity ids always travel under the key activeid, and ticket ids
 * travel as strings under ticketid, whatever the Java parameter is called. Nothing is cached or
 * shared between methods, so the calls are independent of each other.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 活动的接口
 */
public class DataManager extends BaseModel {
    /**
     * The key is activeid, not activityid, and every activity method in this class uses that
     * spelling, so renaming it means changing all of them together.
     */
    public <T extends ParsedResponse> int getDetail(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/detail", new ApiParams()
                .put("activeid", activityId), callback);
    }

    /**
     * 提交报名需要填写的信息
     */
    public <T extends ParsedResponse> int submitSignUpInfo(int activityId, String name, java.util.ArrayList<java.util.Map<String, String>> fields, BaseDataManagerUICallBack<T> callback) {
        // The list of maps is handed to ApiParams as it is, so each map's keys and values are
        // exactly what the caller built; name travels beside it as a separate field.
        return post("/activity/signup/info", new ApiParams()
                .put("activeid", activityId)
                .put("name", name)
                .put("fields", fields), callback);
    }

    public <T extends ParsedResponse> int collect(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/collect", new ApiParams()
                .put("activeid", activityId), callback);
    }

    /**
     * Sends exactly the same path and parameters as cancelFollow, so the two methods produce
     * identical requests.
     */
    public <T extends ParsedResponse> int cancelCollect(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/collect/cancel", new ApiParams()
                .put("activeid", activityId), callback);
    }

    public <T extends ParsedResponse> int updateStatus(int activityId, int status, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/status", new ApiParams()
                .put("activeid", activityId)
                .put("status", status), callback);
    }

    /**
     * All four ints are always put, zero included, since a primitive cannot be left out; the first
     * page number is whatever the caller's paging starts from.
     */
    public <T extends ParsedResponse> int getActivityList(int cityId, int filterType, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/list", new ApiParams()
                .put("cityid", cityId)
                .put("filtertype", filterType)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getMyActivities(int listType, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/mine", new ApiParams()
                .put("listtype", listType)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getSignUpers(int activityId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/signupers", new ApiParams()
                .put("activeid", activityId)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int searchActivities(String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/search", new ApiParams()
                .put("keyword", keyword)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Despite its name, this posts to the collect cancel path with activeid, which is identical to
     * cancelCollect.
     */
    public <T extends ParsedResponse> int cancelFollow(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/collect/cancel", new ApiParams()
                .put("activeid", activityId), callback);
    }

    /**
     * Same shape as getActivityList, but the second value goes out as sorttype and the path is the
     * financing list.
     */
    public <T extends ParsedResponse> int getFinancingActivities(int cityId, int sortType, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/financing/list", new ApiParams()
                .put("cityid", cityId)
                .put("sorttype", sortType)
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getMyOrders(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/orders", new ApiParams()
                .put("activeid", activityId), callback);
    }

    public <T extends ParsedResponse> int getTicketKinds(int activityId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/tickets", new ApiParams()
                .put("activeid", activityId), callback);
    }

    /**
     * Ticket ids here are Strings, unlike the int activity ids, and are put without conversion
     * under ticketid; cancelTicket sends the same key.
     */
    public <T extends ParsedResponse> int getTicketDetail(String ticketId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/ticket/detail", new ApiParams()
                .put("ticketid", ticketId), callback);
    }

    public <T extends ParsedResponse> int cancelTicket(String ticketId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/ticket/cancel", new ApiParams()
                .put("ticketid", ticketId), callback);
    }
}
