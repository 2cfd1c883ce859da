/*
 * Connects a presenter, an adapter and a ListView. Set the adapter and presenter first, then call
 * refresh or refreshWithCache; the presenter's answer comes back through refreshComplete or
 * loadMoreDataComplete, which update the adapter and the shown state. The remaining methods pass
 * list settings through to the ListView.
 */
package com.belbebex.view.listviewhelper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbebex.view.IRefreshPresenter;

/**
 * A list refreshed by pulling down and extended page by page: the presenter loads, the page hands
 * each result back through refreshComplete or loadMoreDataComplete, the adapter holds the data.
 */
public interface IListViewHelper<DATA> {

    void setAdapter(IDataAdapter<DATA> adapter);

    IDataAdapter<DATA> getAdapter();

    /**
     * Without a presenter, SwipeListViewHelper's refresh only stops the spinner.
     */
    void setRefreshPresenter(IRefreshPresenter presenter);

    /** Loads the first page. */
    void refresh();

    /** Shows what the presenter has cached, then loads the first page. */
    void refreshWithCache();

    /**
     * In SwipeListViewHelper this does exactly what refreshWithCache does.
     */
    void refreshWithCacheNoDelay();

    /** The first page arrived: it replaces the data; null means the load failed. */
    void refreshComplete(DATA data);

    /** A further page arrived: it is added to the data; null means the load failed. */
    void loadMoreDataComplete(DATA data);

    DATA getData();

    void clearData();

    /** Redraws the rows after the data was changed in place. */
    void updateList();

    /**
     * The list itself, for settings the helper does not pass through.
     */
    ListView getListView();

    void addHeaderView(View view);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void setDivider(int color);

    void setDividerHeight(int height);

    void setHeaderDividersEnabled(boolean enabled);

    void setFooterDividersEnabled(boolean enabled);

    void setListPaddingBottom(int paddingBottom);
}
