/*
 * A list helper asks for both views once and then switches their states as loads start, fail or
 * finish.
 */
package com.belbebex.view.listviewhelper;

import android.view.View;
import android.widget.ListView;

/**
 * Makes the views a list helper shows around its list: the footer that loads more, and the
 * loading, failed and empty states that take the list's place.
 */
public interface ILoadViewFactory {

    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    /**
     * SwipeListViewHelper shows normal while the presenter reports more data, and nomore
     * otherwise.
     */
    interface ILoadMoreView {
        /** Adds the footer to the list; a click on it calls the listener. */
        void init(ListView listView, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail();

        void showNomore();
    }

    /**
     * A list helper switches these states in place of the whole list area.
     */
    interface ILoadView {
        /** The states replace switchView; a click on a failed or empty state calls the listener. */
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        /**
         * SwipeListViewHelper uses tipFail when a refresh fails while rows are still shown, and
         * showFail when the list is empty.
         */
        void tipFail();

        void showFail();

        void showEmpty();
    }
}
