/*
 * Wraps the feed endpoints. Most methods post a fresh ApiParams to a /feed path and return the
 * inherited post's int, with the response delivered through the callback. getMainFeeds instead
 * calls the inherited requestCached with a typed request object, a transformer, a
 * converter-wrapped callback and two flags.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.common.util.AbstractCallback;
import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.FeedListRequest;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 动态的接口
 */
public class FeedApi extends BaseModel {
    public <T extends ParsedResponse> int getDetail(int feedId, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/detail", new ApiParams()
                .put("fid", feedId), callback);
    }

    /**
     * 赞、收藏等操作，type 为操作类型
     */
    public <T extends ParsedResponse> int operate(int feedId, int type, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/operate", new ApiParams()
                .put("fid", feedId)
                .put("type", type), callback);
    }

    /**
     * replyTo is typed Object and put as given, so whatever the caller passes, null included, is
     * what ApiParams receives under replyto.
     */
    public <T extends ParsedResponse> int sendComment(String content, Object replyTo, int feedId, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/comment", new ApiParams()
                .put("content", content)
                .put("replyto", replyTo)
                .put("fid", feedId), callback);
    }

    public <T extends ParsedResponse> int followUser(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/follow", new ApiParams()
                .put("uid", uid), callback);
    }

    public <T extends ParsedResponse> int getHomeData(int cityId, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/home", new ApiParams()
                .put("cityid", cityId), callback);
    }

    public <T extends ParsedResponse> int getTopFeeds(int cityId, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/top", new ApiParams()
                .put("cityid", cityId), callback);
    }

    /**
     * The time is a long sent without conversion, so its unit is whatever the caller uses.
     */
    public <T extends ParsedResponse> int markRead(long time, BaseDataManagerUICallBack<T> callback) {
        return post("/feed/read", new ApiParams()
                .put("time", time), callback);
    }

    /**
     * 发布动态
     */
    public <T extends ParsedResponse> int publish(FeedEntity feed, BaseDataManagerUICallBack<T> callback) {
        // feed must be non-null because its fields are read directly. A circleid of 0 is replaced
        // by null before it is put, so circleid 0 goes out as null while 12 goes out as 12; the
        // other fields pass straight from the entity.
        return post("/feed/publish", new ApiParams()
                .put("content", feed.content)
                .put("photos", feed.pictures)
                .put("topics", feed.topics)
                .put("card", feed.card)
                .put("circleid", feed.circleid == 0 ? null : feed.circleid), callback);
    }

    /**
     * 动态首页的列表：先回调 transformer 给出的数据（本地待发布的动态与缓存），再请求服务端并更新缓存
     */
    public <USE extends ParsedResponse> int getMainFeeds(FeedListRequest request,
                            RequestTransformer<PageResponse<FeedItem2>, FeedListRequest> transformer,
                            BaseDataManagerUICallBack.Converter<USE, PageResponse<FeedItem2>> converter,
                            BaseDataManagerUICallBack<USE> callback) {
        // The empty anonymous subclass keeps PageResponse<FeedItem2> as its generic superclass, a
        // type argument that erasure would drop from a plain instance. newCallback pairs the
        // caller's USE callback with the converter from the page type.
        return requestCached("/feed/main", request, new AbstractCallback<PageResponse<FeedItem2>>() {
        }, BaseDataManagerUICallBack.newCallback(callback, converter), transformer, true, false);
    }
}
