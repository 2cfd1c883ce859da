/*
 * A ListAdapter through which the fragment can also replace, read and redraw its data.
 */
package com.mibetec.refresh.helper;

import android.widget.ListAdapter;

public interface IDataAdapter<DATA> extends ListAdapter {

    void setData(DATA data, boolean more);

    DATA getData();

    void notifyDataSetChanged();

}
