/*
 * Implemented by the paged list page that ListPresenter holds as pageView. The two bind methods
 * take loaded pages, the item methods read and edit the rows already shown, and the click methods
 * receive positions.
 */
package org.jalvedex.selfui.pager;

import android.view.View;

import com.common.net.model.DataItem;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * 分页列表页面：接收 ListPresenter 加载到的每一页，并提供列表项
 */
public interface OnPageListener<T extends DataItem> {

    /**
     * 第一页（或刷新）的结果，result 为 null 表示加载失败
     */
    void bindFirstPage(DataResult<T> result, boolean refresh, boolean hasmore, int totalSize, boolean refreshdata);

    /**
     * 后续页的结果，result 为 null 表示加载失败
     */
    void bindNextPage(DataResult<T> result, boolean refresh, int totalSize);

    boolean isLoadMoreEnabled();

    int getColumnCount();

    T getItem(int position);

    void replaceItem(int position, T t);

    int getItemCount();

    void addItem(T t);

    void removeItem(int position);

    /**
     * item is typed Object, so implementers cast it to their row type.
     */
    void onBindViewHolder(View itemView, Object item, int position);

    void onItemClick(int position);

    void onItemLongClick(int position);
}
