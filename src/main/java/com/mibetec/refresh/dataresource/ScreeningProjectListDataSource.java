/*
 * Fetches a single, unpaged list of projects from the search endpoint, filtered by industry, stage
 * and city, and forwards the outcome to an ILoadData callback. setScreenConditions must be called
 * before refresh for a filter to apply; otherwise all three values are sent as 0. loadMore does
 * nothing, hasMore always returns false and getCacheData always returns null. Each refresh result
 * is therefore the complete list, and nothing is cached.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.refresh.helper.IDataSource;
import com.mibetec.refresh.helper.ILoadData;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;

import java.util.ArrayList;
import java.util.List;

public class ScreeningProjectListDataSource implements IDataSource<List<ProjectEntity>> {
    private List<ProjectEntity> topicEntities = new ArrayList<>();
    private int industryid;
    private int stage;
    private int cityid;
    private Context context;

    public ScreeningProjectListDataSource(Context context) {
        this.context = context;
    }

    /**
     * Stores the filter values that each later refresh sends. They persist across refreshes until
     * this is called again.
     */
    public void setScreenConditions(int industryid, int stage, int cityid) {
        this.industryid = industryid;
        this.stage = stage;
        this.cityid = cityid;
    }

    @Override
    public void refresh(ILoadData<List<ProjectEntity>> loadDataHandler) {
        loadTopics(loadDataHandler);
    }

    @Override
    public void loadMore(ILoadData<List<ProjectEntity>> loadDataHandler) {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public List<ProjectEntity> getCacheData() throws Exception {
        // No cached list exists for searches, so there is nothing to show before the request
        // completes.
        return null;
    }

    private void loadTopics(final ILoadData<List<ProjectEntity>> iLoadData) {
        if (industryid == 0 && stage == 0 && cityid == 0) {
        }
        // All three filter values are always sent, zeros included.
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("industryid", industryid);
        params.put("stage", stage);
        params.put("cityid", cityid);
        // The request is built with BackType.LIST, which matches the List check in onSuccess.
        Request<ProjectEntity> request = new Request<ProjectEntity>("/project/search", params, ProjectEntity.class, Request.BackType.LIST);

        HttpApi.getInstance().post2(context, "/project/search", new LoadDataHandler() {
            @Override
            public <T> void onRequestStart(Request<T> request) {
                iLoadData.onRequestStart();
            }

            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                // Anything other than a non-null list is turned into a server-error failure for
                // the caller.
                if (object != null && object instanceof List) {
                    topicEntities = (List<ProjectEntity>) object;
                    iLoadData.onSuccess(topicEntities);
                } else {
                    iLoadData.onFailure(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, int errorNo, String message) {
                iLoadData.onFailure(errorNo, message);
            }

            @Override
            public <T> void onProgress(Request<T> request, int current, int count) {
                iLoadData.onProgress(current, count);
            }
        }, request, true);

    }
}
