// Stand-in for the pull-to-refresh paging list of the older screens (not served): what a screen
// calls on it. PullRefreshController is the list itself.
package com.refresh.list.view;

import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;

public interface PullRefreshView<DATA> {

    void setStartIndex(int startIndex);

    void setPageSize(int pageSize);

    void setPullRefreshEnabled(boolean enabled);

    void setAutoLoad(boolean autoLoad);

    void setDataSource(IRefreshPresenter dataSource);

    /** The adapter that shows the rows. */
    void setRequestListener(IDataAdapter<DATA> adapter);

    void setRefreshListener(PullRefreshController.OnRefreshCompleteListener listener);

    void setResultListener(AdapterView.OnItemClickListener listener);

    void reset();

    void refresh();

    void onRefreshComplete(DATA data);

    void onLoadMoreComplete(DATA data);
}
