/*
 * Sends every topic operation to the server through the inherited post: detail, the topic's feeds,
 * follow, create, update, search and several paged listings. Each method only maps its arguments
 * to lowercase request keys and returns post's int; results arrive through the caller's callback.
 * The feed list is paged by a lastid value, while the other listings are paged by page number.
 * Callers therefore have to keep different paging state for the two kinds.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 话题的接口
 */
public class TopicDataSource extends BaseModel {
    public <T extends ParsedResponse> int getTopicDetail(int topicId, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/detail", new ApiParams()
                .put("topicid", topicId), callback);
    }

    /**
     * lastId and size are sent unchanged as lastid and size, with no range check here, so the
     * paging rule is set by the server.
     */
    public <T extends ParsedResponse> int getTopicFeeds(int topicId, int lastId, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/feeds", new ApiParams()
                .put("topicid", topicId)
                .put("lastid", lastId)
                .put("size", size), callback);
    }

    /**
     * follow is an int passed through as given, not a boolean, so the caller must use the server's
     * values for following and unfollowing.
     */
    public <T extends ParsedResponse> int followTopic(int topicId, int follow, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/follow", new ApiParams()
                .put("topicid", topicId)
                .put("follow", follow), callback);
    }

    public <T extends ParsedResponse> int createTopic(String name, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/create", new ApiParams()
                .put("name", name), callback);
    }

    /**
     * Four fields are read from topic before the request is built, so a null topic throws
     * NullPointerException and nothing is posted. The name goes out as topicname here, while
     * createTopic sends it as name.
     */
    public <T extends ParsedResponse> int updateTopic(com.mibetec.welian.datasource.net.bean.resp.TopicBean topic, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/update", new ApiParams()
                .put("topicid", topic.topicId)
                .put("topicname", topic.topicName)
                .put("description", topic.description)
                .put("backgroundimage", topic.backgroundImage), callback);
    }

    /**
     * Page-numbered search; page and size pass through unchecked, so whether the first page is 0
     * or 1 is up to the server.
     */
    public <T extends ParsedResponse> int searchTopics(String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/search", new ApiParams()
                .put("keyword", keyword)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Lists categories using the same page and size scheme as searchTopics.
     */
    public <T extends ParsedResponse> int getCategories(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/categories", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * categoryId is sent as categoryid; note the singular path /topic/category, against
     * /topic/categories for the list.
     */
    public <T extends ParsedResponse> int getTopicsOfCategory(int categoryId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/category", new ApiParams()
                .put("categoryid", categoryId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * getMyTopics, getRecommendTopics and getEntrepreneurTopics share one shape, page and size,
     * and differ only in path.
     */
    public <T extends ParsedResponse> int getMyTopics(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/mine", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getRecommendTopics(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/recommend", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int getEntrepreneurTopics(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/topic/entrepreneur", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }
}
