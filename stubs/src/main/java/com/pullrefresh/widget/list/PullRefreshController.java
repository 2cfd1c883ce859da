// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.pullrefresh.widget.list (not served): the list of com.refresh.list.view under the names its
// callers use here.
package com.pullrefresh.widget.list;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptionsBuilder;

public class PullRefreshController<DATA> extends com.refresh.list.view.PullRefreshController<DATA>
        implements PullRefreshView<DATA> {

    public PullRefreshController(SwipeRefreshLayout refreshLayout) {
        super(refreshLayout, new EmptyViewConfig("", 0, null), new ListOptionsBuilder().build());
    }

    @Override
    public void setDividerColor(int color) {
        listView().setDivider(new ColorDrawable(color));
    }

    @Override
    public void setDividerHeight(int height) {
        listView().setDividerHeight(height);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        setAutoLoad(enabled);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        setPullRefreshEnabled(enabled);
    }

    @Override
    public void setPresenter(IRefreshPresenter presenter) {
        setDataSource(presenter);
    }

    @Override
    public void setAdapter(IDataAdapter<DATA> adapter) {
        setRequestListener(adapter);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView().setOnItemClickListener(listener);
    }

    @Override
    public void startRefresh() {
        if (dataSource() != null) {
            dataSource().getCacheData();
        }
        refresh();
    }

    @Override
    public void setData(DATA data) {
        onRefreshComplete(data);
    }

    @Override
    public void appendData(DATA data) {
        onLoadMoreComplete(data);
    }

    @Override
    public DATA getData() {
        return adapter() == null ? null : adapter().getData();
    }

    @Override
    public void clear() {
        reset();
    }
}
