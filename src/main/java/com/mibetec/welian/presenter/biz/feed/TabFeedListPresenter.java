package com.mibetec.welian.presenter.biz.feed;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.FeedListRequest;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.ui.fragment.feed.TabFeedListFragment;
import com.mibetec.welian.util.PreferenceUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.map.MapUtils;

/**
 * Home tab feed list. It merges locally stored feeds, server pages, top entries, topics and users.
 * The numbered inner classes are its callbacks.
 */
public class TabFeedListPresenter extends BaseFeedListPresenter {

    boolean loaded;
    public ArrayList<Object> items;
    public boolean refreshing = false;
    /**
     * Set back to false when the top-entry request finishes; loadingTopics clears when the
     * home-data request finishes.
     */
    boolean loadingFeed = false;
    boolean loadingTopics = false;
    /**
     * Rebuilt from the local DAO before each list request and placed ahead of the first page.
     */
    PageResponse<FeedItem2> cachedFeeds = null;
    private ReportApi requestHelper = new ReportApi();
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
    final void d(int cityId) {
        c(cityId);
        if (!loadingTopics) {
            loadingTopics = true;
            feedRequest.getHomeData(cityId, new TabFeedListPresenter$5(this));
        }
    }

    /**
     * On the first page the city is located again, which reloads the rows above the feeds.
     */
    @Override
    protected void onDataLoaded() {
        if (isFirstPage()) {
            d();
        }
    }

    /**
     * Feeds go by the id of the last one loaded. Local feeds waiting to be sent, and the cached
     * copy of the page unless an update is forced, are shown first.
     */
    @Override
    public void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> callback) {
        FeedListRequest request = new FeedListRequest();
        request.lastId = (int) lastItemId;
        request.size = pageSize;
        request.lastPullTime = PreferenceUtils.getLastPullTime();
        request.cacheType = forceUpdate || !isFirstPage() ? 0 : 1;
        feedRequest.getMainFeeds(request, new TabFeedListPresenter$2(this, request.cacheType),
                new TabFeedListPresenter$1(this), withPageInfo(callback, pageSize));
    }

    /**
     * Loads the top entries for a city, unless a load is running.
     */
    public void c(int city) {
        if (!loadingFeed) {
            loadingFeed = true;
            feedRequest.getTopFeeds(city, new TabFeedListPresenter$4(this));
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
    public void d() {
        MapUtils.start(new TabFeedListPresenter$3(this));
    }

    /**
     * Tells the server that the feeds up to the last pull have been seen.
     */
    public void g() {
        feedRequest.markRead(PreferenceUtils.getLastPullTime(), new TabFeedListPresenter$6(this));
    }
}
