/*
 * Passes the answer of a yes-or-no dialog to the group page's presenter, and only BtnOk starts the
 * leave request.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Leave this group chat?" of a group's page: yes leaves it.
 */
class LogoutConfirmListener implements OnYesOrNoDialogClickListener {

    private final GroupInfoActivity activity;

    LogoutConfirmListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Any other answer, such as cancel, sends nothing and keeps the user in the group.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.logoutGroupRequest();
        }
    }
}
