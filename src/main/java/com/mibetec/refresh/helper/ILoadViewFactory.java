/*
 * Creates the two view helpers a refresh list uses: ILoadMoreView for the footer state and
 * ILoadView for whole-list loading, failure and empty screens. Each one takes the list and a click
 * listener in init.
 */
package com.mibetec.refresh.helper;

import android.view.View;
import android.widget.ListView;

public interface ILoadViewFactory {

    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    interface ILoadMoreView {
        void init(ListView listView, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail();

        void showNomore();
    }

    interface ILoadView {
        void init(ListView listView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        void tipFail(int errorNo, String strMsg);

        void showFail(int errorNo, String strMsg);

        void showEmpty();

    }
}
