/*
 * Sends follow requests through FeedApi for the attached CommonBaseActivity and shows a toast when
 * one succeeds. No error handler is overridden here, and the feed shown is not changed.
 */
package com.mibetec.welian.presenter.biz.feed;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FeedApi;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Actions on people shown in the feed: following one.
 */
public class FeedPresenter extends BasePresenter<CommonBaseActivity> {
    private final FeedApi feedRequest = new FeedApi();

    public FeedPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void followUser(int uid) {
        // The uid goes to FeedApi unchanged, and nothing here checks it.
        feedRequest.followUser(uid, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int code, int flag, int errCode, ApiResponse2 response, ResponseInfo info) {
                ToastUtils.showToast(R.string.feed_follow_success);
                return true;
            }
        });
    }
}
