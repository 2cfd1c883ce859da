/*
 * Loads the full list of project collections in one request, with no paging: loadMore does nothing
 * and hasMore is always false. refresh posts the request through HttpApi with caching turned on
 * for a fixed file, then passes start, progress, success and failure to the caller's ILoadData.
 * getCacheData parses that same file so collections can be shown before a network answer arrives,
 * and returns null when there is nothing usable.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;
import android.text.TextUtils;

import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.refresh.helper.IDataSource;
import com.mibetec.refresh.helper.ILoadData;
import com.mibetec.utility.FileRead;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.google.gson.reflect.TypeToken;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectCollectionListDataSource implements IDataSource<List<ProjectCollectionEntity>> {
    /**
     * Only the file name; the constructor joins it onto the databases directory to form cachePath.
     */
    private static final String TOPICS_CACHE_PATH = "projectCollectionList";
    private String cachePath;

    private List<ProjectCollectionEntity> topicEntities = new ArrayList<ProjectCollectionEntity>();
    private Context context;

    public ProjectCollectionListDataSource(Context context) {
        this.context = context;
        cachePath = "/data/data/com.mibetec.welian/databases" + File.separator + TOPICS_CACHE_PATH;
    }

    @Override
    public void refresh(final ILoadData<List<ProjectCollectionEntity>> loadDataHandler) {
        loadTopics(loadDataHandler);
    }

    /**
     * Invokes no callback at all, so an ILoadData passed here hears nothing; hasMore returning
     * false reports that there is no next page.
     */
    @Override
    public void loadMore(final ILoadData<List<ProjectCollectionEntity>> loadDataHandler) {
    }


    @Override
    public boolean hasMore() {
        // Fixed at false because the request takes no page number, so there is no next page to ask
        // for.
        return false;
    }

    private void loadTopics(final ILoadData<List<ProjectCollectionEntity>> iLoadData) {
        Request<ProjectCollectionEntity> request = DiscoveryApi.ProjectModel.getProjectCollectionList();

        // Unlike the paged sources, every request here is marked for caching, since each refresh
        // fetches the same single list.
        request.setCache(true);
        request.setCachePath(cachePath);

        HttpApi.getInstance().post2(context, "/project/classifications", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // A null or non-list result is reported as SERVER_RETURN_ERROR, and the earlier
                // list is kept.
                if (result != null && result instanceof List) {
                    topicEntities = (List<ProjectCollectionEntity>) result;
                    iLoadData.onSuccess(topicEntities);
                } else {
                    iLoadData.onFailure(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
            }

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
        }, request, true);
    }

    @Override
    public List<ProjectCollectionEntity> getCacheData() throws Exception {
        List<ProjectCollectionEntity> list = null;
        if (TextUtils.isEmpty(cachePath)) {
            return list;
        }

        // Reads the file the request was set to cache to; an empty read means no parsing and a
        // null return.
        String tmpList = FileRead.readTxtFile(cachePath);
        if (!TextUtils.isEmpty(tmpList)) {
            try {
                // The file holds the full response wrapper, so the list comes from getData. An
                // AppException is printed and null is returned, while any other exception
                // propagates to the caller through throws Exception.
                BaseHttpResultEntity<List<ProjectCollectionEntity>> resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ProjectCollectionEntity>>>() {
                }.getType());
                if (resultEntity != null) {
                    list = resultEntity.getData();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
