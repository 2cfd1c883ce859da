/*
 * Loads the hot project list page by page for a refreshable list, posting each request through
 * HttpApi and forwarding start, progress, success and failure to the caller's ILoadData. Each
 * request asks for 30 items per page. refresh asks for page 1, and loadMore asks for the page
 * after the last one that succeeded. The page-1 request is marked to cache at a fixed file, which
 * getCacheData parses into a list for display before the network answers.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * 热门项目获取器
 */
public class HotProjectListDataSource implements IDataSource<List<ProjectEntity>> {
    /**
     * Joined to the databases directory in the constructor; the name differs from the other data
     * sources' cache names, so their files stay apart.
     */
    private static final String TOPICS_CACHE_PATH = "hotProjectList";
    private String topicsCachePath;

    /**
     * Last page that loaded successfully; it changes only in onSuccess.
     */
    private int page = 1;
    /**
     * Latest page only, replaced on each success; hasMore compares its size with the page size of
     * 30.
     */
    private List<ProjectEntity> topicEntities = new ArrayList<ProjectEntity>();
    private Context context;

    public HotProjectListDataSource(Context context) {
        this.context = context;
        topicsCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + TOPICS_CACHE_PATH;
    }

    @Override
    public void  refresh(final ILoadData<List<ProjectEntity>> loadDataHandler) {
        loadTopics(1, loadDataHandler);
    }

    @Override
    public void loadMore(final ILoadData<List<ProjectEntity>> loadDataHandler) {
        loadTopics(page + 1, loadDataHandler);
    }

    @Override
    public boolean hasMore() {
        // 30 matches the page size passed in loadTopics. A page of exactly 30 means another may
        // follow, so fewer entries, or none loaded yet, stops paging.
        return topicEntities.size() == 30;
    }

    @Override
    public List<ProjectEntity> getCacheData() throws Exception {
        List<ProjectEntity> list = null;
        if(TextUtils.isEmpty(topicsCachePath)) {
            return list;
        }

        // Returns null when the file read is empty or the wrapper fails to parse; the AppException
        // is printed, not thrown.
        String tmpList = FileRead.readTxtFile(topicsCachePath);
        if (!TextUtils.isEmpty(tmpList)) {
            try {
                BaseHttpResultEntity<List<ProjectEntity>> resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {}.getType());
                if(resultEntity != null) {
                    list = resultEntity.getData();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * pageSize carries the page number, not the size; the size is the fixed 30 below.
     */
    private void loadTopics(final int pageSize, final ILoadData<List<ProjectEntity>> iLoadData) {
        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getHotProjectList(pageSize, 30);

        if (pageSize == 1) {
            request.setCache(true);
            request.setCachePath(topicsCachePath);
        }

        HttpApi.getInstance().post2(context, "/project/hot", new LoadDataHandler() {

            @Override
            public <T> void onRequestStart(Request<T> request) {
                iLoadData.onRequestStart();
            }

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // A null or non-list result becomes SERVER_RETURN_ERROR, leaving page and the
                // stored list as they were.
                if(result != null && result instanceof List) {
                    topicEntities = (List<ProjectEntity>) result;
                    // The page is committed only on success, so a failed loadMore is retried with
                    // the same page number next time.
                    page = pageSize;

                    iLoadData.onSuccess(topicEntities);
                } else {
                    iLoadData.onFailure(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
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


}
