package com.mibetec.welian.presenter.biz.feed;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.common.bean.ResponseInfo;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ListApiResponse;

        /**
         * Callback for the top entries. They are shown only when a list is present, and success
         * always returns true. onFinish clears loadingFeed whatever the outcome.
         */
        class TabFeedListPresenter$4 extends NetCallback<ListApiResponse<AdEntity>> {
    final TabFeedListPresenter presenter;

    TabFeedListPresenter$4(TabFeedListPresenter tabFeedListPresenter) {
        this.presenter = tabFeedListPresenter;
    }

    @Override
    public boolean onSuccess(int successCode, int errorCode, int responseCode, ListApiResponse<AdEntity> response, ResponseInfo responseInfo) {
        if (!(response == null || response.data == null)) {
            ArrayList<AdEntity> feedTop = response.data;
            if (feedTop != null) {
                this.presenter.fragment2.showTopFeeds(feedTop);
            }
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.presenter.loadingFeed = false;
    }
}
