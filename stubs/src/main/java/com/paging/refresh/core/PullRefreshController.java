// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.paging.refresh.core (not served): the list of com.refresh.list.view under the names this
// package's callers use.
package com.paging.refresh.core;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptions;

public class PullRefreshController<DATA> extends com.refresh.list.view.PullRefreshController<DATA> {

    public PullRefreshController(SwipeRefreshLayout refreshLayout, EmptyViewConfig empty, ListOptions footer) {
        super(refreshLayout, empty, footer);
    }

    public void setPresenter(IRefreshPresenter presenter) {
        setDataSource(presenter);
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        setRequestListener(adapter);
    }

    /** A tap on a row; the position counts the list's head row. */
    public void setCallback(AdapterView.OnItemClickListener callback) {
        setResultListener(callback);
    }

    public void start() {
        refresh();
    }

    public boolean isRefreshing() {
        return isLoading();
    }

    public void setRefreshData(DATA data) {
        onRefreshComplete(data);
    }

    public void appendData(DATA data) {
        onLoadMoreComplete(data);
    }

    public DATA getData() {
        return adapter().getData();
    }

    public void notifyDataSetChanged() {
        adapter().notifyDataSetChanged();
    }
}
