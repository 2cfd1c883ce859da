/*
 * Builds a parameter map for each list request and passes it to one shared send method. That
 * method wraps the map in a Request expecting a JsonElement and posts it through the HttpApi
 * singleton. The handler passes the result or error straight to the caller's callback, and no
 * state is kept between calls.
 */
package com.mibetec.network.model;

import com.google.gson.JsonElement;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.network.RequestCallback;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Project feeds of the older list presenters, fetched page by page through the older client; the
 * reply's "data" is handed on unparsed.
 */
public class ProjectFeedListModel {

    /** The latest projects, as the project list shows them. */
    public void loadFeedList(int page, int size, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Page and size are passed as given; no paging bounds are checked here.
        params.put("page", page);
        params.put("size", size);
        send("/project/list", params, callback);
    }

    /** The top projects of one period (1: the week, 2: the month). */
    public void getProjectTopList(int page, int size, int type, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("size", size);
        params.put("type", type);
        send("/project/hot", params, callback);
    }

    private void send(String path, Map<String, Object> params, final RequestCallback callback) {
        // JsonElement.class with BackType.JSONELEMENT asks for the raw tree, which is why the
        // success result can be cast to JsonElement.
        Request<JsonElement> request = new Request<JsonElement>(path, params, JsonElement.class, Request.BackType.JSONELEMENT);
        HttpApi.getInstance().post2(path, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                callback.onSuccess((JsonElement) result);
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                callback.onFailed(error);
            }
        }, request, true);
    }
}
