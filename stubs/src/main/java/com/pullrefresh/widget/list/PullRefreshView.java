// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.pullrefresh.widget.list (not served; the same list stands under com.refresh.list.view): its
// interface as the older "my dynamics" page calls it.
package com.pullrefresh.widget.list;

import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IDataAdapter;

public interface PullRefreshView<DATA> {

    void setDividerColor(int color);

    void setDividerHeight(int height);

    /** Loads the next page on reaching the end of the list. */
    void setLoadMoreEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void setPresenter(IRefreshPresenter presenter);

    void setAdapter(IDataAdapter<DATA> adapter);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    /** The first load: what the presenter's cache holds, then the first page. */
    void startRefresh();

    void refresh();

    /** The rows of the first page (null: a failed request, what is shown stays). */
    void setData(DATA data);

    /** The rows of the next page. */
    void appendData(DATA data);

    /** The rows shown. */
    DATA getData();

    void clear();
}
