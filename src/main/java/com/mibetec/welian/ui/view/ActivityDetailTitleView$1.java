package com.mibetec.welian.ui.view;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.activities.ActivitySignUperListActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Avatar listener bound to one ActivityDetailTitleView. It opens pages through the view's context,
 * which must be a CommonBaseActivity or the cast throws.
 */
class ActivityDetailTitleView$1 implements NineAvatarsView.AvatarClickListener {
    final ActivityDetailTitleView val$view;

    ActivityDetailTitleView$1(ActivityDetailTitleView view) {
        this.val$view = view;
    }

    @Override
    public void onAvatarClick(UserEntity user) {
        // Null users and uid 0 are ignored.
        if (user != null && user.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage((CommonBaseActivity) val$view.getContext(), user.uid);
        }
    }

    @Override
    public void onSignUpersClick() {
        // Reads detail without a check, so it needs detail to be set on the view first.
        ActivitySignUperListActivity.jumpToCurrentPage((CommonBaseActivity) val$view.getContext(), val$view.detail.activityId);
    }

    @Override
    public void onMoreClick() {
    }
}
