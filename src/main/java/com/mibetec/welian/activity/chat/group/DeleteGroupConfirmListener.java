/*
 * Passes the answer of a yes-or-no dialog to the group page's presenter, and only BtnOk starts the
 * delete request.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Dissolve this group chat?" of a group's page: yes dissolves it.
 */
class DeleteGroupConfirmListener implements OnYesOrNoDialogClickListener {

    private final GroupInfoActivity activity;

    DeleteGroupConfirmListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Any other answer, such as cancel, sends nothing and leaves the group as it was.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.deleteGroupRequest();
        }
    }
}
