// Stand-in for the pull-to-refresh paging list of the older screens (not served; the same list also
// stands under com.paging.refresh.core, com.lib.refresh.list and, shrunk, com.j.b.a): a
// SwipeRefreshLayout whose ListView shows, through an IDataAdapter, the pages that a data source
// (IRefreshPresenter) loads. Pulling down refreshes; a tap on the footer, or reaching the end with
// auto load on, asks for the next page while the data source says there is one and the last page
// was full; a refresh that brings no rows shows the empty text in the list's head; a tapped row
// goes to the result listener.
package com.refresh.list.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptions;

import java.util.Collection;

public class PullRefreshController<DATA> implements PullRefreshView<DATA> {

    /** Told when a refresh has put its rows in the list. */
    public interface OnRefreshCompleteListener {
        void onRefreshComplete(boolean empty);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private final TextView emptyView;
    private final TextView footerView;
    private final ListOptions options;
    private IRefreshPresenter dataSource;
    private IDataAdapter<DATA> adapter;
    private OnRefreshCompleteListener refreshListener;
    private boolean autoLoad = true;
    private boolean loading;
    private int pageSize;
    private int lastPageRows;

    public PullRefreshController(SwipeRefreshLayout refreshLayout, EmptyViewConfig empty, ListOptions options) {
        this.refreshLayout = refreshLayout;
        this.options = options;
        listView = listIn(refreshLayout);

        emptyView = new TextView(refreshLayout.getContext());
        emptyView.setText(empty.text);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, 120, 0, 120);
        if (empty.backgroundColorRes != 0) {
            emptyView.setBackgroundResource(empty.backgroundColorRes);
        }
        emptyView.setOnClickListener(empty.clickListener);
        emptyView.setVisibility(View.GONE);
        FrameLayout head = new FrameLayout(refreshLayout.getContext());
        head.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.addHeaderView(head, null, false);

        footerView = new TextView(refreshLayout.getContext());
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        FrameLayout foot = new FrameLayout(refreshLayout.getContext());
        foot.addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.addFooterView(foot, null, false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (autoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    /** Pages are counted by the data source, so the list keeps no index of its own. */
    @Override
    public void setStartIndex(int startIndex) {
    }

    /** A page with fewer rows than this is the last one (0: the data source alone decides). */
    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public void setDataSource(IRefreshPresenter dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setRequestListener(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void setRefreshListener(OnRefreshCompleteListener listener) {
        this.refreshListener = listener;
    }

    /** A tap on a result row; the position counts the list's head row. */
    @Override
    public void setResultListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Drops the rows shown and the empty text; the next refresh starts from the first page. */
    @Override
    public void reset() {
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        lastPageRows = 0;
    }

    @Override
    public void refresh() {
        if (dataSource == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        refreshLayout.setRefreshing(true);
        dataSource.refreshRequest();
    }

    protected boolean isLoading() {
        return loading;
    }

    /** Asks for the next page: not while a page is on its way, nor after the last one. */
    protected void loadMore() {
        if (loading || dataSource == null || !hasMore()) {
            return;
        }
        loading = true;
        footerView.setText(options.loadingText);
        dataSource.loadMoreRequest();
    }

    /** The rows of the first page; null (a failed request) keeps what is shown. */
    @Override
    public void onRefreshComplete(DATA data) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (data == null || adapter == null) {
            showFooter();
            return;
        }
        adapter.setData(data, true);
        adapter.notifyDataSetChanged();
        lastPageRows = rows(data);
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        showFooter();
        if (refreshListener != null) {
            refreshListener.onRefreshComplete(adapter.isEmpty());
        }
    }

    /** The rows of the next page, added after those shown; null (a failed request) adds none. */
    @Override
    public void onLoadMoreComplete(DATA data) {
        loading = false;
        if (data != null && adapter != null) {
            adapter.setData(data, false);
            adapter.notifyDataSetChanged();
            lastPageRows = rows(data);
        }
        showFooter();
    }

    protected IDataAdapter<DATA> adapter() {
        return adapter;
    }

    protected ListView listView() {
        return listView;
    }

    protected IRefreshPresenter dataSource() {
        return dataSource;
    }

    private boolean hasMore() {
        return adapter != null && !adapter.isEmpty() && dataSource.hasData()
                && (pageSize <= 0 || lastPageRows >= pageSize);
    }

    private void showFooter() {
        if (adapter == null || adapter.isEmpty()) {
            footerView.setVisibility(View.GONE);
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(hasMore() ? options.moreText : options.noMoreText);
    }

    /** The layout's list (SwipeRefreshLayout also holds its refresh circle). */
    private static ListView listIn(SwipeRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ListView) {
                return (ListView) layout.getChildAt(i);
            }
        }
        throw new IllegalArgumentException("no ListView in the refresh layout");
    }

    private static int rows(Object data) {
        return data instanceof Collection ? ((Collection<?>) data).size() : 0;
    }
}
