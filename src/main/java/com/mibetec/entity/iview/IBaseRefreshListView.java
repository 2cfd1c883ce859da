/*
 * Contract for a refreshable, pageable list: a refresh request, plus completion callbacks that
 * each deliver a T result.
 */
package com.mibetec.entity.iview;

public interface IBaseRefreshListView<T> extends IBaseView {

    void refresh();
    void refreshComplete(T entity);
    void loadMoreComplete(T entity);
}
