package com.mibetec.welian.presenter.biz.feed;

import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

        /**
         * Overrides nothing, so every response gets NetCallback's default handling.
         */
        class TabFeedListPresenter$6 extends NetCallback<ApiResponse2> {
    final TabFeedListPresenter presenter;

    TabFeedListPresenter$6(TabFeedListPresenter tabFeedListPresenter) {
        this.presenter = tabFeedListPresenter;
    }
}
