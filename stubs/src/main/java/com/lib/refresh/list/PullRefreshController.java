// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.lib.refresh.list (not served): the list of com.refresh.list.view under the names this
// package's callers use.
package com.lib.refresh.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptions;

public class PullRefreshController<DATA> extends com.refresh.list.view.PullRefreshController<DATA> {

    public PullRefreshController(SwipeRefreshLayout refreshLayout, EmptyViewConfig empty, ListOptions options) {
        super(refreshLayout, empty, options);
    }

    public void setPresenter(IRefreshPresenter presenter) {
        setDataSource(presenter);
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        setRequestListener(adapter);
    }

    /** A tap on a row; the position counts the list's head row. */
    public void setListener(AdapterView.OnItemClickListener listener) {
        setResultListener(listener);
    }

    public void load() {
        refresh();
    }

    public DATA getDataList() {
        return adapter().getData();
    }

    public void notifyDataChanged() {
        adapter().notifyDataSetChanged();
    }

    public void setData(DATA data) {
        onRefreshComplete(data);
    }

    public void appendData(DATA data) {
        onLoadMoreComplete(data);
    }
}
