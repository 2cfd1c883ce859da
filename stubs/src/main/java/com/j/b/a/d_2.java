// Stand-in for the pull-to-refresh paging list of the older screens under its shrunk name com.j.b.a
// (not served): the list's interface (com.refresh.list.view.PullRefreshView) under the shrunk
// method names its callers use.
package com.j.b.a;

import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;
import com.refresh.list.view.PullRefreshController;

public interface d_2<DATA> {

    /** setStartIndex */
    void a(int startIndex);

    /** setPageSize */
    void b(int pageSize);

    /** setPullRefreshEnabled */
    void a(boolean enabled);

    /** setAutoLoad */
    void b(boolean autoLoad);

    /** setDataSource */
    void a(IRefreshPresenter dataSource);

    /** the adapter of the rows */
    void a(IDataAdapter<DATA> adapter);

    /** a tap on a result row */
    void a(AdapterView.OnItemClickListener listener);

    /** a refresh is complete */
    void a(PullRefreshController.OnRefreshCompleteListener listener);

    /** reset */
    void g();

    /** refresh */
    void b();

    /** the rows of the first page */
    void a(DATA data);

    /** the rows of the next page */
    void b(DATA data);
}
