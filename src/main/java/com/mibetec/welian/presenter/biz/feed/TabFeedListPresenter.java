/*
 * Loads the home tab's feed list and the rows shown above it. fetchPage asks for the feeds after
 * lastItemId through FeedApi. CachedFeedsTransformer first turns feeds stored on the device into
 * rows and reads a cached page. FeedPageConverter puts those rows ahead of the first page and
 * moves lastItemId, loaded and the last pull time, and withPageInfo adds the page info. After the
 * first page, onDataLoaded calls locate, whose listener calls loadHeaderRows to fill the top
 * entries and home data, each guarded by a flag its callback clears in onFinish.
 */
package com.mibetec.welian.presenter.biz.feed;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.baidu.location.BDLocation;
import com.common.bean.ResponseInfo;
import com.common.util.AbstractCallback;
import com.common.util.JSONUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.entity.LocalFeed;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FeedApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.PageData;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.FeedListRequest;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.datasource.net.bean.resp.HomeData;
import com.mibetec.welian.ui.fragment.feed.TabFeedListFragment;
import com.mibetec.welian.util.PreferenceUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.local.db.CacheData;
import org.jalvedex.selfui.datasource.local.db.CacheDataDAO;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.CachedResponseInfo;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.ListApiResponse;
import org.map.APPLocation;
import org.map.MapUtils;

/**
 * Home tab feed list. It merges locally stored feeds, server pages, top entries, topics and users.
 * The nested classes are its callbacks.
 */
public class TabFeedListPresenter extends BaseFeedListPresenter {

    /**
     * True only after a page from the server, not a cached one, was converted; canLoadMore needs
     * it.
     */
    boolean loaded;
    public ArrayList<Object> items;
    public boolean refreshing = false;
    /**
     * Set while the top entries load and cleared by TopFeedsCallback.onFinish, so another
     * loadTopFeeds call meanwhile sends nothing.
     */
    boolean loadingFeed = false;
    /**
     * Set while home data loads and cleared by HomeDataCallback.onFinish.
     */
    boolean loadingTopics = false;
    /**
     * Local feeds as rows, rebuilt by CachedFeedsTransformer on each fetch and put first by
     * FeedPageConverter on the first page; null when none are stored.
     */
    PageResponse<FeedItem2> cachedFeeds = null;
    private ReportApi requestHelper = new ReportApi();
    /**
     * The same fragment as the base field, kept with its tab type for showTopFeeds, showFeeds,
     * showTopics and showUsers.
     */
    TabFeedListFragment fragment2;

    // 注册由 fixHelper 提供实现的本地方法
    static {
        fixHelper.fixfunchotfix(new int[]{167, 168, 169, 170, 171, 172, 173});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TabFeedListPresenter(TabFeedListFragment fragment) {
        super(fragment);
        fragment2 = fragment;
    }

    /**
     * Loads what the home list shows above the feeds for a city: the top entries and the home
     * data (feeds of note, topics and people).
     */
    final void loadHeaderRows(int cityId) {
        // Top entries are asked for even when home data is already loading; each has its own flag.
        loadTopFeeds(cityId);
        if (!loadingTopics) {
            loadingTopics = true;
            feedRequest.getHomeData(cityId, new HomeDataCallback(this));
        }
    }

    /**
     * On the first page the city is located again, which reloads the rows above the feeds.
     */
    @Override
    protected void onDataLoaded() {
        if (isFirstPage()) {
            locate();
        }
    }

    /**
     * Feeds go by the id of the last one loaded. Local feeds waiting to be sent, and the cached
     * copy of the page unless an update is forced, are shown first.
     */
    @Override
    public void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> callback) {
        FeedListRequest request = new FeedListRequest();
        // lastItemId is narrowed to int for the request; it is 0 on the first page.
        request.lastId = (int) lastItemId;
        request.size = pageSize;
        request.lastPullTime = PreferenceUtils.getLastPullTime();
        // cacheType is 1 only for an unforced first page: opening the list gives 1, while a forced
        // refresh or a later page gives 0. The same value is the transformer's cacheTime.
        request.cacheType = forceUpdate || !isFirstPage() ? 0 : 1;
        // The transformer reads local and cached data, the converter turns the server page into a
        // DataResult, and withPageInfo passes it on with its page info.
        feedRequest.getMainFeeds(request, new CachedFeedsTransformer(this, request.cacheType),
                new FeedPageConverter(this), withPageInfo(callback, pageSize));
    }

