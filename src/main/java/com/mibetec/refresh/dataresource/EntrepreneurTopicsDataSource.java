/*
 * Supplies pages of entrepreneur topics to a refreshable list by posting paged requests through
 * the shared HttpApi client and passing each callback on to the caller's ILoadData. refresh always
 * asks for page 1, and loadMore asks for the page after the last one that loaded successfully.
 * Because page only moves forward on success, a failed loadMore repeats the same page. Only page 1
 * requests are marked for caching at a fixed file, and getCacheData parses that file so a list can
 * be shown before the network answers. hasMore judges from the most recent page alone.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;
import android.text.TextUtils;

import com.mibetec.entity.EntrepreneurTopicEntity;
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

public class EntrepreneurTopicsDataSource implements IDataSource<List<EntrepreneurTopicEntity>> {
    /**
     * File name that the constructor joins onto the app's databases directory; the page-1 request
     * caches to the resulting path, and getCacheData reads it back.
     */
    private static final String TOPICS_CACHE_PATH = "topicsList";
    private String topicsCachePath;

    /**
     * Last page number that loaded successfully. It starts at 1, so a loadMore before any refresh
     * requests page 2.
     */
    private int page = 1;
    /**
     * Holds only the most recent page, replaced rather than appended on each success; hasMore
     * reads its size.
     */
    private List<EntrepreneurTopicEntity> topicEntities = new ArrayList<EntrepreneurTopicEntity>();
    private Context context;

    public EntrepreneurTopicsDataSource(Context context) {
        this.context = context;
        topicsCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + TOPICS_CACHE_PATH;
    }

    @Override
    public void  refresh(final ILoadData<List<EntrepreneurTopicEntity>> loadDataHandler) {
        loadTopics(1, loadDataHandler);
    }

    @Override
    public void loadMore(final ILoadData<List<EntrepreneurTopicEntity>> loadDataHandler) {
        loadTopics(page + 1, loadDataHandler);
    }

    /**
     * Despite its name, pageSize is the page number: refresh passes 1, loadMore passes page + 1,
     * and the value becomes page on success.
     */
    private void loadTopics(final int pageSize, final ILoadData<List<EntrepreneurTopicEntity>> iLoadData) {
        Request<EntrepreneurTopicEntity> request = DiscoveryApi.InvestorModel.getEntrepreneurTopicList(pageSize);

        if (pageSize == 1) {
            request.setCache(true);
            request.setCachePath(topicsCachePath);
        }

        HttpApi.getInstance().post2(context, "/toutiao/list", new LoadDataHandler() {

            @Override
            public <T> void onRequestStart(Request<T> request) {
                iLoadData.onRequestStart();
            }

            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // Any result that is not a list is reported as SERVER_RETURN_ERROR instead of
                // success, and neither page nor the stored list changes.
                if(result != null && result instanceof List) {
                    topicEntities = (List<EntrepreneurTopicEntity>) result;
                    // Example: page is 1, so loadMore sends 2, and only here does page become 2.
                    // After a failure, the next loadMore sends 2 again.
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

    @Override
    public boolean hasMore() {
        // True only when the last page held exactly 30 entries. A shorter page ends paging, and so
        // does the initial empty list before any successful load.
        return topicEntities.size() == 30;
    }

    @Override
    public List<EntrepreneurTopicEntity> getCacheData() throws Exception {
        List<EntrepreneurTopicEntity> list = null;
        if(TextUtils.isEmpty(topicsCachePath)) {
            return list;
        }

        // Reads the file that the page-1 request was set to cache to; an empty read skips parsing
        // and returns null.
        String tmpList = FileRead.readTxtFile(topicsCachePath);
        if (!TextUtils.isEmpty(tmpList)) {
            try {
                // The file is parsed as the full response wrapper, not a bare list, and its data
                // field is returned. An AppException is printed and swallowed, leaving null.
                BaseHttpResultEntity<List<EntrepreneurTopicEntity>> resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<EntrepreneurTopicEntity>>>() {}.getType());
                if(resultEntity != null) {
                    list = resultEntity.getData();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
