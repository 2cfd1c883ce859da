/*
 * Routes taps on the sign-up avatar strip. An avatar opens its user's detail page, while the count
 * and the more button both open the full sign-up list through the presenter.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.UserInfo;
import com.mibetec.view.NineAvatarsView;
import com.mibetec.welian.Navigator;

/**
 * The avatars of those signed up: one opens that person, the count or "more" the whole list.
 */
class NineAvatarClickListener implements NineAvatarsView.OnNineAvatarClickListener {
    private final ActivityDetailActivity activity;

    NineAvatarClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(UserInfo userInfo) {
        // Only the uid is taken from the tapped user.
        Navigator.toUserDetail(activity, userInfo.getUid(), "活动详情", false);
    }

    @Override
    public void onCountClick() {
        activity.presenter.clickSignUperMoreBtn();
    }

    @Override
    public void onMoreClick() {
        activity.presenter.clickSignUperMoreBtn();
    }
}
