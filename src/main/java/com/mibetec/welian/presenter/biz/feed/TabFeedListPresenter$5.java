package com.mibetec.welian.presenter.biz.feed;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.HomeData;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

        /**
         * One successful response fills the fragment's feeds, topics and users together. onFinish
         * clears loadingTopics on success or failure.
         */
        class TabFeedListPresenter$5 extends NetCallback<ApiResponse<HomeData>> {
    final TabFeedListPresenter presenter;

    TabFeedListPresenter$5(TabFeedListPresenter tabFeedListPresenter) {
        this.presenter = tabFeedListPresenter;
    }

    @Override
    public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse<HomeData> response, ResponseInfo responseInfo) {
        if (!(response == null || response.data == null)) {
            this.presenter.fragment2.showFeeds(response.data.feeds, response.data.feedInfo);
            this.presenter.fragment2.showTopics(response.data.topics);
            this.presenter.fragment2.showUsers(response.data.users);
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.presenter.loadingTopics = false;
    }
}
