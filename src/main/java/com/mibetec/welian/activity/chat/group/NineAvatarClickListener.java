/*
 * Links the group page's nine-avatar view to navigation. A member avatar opens that user's friend
 * details through UIHelper, and both the count cell and the more cell call clickGroupMemberLayout.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.UserInfo;
import com.mibetec.view.NineAvatarsView;
import com.mibetec.welian.UIHelper;

/**
 * The member avatars of a group's page: an avatar opens that member's page, the count or "more"
 * the member list.
 */
class NineAvatarClickListener implements NineAvatarsView.OnNineAvatarClickListener {

    private final GroupInfoActivity activity;

    NineAvatarClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(UserInfo userInfo) {
        // A null userInfo is skipped, so getUid is never called on null and no screen opens.
        if (userInfo != null) {
            UIHelper.jumpToFriendDetails(activity, userInfo.getUid(), "群详情", false);
        }
    }

    @Override
    public void onCountClick() {
        // The count cell and the more cell call the same presenter method, so either tap has the
        // same effect.
        activity.presenter.clickGroupMemberLayout();
    }

    @Override
    public void onMoreClick() {
        activity.presenter.clickGroupMemberLayout();
    }
}
