/*
 * The presenter's requests return through refreshComplete and loadMoreDataComplete. Each updates
 * the adapter, then showState chooses the load view and footer from the adapter's emptiness and
 * presenter.hasData. The loading flag is shared by refresh and loadMore, so a next-page load never
 * starts while another load is pending. The loadMoreFailed flag stops scrolling from retrying a
 * failed page.
 */
package com.belbebex.view.listviewhelper;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbebex.view.IRefreshPresenter;

/**
 * IListViewHelper over a SwipeRefreshLayout whose first child is the ListView: pulling down
 * refreshes, reaching the last row (or tapping the footer) loads the next page while the presenter
 * says more data may exist. The optional load view shows loading, failed and empty states in the
 * list's place; the optional load-more view is the footer.
 */
public class SwipeListViewHelper<DATA> implements IListViewHelper<DATA>, SwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private IDataAdapter<DATA> adapter;
    private IRefreshPresenter presenter;
    /**
     * Set by refresh and loadMore and cleared by either completion. loadMore checks it, but
     * refresh does not, so a pull can start while a page is loading.
     */
    private boolean loading;
    /**
     * Set only when a page fails and a footer exists. It is cleared by loadMore, which a footer
     * tap reaches, and by a successful refresh.
     */
    private boolean loadMoreFailed;

    public SwipeListViewHelper(SwipeRefreshLayout refreshLayout) {
        this(refreshLayout, null, null);
    }

    public SwipeListViewHelper(SwipeRefreshLayout refreshLayout, ILoadViewFactory.ILoadView loadView) {
        this(refreshLayout, loadView, null);
    }

    public SwipeListViewHelper(SwipeRefreshLayout refreshLayout, ILoadViewFactory.ILoadView loadView,
                               ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.refreshLayout = refreshLayout;
        // The layout must already contain a ListView, because the constructor uses it below.
        this.listView = listViewOf(refreshLayout);
        this.loadView = loadView;
        this.loadMoreView = loadMoreView;
        // A pull gesture reaches refresh through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        View.OnClickListener onClickRefresh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        if (loadView != null) {
            // The states take the whole layout's place, not just the list's. A tap on a failed or
            // empty state reruns refresh.
            loadView.init(refreshLayout, onClickRefresh);
        }
        if (loadMoreView != null) {
            // A tap calls loadMore directly, ignoring loadMoreFailed and clearing it. This is how
            // a failed page gets retried.
            loadMoreView.init(listView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // It fires when the last row is visible. Example: 20 rows, first visible 12, 8
                // visible gives 12 + 8 = 20 >= 20, so loadMore runs. onScroll fires repeatedly, so
                // loadMore's guards keep it from starting twice.
                if (!loadMoreFailed && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public IDataAdapter<DATA> getAdapter() {
        return adapter;
    }

    @Override
    public void setRefreshPresenter(IRefreshPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void refresh() {
        // With no one to ask, the helper only ends any spinner the pull gesture started.
        if (presenter == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        // The full loading state is shown only when there are no rows; otherwise the spinner alone
        // shows progress.
        if (loadView != null && isEmpty()) {
            loadView.showLoading();
        }
        // Needed for refresh calls made from code or a tap, since only the gesture turns the
        // spinner on by itself.
        refreshLayout.setRefreshing(true);
        presenter.refreshRequest();
    }

    @Override
    public void refreshWithCache() {
        if (presenter != null) {
            // The cache request goes before the network refresh, so cached rows can fill the list
            // first.
            presenter.getCacheData();
        }
        refresh();
    }

    @Override
    public void refreshWithCacheNoDelay() {
        refreshWithCache();
    }

    private void loadMore() {
        // Skips the load while one is pending, without a presenter, when the presenter reports no
        // more data, or when the list is empty (the first page must come from refresh).
        if (loading || presenter == null || !presenter.hasData() || isEmpty()) {
            return;
        }
        loading = true;
        // Clearing here lets a successful retry re-enable loading by scroll.
        loadMoreFailed = false;
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        presenter.loadMoreRequest();
    }

    @Override
    public void refreshComplete(DATA data) {
        // Runs before the null check, so a failure also ends the busy state and the spinner.
        loading = false;
        refreshLayout.setRefreshing(false);
        // A failed refresh keeps the old rows. The full fail view appears only when nothing is
        // shown; otherwise a tip appears and the list stays.
        if (data == null) {
            if (loadView != null) {
                if (isEmpty()) {
                    loadView.showFail();
                } else {
                    loadView.tipFail();
                }
            }
            return;
        }
        // A fresh first page lets scrolling load the next one again, even after an earlier page
        // failure.
        loadMoreFailed = false;
        if (adapter != null) {
            adapter.setData(data, true);
            adapter.notifyDataSetChanged();
        }
        // Runs after the adapter update because it reads isEmpty.
        showState();
    }

    @Override
    public void loadMoreDataComplete(DATA data) {
        loading = false;
        // The data stays unchanged. Without a footer, loadMoreFailed stays false, so the next
        // scroll to the end retries immediately.
        if (data == null) {
            if (loadMoreView != null) {
                loadMoreFailed = true;
                loadMoreView.showFail();
            }
            return;
        }
        if (adapter != null) {
            adapter.setData(data, false);
            adapter.notifyDataSetChanged();
        }
        showState();
    }

    /**
     * Empty shows the empty view; otherwise the list comes back. The footer reads normal while
     * presenter.hasData is true, otherwise nomore.
     */
    private void showState() {
        if (loadView != null) {
            if (isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }
        if (loadMoreView != null) {
            if (presenter != null && presenter.hasData()) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNomore();
            }
        }
    }

    private boolean isEmpty() {
        // A missing adapter counts as empty, which blocks loadMore and makes failures show the
        // full fail view.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public DATA getData() {
        // Null before an adapter is set.
        return adapter == null ? null : adapter.getData();
    }

    @Override
    public void clearData() {
        if (adapter != null) {
            // The load view is left as it is; a later showState or updateList changes it.
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // A row added to an empty list (a first comment) brings the list back in the empty view's place.
        if (loadView != null && !isEmpty()) loadView.restore();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    @Override
    public void setDivider(int color) {
        // The int is used as an ARGB colour.
        listView.setDivider(new ColorDrawable(color));
    }

    @Override
    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    @Override
    public void setHeaderDividersEnabled(boolean enabled) {
        listView.setHeaderDividersEnabled(enabled);
    }

    @Override
    public void setFooterDividersEnabled(boolean enabled) {
        listView.setFooterDividersEnabled(enabled);
    }

    /**
     * The layout's one ListView. SwipeRefreshLayout adds its refresh circle first and brings it to
     * the front again when reset (e.g. by setEnabled(false)), so the list is found by its type.
     */
    private static ListView listViewOf(SwipeRefreshLayout refreshLayout) {
        // Searches by type rather than by index, since the refresh circle is also a child and its
        // position changes. Returns null when no child is a ListView.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof ListView) {
                return (ListView) refreshLayout.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void setListPaddingBottom(int paddingBottom) {
        // Only the bottom padding changes; the other three are read back and kept.
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), paddingBottom);
    }
}
