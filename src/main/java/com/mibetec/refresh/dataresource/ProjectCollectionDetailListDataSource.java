/*
 * Loads the projects in one collection page by page and hands them to the caller, with the
 * collection itself placed first on page 1. Requests go through HttpApi with the collection's cid,
 * the page number and a page size of 30, and every callback is passed on to the caller's
 * ILoadData. Unlike the other list sources here, nothing is cached, so getCacheData yields null.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;

import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseProject;
import com.mibetec.refresh.helper.IDataSource;
import com.mibetec.refresh.helper.ILoadData;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;

import java.util.ArrayList;
import java.util.List;

public class ProjectCollectionDetailListDataSource implements IDataSource<List<BaseProject>> {

    /**
     * Last page that succeeded; loadMore asks for page + 1.
     */
    private int page = 1;
    /**
     * Raw projects from the latest page, kept without the header entry so that the header does not
     * throw off hasMore's count of 30.
     */
    private List<ProjectEntity> topicEntities = new ArrayList<ProjectEntity>();
    private Context context;
    /**
     * Must be non-null: its cid is read on every load, and it becomes the header item of page 1.
     */
    private ProjectCollectionEntity projectCollectionEntity;

    public ProjectCollectionDetailListDataSource(Context context, ProjectCollectionEntity projectCollectionEntity) {
        this.context = context;
        this.projectCollectionEntity = projectCollectionEntity;
    }

    @Override
    public void  refresh(final ILoadData<List<BaseProject>> loadDataHandler) {
        loadTopics(1, loadDataHandler);
    }

    @Override
    public void loadMore(final ILoadData<List<BaseProject>> loadDataHandler) {
        loadTopics(page + 1, loadDataHandler);
    }

    @Override
    public boolean hasMore() {
        // Example: page 1 returns 30 projects and the caller receives 31 items, yet this still
        // counts 30 and allows loadMore.
        return topicEntities.size() == 30;
    }

    @Override
    public List<BaseProject> getCacheData() throws Exception {
        // No cache is kept for collection details, so there is never stored data to show first.
        return null;
    }

    /**
     * pageSize is the page number. The returned list is always null, because results arrive only
     * through iLoadData.
     */
    private List<BaseProject> loadTopics(final int pageSize, final ILoadData<List<BaseProject>> iLoadData) {
        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getProjectCollectionDetailList(projectCollectionEntity.getCid(), pageSize, 30);

        HttpApi.getInstance().post2(context, "/project/clist", new LoadDataHandler() {

            @Override
            public <T> void onRequestStart(Request<T> request) {
                iLoadData.onRequestStart();
            }

            @Override
            public <T> void onFailure(Request<T> request, int errCode, String message) {
                iLoadData.onFailure(errCode, message);
            }

            @Override
            public <T> void onProgress(Request<T> request, int currentCount, int totalCount) {
                iLoadData.onProgress(currentCount, totalCount);
            }

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    topicEntities = (List<ProjectEntity>) result;
                    // page is set before the header check below, so the check reflects the page
                    // just loaded.
                    page = pageSize;
                    // A fresh list is built on each success, so the list the caller receives is
                    // never the topicEntities object itself.
                    List<BaseProject> baseProjects = new ArrayList<BaseProject>();
                    // the first page starts with the collection itself as header item
                    if(page == 1) {
                        baseProjects.add(projectCollectionEntity);
                    }
                    baseProjects.addAll(topicEntities);
                    iLoadData.onSuccess(baseProjects);
                } else {
                    iLoadData.onFailure(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
            }
        }, request, true);
        return null;
    }
}
