/*
 * Loads the current user's favorited projects from the server in pages of 30 and passes each
 * outcome to an ILoadData callback. refresh requests page 1, and loadMore requests the page after
 * the last one that succeeded. Only a page-1 request is marked for caching, at a per-user file
 * path; getCacheData later reads that file and parses it back into a list. The page counter and
 * the last received list are shared between the request callbacks and hasMore, so hasMore reflects
 * only the most recent successful response.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectEntity;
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

public class ProjectMyCollectionDataSource implements IDataSource<List<ProjectEntity>> {

    /**
     * Last page number that loaded successfully. It starts at 1 and changes only in onSuccess, so
     * a failed loadMore asks for the same next page again.
     */
    private int page = 1;
    private boolean isLoadFinish = false;
    private List<ProjectEntity> topicEntities = new ArrayList<>();
    private String topicsCachePath;
    private static final String TOPICS_CACHE_PATH = "collectionProjectList";
    private Context context;

    public ProjectMyCollectionDataSource(Context context) {
        this.context = context;
        // The current user id is appended to the file name so each user gets a separate cache
        // file; for example, id 42 gives a path ending in collectionProjectList42.
        topicsCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + TOPICS_CACHE_PATH + MyApplication.getInstance().getCurrentUid();
    }

    @Override
    public void refresh(ILoadData<List<ProjectEntity>> loadDataHandler) {
        loadTopics(1, loadDataHandler);
    }

    @Override
    public void loadMore(ILoadData<List<ProjectEntity>> loadDataHandler) {
        loadTopics(page + 1, loadDataHandler);
    }

    private void loadTopics(final int page, ILoadData<List<ProjectEntity>> iLoadData) {
        // The page size of 30 must stay equal to the count that hasMore compares against.
        // Otherwise paging stops early or never ends.
        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getColletionProjectList(page, 30);
        // Only the first page is written to the cache, so getCacheData can return at most that
        // page.
        if (page == 1) {
            request.setCache(true);
            request.setCachePath(topicsCachePath);
        }
        HttpApi.getInstance().post2(context, "/project/favoritelist", new LoadDataHandler() {
            @Override
            public <T> void onRequestStart(Request<T> request) {
                iLoadData.onRequestStart();
            }

            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                // A null or non-list result is reported to the caller as a server error instead of
                // being passed on.
                if (object != null && object instanceof List) {
                    topicEntities = (List<ProjectEntity>) object;
                    // Set only after a success, from the page that was requested, so each
                    // successful loadMore advances page + 1 by exactly one.
                    ProjectMyCollectionDataSource.this.page = page;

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

    @Override
    public boolean hasMore() {
        // A full page of 30 items is taken to mean another page may exist. A short or empty page
        // returns false, and so does the empty initial list before any success.
        return topicEntities.size() == 30;
    }

    @Override
    public List<ProjectEntity> getCacheData() throws Exception {
        // Returns null when no path is set, when the file text is empty, when parsing yields null,
        // or when parsing throws AppException, which is printed and swallowed.
        if (TextUtils.isEmpty(topicsCachePath))
            return null;
        String tmpList = FileRead.readTxtFile(topicsCachePath);
        if (!TextUtils.isEmpty(tmpList)) {
            BaseHttpResultEntity<List<ProjectEntity>> resultEntity;
            try {
                // The cached text is the whole server response wrapped in BaseHttpResultEntity, so
                // the list is unwrapped with getData.
                resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {
                }.getType());
                if (resultEntity != null) {
                    return resultEntity.getData();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