    /**
     * Loads the top entries for a city, unless a load is running.
     */
    public void loadTopFeeds(int city) {
        if (!loadingFeed) {
            loadingFeed = true;
            feedRequest.getTopFeeds(city, new TopFeedsCallback(this));
        }
    }

    /**
     * More pages only after a page from the server (a cached page shows alone).
     */
    @Override
    public boolean canLoadMore() {
        return loaded && super.canLoadMore();
    }

    /**
     * Locates the device; the listener loads the rows for its city.
     */
    public void locate() {
        MapUtils.start(new CityLocationListener(this));
    }

    /**
     * Tells the server that the feeds up to the last pull have been seen.
     */
    public void markFeedsRead() {
        // Sends the same last pull time that the feed request sends.
        feedRequest.markRead(PreferenceUtils.getLastPullTime(), new MarkReadCallback(this));
    }

    /**
     * Turns a page answer into the list's DataResult and moves the paging state held by the
     * presenter.
     */
    static class FeedPageConverter implements BaseDataManagerUICallBack.Converter<DataResult<FeedItem2>, PageResponse<FeedItem2>> {
        final TabFeedListPresenter presenter;

        FeedPageConverter(TabFeedListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public DataResult<FeedItem2> convert(PageResponse<FeedItem2> response, ResponseInfo responseInfo) {
            DataResult<FeedItem2> result = new DataResult<>();
            result.message = response.message;
            result.status = response.status;
            result.code = response.code;
            result.extra = response.extra;
            // With no data, the result carries only the status fields and the paging state is left
            // as it was.
            if (response.data != null) {
                result.data = new ArrayList<>();
                if (response.data.list != null) {
                    result.data.addAll(response.data.list);
                }
                // On the first page local rows go ahead of the server rows; for example, 2 local
                // and 15 server rows give 17 rows with the local ones first.
                if (this.presenter.isFirstPage() && this.presenter.cachedFeeds != null && this.presenter.cachedFeeds.data != null && this.presenter.cachedFeeds.data.list != null && this.presenter.cachedFeeds.data.list.size() != 0) {
                    result.data.addAll(0, this.presenter.cachedFeeds.data.list);
                }
                // A cached page resets paging and clears loaded, so no more pages load and the
                // next fetch is again a first page.
                if ((responseInfo instanceof CachedResponseInfo) && ((CachedResponseInfo) responseInfo).fromCache != null && ((CachedResponseInfo) responseInfo).fromCache.booleanValue()) {
                    this.presenter.resetPaging();
                    this.presenter.loaded = false;
                } else {
                    // isFirstPage is read before lastItemId moves below, so the pull time is
                    // stored only for the first page.
                    if (this.presenter.isFirstPage()) {
                        PreferenceUtils.setLastPullTime(response.data.lastPullTime);
                    }
                    // The last row's id becomes the cursor, so a last id of 880 makes the next
                    // request ask after 880; local rows sit first, so whenever any server row
                    // came, the cursor is a server row's id.
                    if (result.data.size() != 0 && result.data.get(result.data.size() - 1) != null) {
                        this.presenter.lastItemId = result.data.get(result.data.size() - 1).id;
                    }
                    this.presenter.loaded = true;
                }
            }
            return result;
        }
    }

    /**
     * Runs before the request: it rebuilds cachedFeeds from LocalFeedDao and returns the cached
     * page for this request, or null when there is none.
     */
    static class CachedFeedsTransformer implements BaseModel.RequestTransformer<PageResponse<FeedItem2>, FeedListRequest> {
        final int cacheTime;
        final TabFeedListPresenter presenter;

        CachedFeedsTransformer(TabFeedListPresenter tabFeedListPresenter, int cacheTime) {
            this.presenter = tabFeedListPresenter;
            this.cacheTime = cacheTime;
        }

