package com.mibetec.welian.presenter.biz.feed;

import com.baidu.location.BDLocation;
import com.mibetec.welian.MyApplication;

import org.map.APPLocation;

        /**
         * Each outcome ends in d with a city id: the located citypid, or on failure the user's
         * profile cityid. With no user detail, nothing is called.
         */
        class TabFeedListPresenter$3 implements APPLocation.LocationListener {
    final TabFeedListPresenter presenter;

    TabFeedListPresenter$3(TabFeedListPresenter tabFeedListPresenter) {
        this.presenter = tabFeedListPresenter;
    }

    @Override
    public void onLocationFailed() {
        loadCurrentCity();
    }

    private void loadCurrentCity() {
        if (MyApplication.getInstance().getUserDetail() != null) {
            this.presenter.d(MyApplication.getInstance().getUserDetail().cityid);
        }
    }

    @Override
    public void onLocated(boolean isSuccess, String city, int citypid) {
        this.presenter.d(citypid);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}
