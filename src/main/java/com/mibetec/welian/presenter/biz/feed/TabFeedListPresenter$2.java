package com.mibetec.welian.presenter.biz.feed;

import com.common.util.AbstractCallback;
import com.common.util.JSONUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.entity.LocalFeed;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.api.FeedApi;
import com.mibetec.welian.datasource.net.bean.PageData;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.FeedListRequest;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.local.db.CacheData;
import org.jalvedex.selfui.datasource.local.db.CacheDataDAO;

        /**
         * Runs before the list request. It rebuilds cachedFeeds from the local DAO every call and
         * returns the cached server page for the same request key.
         */
        class TabFeedListPresenter$2 implements BaseModel.RequestTransformer<PageResponse<FeedItem2>, FeedListRequest> {
    final int val$cacheTime;
    final TabFeedListPresenter val$presenter;

    TabFeedListPresenter$2(TabFeedListPresenter tabFeedListPresenter, int cacheTime) {
        this.val$presenter = tabFeedListPresenter;
        this.val$cacheTime = cacheTime;
    }

    @Override
    public PageResponse<FeedItem2> transform(FeedListRequest request) {
        ArrayList<LocalFeed> cache = this.val$presenter.dataDao.loadAll();
        if (cache == null || cache.size() == 0) {
            this.val$presenter.cachedFeeds = null;
        } else {
            this.val$presenter.cachedFeeds = new PageResponse<>();
            this.val$presenter.cachedFeeds.code = 1000;
            this.val$presenter.cachedFeeds.data = new PageData<>();
            this.val$presenter.cachedFeeds.data.list = new ArrayList<>();
            int size = cache.size();
            for (int i = 0; i < size; i++) {
                FeedItem2 item = new FeedItem2();
                // -100 marks rows from local storage; deleteFeedAt acts only on rows that carry
                // localFeed.
                item.itemType = -100;
                item.localFeed = cache.get(i);
                this.val$presenter.cachedFeeds.data.list.add(item);
            }
        }
        // Null when no entry is younger than cacheTime or when its json is empty.
        CacheData cacheData = CacheDataDAO.get(FeedApi.getCacheKey("/feed/main", request, true, false), this.val$cacheTime);
        return (cacheData == null || TextUtils.isEmpty(cacheData.data)) ? null : JSONUtil.json2Obj(cacheData.data, new AbstractCallback<PageResponse<FeedItem2>>() {
        });
    }
}
