/*
 * Answers the join-group-chat prompt on an event's detail screen. Only the confirm button acts,
 * and it hands the chat captured at construction to the detail's presenter.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "加入群聊": yes joins the event's group chat and enters it.
 */
class JoinGroupChatListener implements OnYesOrNoDialogClickListener {
    private final ActivityDetailActivity activity;
    private final ActivityGroupChatEntity groupChat;

    JoinGroupChatListener(ActivityDetailActivity activity, ActivityGroupChatEntity groupChat) {
        this.activity = activity;
        this.groupChat = groupChat;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Cancel or any other button does nothing.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.getGroupUserState(groupChat);
        }
    }
}