        @Override
        public PageResponse<FeedItem2> transform(FeedListRequest request) {
            ArrayList<LocalFeed> cache = this.presenter.dataDao.loadAll();
            // With no stored feeds, cachedFeeds is cleared so an earlier set is not put first
            // again.
            if (cache == null || cache.size() == 0) {
                this.presenter.cachedFeeds = null;
            } else {
                this.presenter.cachedFeeds = new PageResponse<>();
                this.presenter.cachedFeeds.code = 1000;
                this.presenter.cachedFeeds.data = new PageData<>();
                this.presenter.cachedFeeds.data.list = new ArrayList<>();
                int size = cache.size();
                for (int i = 0; i < size; i++) {
                    FeedItem2 item = new FeedItem2();
                    // -100 marks a row built from a local feed; the row carries only localFeed.
                    item.itemType = -100;
                    item.localFeed = cache.get(i);
                    this.presenter.cachedFeeds.data.list.add(item);
                }
            }
            // The cache entry is looked up by a key made from the feed path and this request, with
            // cacheTime passed in as given.
            CacheData cacheData = CacheDataDAO.get(FeedApi.getCacheKey("/feed/main", request, true, false), this.cacheTime);
            // An absent entry or empty text gives null; otherwise the stored JSON is parsed as a
            // page of FeedItem2.
            return (cacheData == null || TextUtils.isEmpty(cacheData.data)) ? null : JSONUtil.json2Obj(cacheData.data, new AbstractCallback<PageResponse<FeedItem2>>() {
            });
        }
    }

    /**
     * Each outcome ends in loadHeaderRows with a city id: the located citypid, or on failure the user's
     * profile cityid. With no user detail, nothing is called.
     */
    static class CityLocationListener implements APPLocation.LocationListener {
        final TabFeedListPresenter presenter;

        CityLocationListener(TabFeedListPresenter tabFeedListPresenter) {
            this.presenter = tabFeedListPresenter;
        }

        @Override
        public void onLocationFailed() {
            // A failed location falls back to the city in the user's profile.
            loadCurrentCity();
        }

        private void loadCurrentCity() {
            if (MyApplication.getInstance().getUserDetail() != null) {
                this.presenter.loadHeaderRows(MyApplication.getInstance().getUserDetail().cityid);
            }
        }

        @Override
        public void onLocated(boolean isSuccess, String city, int citypid) {
            // isSuccess and city are not read; citypid is used as given.
            this.presenter.loadHeaderRows(citypid);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
        }
    }

    /**
     * Shows the top entries on success and frees loadingFeed when the request ends.
     */
    static class TopFeedsCallback extends NetCallback<ListApiResponse<AdEntity>> {
        final TabFeedListPresenter presenter;

        TopFeedsCallback(TabFeedListPresenter tabFeedListPresenter) {
            this.presenter = tabFeedListPresenter;
        }

        @Override
        public boolean onSuccess(int successCode, int errorCode, int responseCode, ListApiResponse<AdEntity> response, ResponseInfo responseInfo) {
            if (!(response == null || response.data == null)) {
                ArrayList<AdEntity> feedTop = response.data;
                if (feedTop != null) {
                    this.presenter.fragment2.showTopFeeds(feedTop);
                }
            }
            // true is returned even when no data came.
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Clearing the flag lets the next loadTopFeeds call send again.
            this.presenter.loadingFeed = false;
        }
    }

    static class HomeDataCallback extends NetCallback<ApiResponse<HomeData>> {
        final TabFeedListPresenter presenter;

        HomeDataCallback(TabFeedListPresenter tabFeedListPresenter) {
            this.presenter = tabFeedListPresenter;
        }

        @Override
        public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse<HomeData> response, ResponseInfo responseInfo) {
            if (!(response == null || response.data == null)) {
                // Feeds of note, topics and users each go to their own section of the fragment;
                // the fields inside data are passed on even when null.
                this.presenter.fragment2.showFeeds(response.data.feeds, response.data.feedInfo);
                this.presenter.fragment2.showTopics(response.data.topics);
                this.presenter.fragment2.showUsers(response.data.users);
            }
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Clearing the flag lets the next loadHeaderRows call ask for home data again.
            this.presenter.loadingTopics = false;
        }
    }

    /**
     * Overrides nothing, so NetCallback's own handling applies to the mark-read answer.
     */
    static class MarkReadCallback extends NetCallback<ApiResponse2> {
        final TabFeedListPresenter presenter;

        MarkReadCallback(TabFeedListPresenter tabFeedListPresenter) {
            this.presenter = tabFeedListPresenter;
        }
    }
}
