/*
 * Opens the add-friend dialog for a row of the sign-up list, prefilled with the signed-in
 * account's company and position.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.adapter.me.UserInfoAdapter;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.MyApplication;

/**
 * "加好友" on a person of the sign-up list asks for the friend request's words and sends it; the
 * screen then marks the row as asked.
 */
class SignUperAdapterListener implements UserInfoAdapter.OnAddFriendBtnClickListener {
    private final ActivitySignUperListActivity activity;

    SignUperAdapterListener(ActivitySignUperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddFriendBtnClick(int uid, int position) {
        UserInfo me = MyApplication.getInstance().getAccountUserInfo();
        // The row position travels with the uid. The activity is passed both as the context and as
        // the dialog's listener, so it can mark that row afterwards.
        CreateDialogUtil.createAddFriendDialog(activity, me.getCompany(), me.getPosition(), uid, position, activity);
    }
}
