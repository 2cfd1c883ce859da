/*
 * Backs a list helper's ListView. The helper calls setData with each page and then
 * notifyDataSetChanged, and reads isEmpty to pick empty or loading states.
 */
package com.belbebex.view.listviewhelper;

import android.widget.ListAdapter;

/**
 * Adapter of a list helper: it holds the list's data as one DATA value, replaced or extended by
 * each loaded page, and can drop it.
 */
public interface IDataAdapter<DATA> extends ListAdapter {

    /** With isRefresh the page replaces the data (first page), otherwise it is added to it. */
    void setData(DATA data, boolean isRefresh);

    DATA getData();

    void clearData();

    void notifyDataSetChanged();
}
