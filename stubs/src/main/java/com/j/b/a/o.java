// Stand-in for the pull-to-refresh paging list of the older screens under its shrunk name com.j.b.a
// (not served): the list of com.refresh.list.view under the shrunk names.
package com.j.b.a;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.PullRefreshController;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptions;

public class o<DATA> extends PullRefreshController<DATA> implements d_2<DATA> {

    public o(SwipeRefreshLayout refreshLayout, EmptyViewConfig empty, ListOptions options) {
        super(refreshLayout, empty, options);
    }

    @Override
    public void a(int startIndex) {
        setStartIndex(startIndex);
    }

    @Override
    public void b(int pageSize) {
        setPageSize(pageSize);
    }

    @Override
    public void a(boolean enabled) {
        setPullRefreshEnabled(enabled);
    }

    @Override
    public void b(boolean autoLoad) {
        setAutoLoad(autoLoad);
    }

    @Override
    public void a(IRefreshPresenter dataSource) {
        setDataSource(dataSource);
    }

    @Override
    public void a(IDataAdapter<DATA> adapter) {
        setRequestListener(adapter);
    }

    @Override
    public void a(AdapterView.OnItemClickListener listener) {
        setResultListener(listener);
    }

    @Override
    public void a(OnRefreshCompleteListener listener) {
        setRefreshListener(listener);
    }

    /** A view shown above the rows (a count line...). */
    public void a(android.view.View header) {
        listView().addHeaderView(header, null, false);
    }

    /** The first load: what the data source's cache holds, then the first page. */
    public void c() {
        IRefreshPresenter source = dataSource();
        if (source != null) {
            source.getCacheData();
        }
        refresh();
    }

    @Override
    public void g() {
        reset();
    }

    @Override
    public void b() {
        refresh();
    }

    @Override
    public void a(DATA data) {
        onRefreshComplete(data);
    }

    @Override
    public void b(DATA data) {
        onLoadMoreComplete(data);
    }
}
