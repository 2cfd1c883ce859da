/*
 * Shows one user's feeds, paged by UserFeedListPresenter; the uid travels in the arguments bundle,
 * so it is still there when the fragment is recreated.
 */
package com.mibetec.welian.ui.fragment.feed;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.presenter.biz.feed.UserFeedListPresenter;

import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The feeds of one user (my feeds on the "我的动态" screen). The uid comes in the arguments; a
 * list without a uid closes its screen.
 */
public class UserFeedListFragment extends BaseFeedListFragment {
    private static final String EXTRA_UID = "uid";
    private int uid;

    public static UserFeedListFragment newInstance(int uid) {
        UserFeedListFragment fragment = new UserFeedListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean initArguments() {
        // A missing bundle or key both give 0, and returning false for 0 means a real uid of 0
        // cannot be shown.
        uid = getArguments() == null ? 0 : getArguments().getInt(EXTRA_UID, 0);
        return uid != 0;
    }

    /**
     * 0 until initArguments has run.
     */
    public int getUid() {
        return uid;
    }

    @Override
    public ListPresenter<FeedItem2> createPageProvider() {
        return new UserFeedListPresenter(this);
    }
}
