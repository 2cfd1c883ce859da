/*
 * Abstract list fragment that connects a pull-to-refresh ListView to an IDataAdapter and to the
 * load and load-more views from ILoadViewFactory. Subclasses supply the layout, view setup,
 * initial data, hasMore and loadMoreData. setLoadStyle must run before setAdapter or
 * setAutoLoadMore, and before the list scrolls, because it sets the ListView, context and
 * load-more view those paths use. Footer clicks, reaching the end of the list and the pull-up
 * callback all go through loadMore, which skips a call while isLoadingData is set.
 */
package com.mibetec.refresh.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.util.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseRefreshListFragmentNew<T> extends Fragment {

    private PullToRefreshAdapterViewBase<? extends ListView> pullToRefreshPinnedHeaderListView;

    private IDataAdapter<T> dataAdapter;
    private Context context;
    protected LayoutInflater mInflater;
    private long loadDataTime = -1;
    private ListView mListView;
    private boolean isLoadingData = false;
    /**
     * When false, reaching the bottom of the list does not load; tapping the footer can still
     * load.
     */
    private boolean autoLoadMore = true;
    private ILoadViewFactory.ILoadView mLoadView;
    private ILoadViewFactory.ILoadMoreView mLoadMoreView;

    /**
     * Passed to the load-more view, which attaches it to its footer text so that a tap continues
     * or retries loading.
     */
    private View.OnClickListener onClickLoadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    };
    /**
     * Passed to the load view, which attaches it to the icon on the error and empty screens.
     */
    private View.OnClickListener onClickRefresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

            // Loads only when auto-load is on, more data exists, no pull refresh is running,
            // scrolling has stopped and the final row is visible. Because the load-more footer is
            // counted as a row, 30 items plus a footer give a count of 31, and the load fires when
            // position 30 is visible.
            if (autoLoadMore && hasMore()
                    && !pullToRefreshPinnedHeaderListView.isRefreshing() && i == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() + 1 == absListView.getCount()) {

                // With no network, the footer shows its fail state instead, so a tap retries
                // through loadMore.
                if (NetworkUtils.hasNetwork(context)) {
                    loadMore();
                } else {
                    if (!isLoading()) {
                        mLoadMoreView.showFail();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    public BaseRefreshListFragmentNew() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is created here from the hosting activity, so it exists before onCreateView
        // and the subclass callbacks run.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(initContentView(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs once the fragment view exists and before initData, so initData can use
        // whatever initViews set up.
        initViews(getView());
        initData(savedInstanceState);
    }

    public void setAdapter(IDataAdapter<T> adapter) {
        // Needs mListView, which is set only by setLoadStyle.
        mListView.setAdapter(adapter);

        dataAdapter = adapter;
    }

    private void refresh() {
        // With no adapter set, the pull-to-refresh indicator is stopped so it does not keep
        // spinning.
        if (dataAdapter == null) {
            if (pullToRefreshPinnedHeaderListView != null)
                pullToRefreshPinnedHeaderListView.onRefreshComplete();
        }

    }

    private void loadMore() {
        // Skips the call while loadMoreData is still running.
        if (!isLoading()) {
            if (dataAdapter == null) {
                if (pullToRefreshPinnedHeaderListView != null)
                    pullToRefreshPinnedHeaderListView.onRefreshComplete();
            } else if (dataAdapter.isEmpty()) {
                refresh();
            } else {
                // Set while loadMoreData runs so scroll or click events during it are ignored, and
                // cleared when it returns so the next page can load.
                isLoadingData = true;
                loadMoreData();
                isLoadingData = false;
            }
        }
    }

    public void setLoadStyle(PullToRefreshAdapterViewBase<? extends ListView> pullToRefreshAdapterViewBase, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        // The application context is kept for the network check in the scroll listener.
        this.context = pullToRefreshAdapterViewBase.getContext().getApplicationContext();
        this.autoLoadMore = true;
        this.pullToRefreshPinnedHeaderListView = pullToRefreshAdapterViewBase;
        mListView = pullToRefreshPinnedHeaderListView.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // A cache color hint of 0 makes the hint transparent, so scrolling shows no solid
        // background colour.
        mListView.setCacheColorHint(0);
        // Pull-down and pull-up gestures are routed to refresh and loadMore through
        // OnRefreshListener211.
        pullToRefreshPinnedHeaderListView.setOnRefreshListener(new OnRefreshListener211());
        mListView.setOnScrollListener(onScrollListener);
        // Only pulling from the start is enabled, so in this mode loading more comes from
        // scrolling and footer taps.
        pullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        this.mLoadView = loadView;
        // The load view is initialised with the list before the load-more view adds its footer,
        // and each receives its own click listener.
        mLoadView.init(mListView, onClickRefresListener);
        mLoadMoreView = loadMoreView;
        mLoadMoreView.init(mListView, onClickLoadMoreListener);



    }

    public ListView getListView() {
        return pullToRefreshPinnedHeaderListView.getRefreshableView();
    }

    public long getLoadDataTime() {
        return loadDataTime;
    }

    public PullToRefreshAdapterViewBase<? extends ListView> getPullToRefreshAdapterViewBase() {
        return pullToRefreshPinnedHeaderListView;
    }

    public ILoadViewFactory.ILoadView getLoadView() {
        return mLoadView;
    }

    public ILoadViewFactory.ILoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        // Resets the footer to its normal, tappable state unless a load is in progress.
        if (!isLoading()) {
            mLoadMoreView.showNormal();
        }
    }

    public boolean isLoading() {
        return isLoadingData;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }


    public abstract boolean hasMore();

    public abstract int initContentView();

    public abstract void initViews(View contentView);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadMoreData();

    /**
     * Bridges the pull-to-refresh gestures: pulling down calls refresh and pulling up calls
     * loadMore.
     */
    private class OnRefreshListener211<T extends ListView> implements PullToRefreshBase.OnRefreshListener2<T> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
            loadMore();
        }
    }

}
