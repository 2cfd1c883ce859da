/*
 * The single loading flag guards both refresh and loadMore, so only one request of either kind
 * runs at a time, and each callback clears it before it touches the views. setDataSource and
 * setAdapter must come before any load. Until both are set, refresh only ends the pull animation
 * and loadMore does nothing. Whether a failure takes over the screen or shows as a tip depends on
 * the adapter being empty at that moment.
 */
package com.mibetec.refresh.helper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbebex.view.listviewhelper.IDataAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Joins a pull-to-refresh list, its data source and its adapter: pulling down (or setFirstRefresh)
 * loads the first page in the adapter's place, reaching the last row (or tapping the footer) loads
 * the next page while the source has more. The load view shows the loading, failed and empty states
 * in the list's place, the load-more view is the footer.
 */
public class ListViewHelper<DATA> {

    private final PullToRefreshListView refreshListView;
    private final ListView listView;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    /**
     * True from the start of a refresh or loadMore request until its onSuccess or onFailure; while
     * set, both entry points return early.
     */
    private boolean loading;

    public ListViewHelper(PullToRefreshListView refreshListView) {
        this(refreshListView, new DeFaultLoadViewFactory());
    }

    public ListViewHelper(PullToRefreshListView refreshListView, ILoadViewFactory loadViewFactory) {
        this.refreshListView = refreshListView;
        this.listView = refreshListView.getRefreshableView();
        // Only the pull-down gesture is on; the next page is triggered by the last-item listener
        // and the footer instead.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
        // Fires whenever the last row scrolls into view; loadMore drops the calls made while
        // loading or with no more pages.
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        });
        loadView = loadViewFactory.madeLoadView();
        // A tap on the load view, for example on its failed or empty state, starts a new refresh.
        loadView.init(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        loadMoreView = loadViewFactory.madeLoadMoreView();
        // A tap on the footer, including after showFail, asks for the next page again.
        loadMoreView.init(listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        // The same object is the helper's data sink and the ListView's adapter, so
        // notifyDataSetChanged redraws the list.
        listView.setAdapter(adapter);
    }

    public IDataAdapter<DATA> getAdapter() {
        return dataAdapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows what the data source has cached until the first page arrives. */
    public void addCacheData() {
        // A data source or adapter that isn't set yet ends in the catch: the error is printed and
        // nothing is shown.
        try {
            DATA data = dataSource.getCacheData();
            if (data != null) {
                dataAdapter.setData(data, true);
                dataAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The first load of the screen. */
    public void setFirstRefresh() {
        refresh();
    }

    public void refresh() {
        // onRefreshComplete still runs so that a pull started by the user doesn't leave the header
        // spinning when the request is refused.
        if (dataSource == null || dataAdapter == null || loading) {
            refreshListView.onRefreshComplete();
            return;
        }
        loading = true;
        // The full-screen loading state is used only when no rows are shown; with rows present,
        // the pull header is the only indicator.
        if (dataAdapter.isEmpty()) {
            loadView.showLoading();
        }
        dataSource.refresh(new ILoadData<DATA>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(DATA data) {
                loading = false;
                refreshListView.onRefreshComplete();
                // Puts the list back in place of any loading, failed or empty view before the new
                // rows are set.
                loadView.restore();
                // true marks a first-page load, as addCacheData passes; loadMore passes false for
                // the following pages.
                dataAdapter.setData(data, true);
                dataAdapter.notifyDataSetChanged();
                if (dataAdapter.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    showFooter();
                }
            }

            @Override
            public void onFailure(int errorNo, String message) {
                loading = false;
                refreshListView.onRefreshComplete();
                // With rows already on screen they stay, and the failure is only a tip.
                if (dataAdapter.isEmpty()) {
                    loadView.showFail(errorNo, message);
                } else {
                    loadView.tipFail(errorNo, message);
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }
        });
    }

    public void loadMore() {
        // With no more pages, loading is never set, so repeated last-row events cost nothing.
        if (dataSource == null || dataAdapter == null || loading || !dataSource.hasMore()) {
            return;
        }
        loading = true;
        loadMoreView.showLoading();
        dataSource.loadMore(new ILoadData<DATA>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(DATA data) {
                loading = false;
                dataAdapter.setData(data, false);
                dataAdapter.notifyDataSetChanged();
                showFooter();
            }

            @Override
            public void onFailure(int errorNo, String message) {
                loading = false;
                // The footer shows the failure; tapping it calls loadMore again.
                loadMoreView.showFail();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * hasMore is read after the rows are set, so the data source must already count the page it
     * just delivered.
     */
    private void showFooter() {
        if (dataSource.hasMore()) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNomore();
        }
    }
}
