package com.mibetec.welian.presenter.biz.feed;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.ui.fragment.feed.TabFeedListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Home tab feed list. It merges locally stored feeds, server pages, top entries, topics and users.
 * Its loading logic is native, and the numbered inner classes are its callbacks.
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

    final native void d(int cityId);

    @Override
    protected native void onDataLoaded();

    @Override
    public native void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> callback);

    public native void c(int city);

    @Override
    public native boolean canLoadMore();

    public native void d();

    public native void g();
}
