/*
 * Implemented by the page's logic and driven by a list helper, which calls these methods on
 * refresh and paging.
 */
package com.belbebex.view;

/**
 * A presenter behind a refreshable list: shows what the cache holds, refreshes the first page,
 * loads the next one and tells whether another page may exist.
 */
public interface IRefreshPresenter {

    /**
     * Asks for whatever the cache holds; SwipeListViewHelper.refreshWithCache calls it just before
     * a network refresh.
     */
    void getCacheData();

    void refreshRequest();

    void loadMoreRequest();

    /**
     * Read before each next-page load and after each load to choose the footer state; false stops
     * further paging.
     */
    boolean hasData();
}
