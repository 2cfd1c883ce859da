/*
 * Routes the manage screen's nine-avatar taps. An avatar opens friend details with the circle
 * string as the source label, and the count cell and the more cell both call clickMember with 1.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.entity.UserInfo;
import com.mibetec.view.NineAvatarsView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

/**
 * The member avatars of the manage screen: an avatar opens that member's page, the count and the
 * more cell open the member list.
 */
class NineAvatarClickListener implements NineAvatarsView.OnNineAvatarClickListener {

    private final CircleManageActivity activity;

    NineAvatarClickListener(CircleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(UserInfo userInfo) {
        // userInfo is used without a null check, so the view must never report a null user to this
        // listener.
        UIHelper.jumpToFriendDetails(activity, userInfo.getUid(), activity.getString(R.string.circle), false);
    }

    @Override
    public void onCountClick() {
        // The count cell and the more cell pass the same argument 1, so both lead to the same
        // result.
        activity.presenter.clickMember(1);
    }

    @Override
    public void onMoreClick() {
        activity.presenter.clickMember(1);
    }
}
