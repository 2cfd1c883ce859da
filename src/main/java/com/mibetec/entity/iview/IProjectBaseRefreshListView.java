/*
 * Refreshable list view that can also be asked to redraw its list.
 */
package com.mibetec.entity.iview;

public interface IProjectBaseRefreshListView<T> extends IBaseRefreshListView<T> {
    void updateList();
}
