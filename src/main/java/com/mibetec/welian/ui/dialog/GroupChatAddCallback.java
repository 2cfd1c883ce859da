/*
 * Network callback for adding a group chat. On success it hides the loading indicator of the
 * dialog's activity, posts an Add event carrying the entity on the default EventBus, and passes
 * the chat's id, as a string, and its name to the dialog. onFinish hides the loading indicator as
 * well.
 */
package com.mibetec.welian.ui.dialog;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

class GroupChatAddCallback extends NetCallback<ApiResponse2> {

        final GroupChatInfoDialog dialog;
        final GroupChatEntity groupChatEntity;

        GroupChatAddCallback(GroupChatInfoDialog dialog, GroupChatEntity groupChatEntity) {
            super();
            this.dialog = dialog;
            this.groupChatEntity = groupChatEntity;
        }

        @Override
        public boolean onSuccess(int code, int subcode, int status, ApiResponse2 json, ResponseInfo info) {
            dialog.activity.hideLoading();
            de.greenrobot.event.EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChatEntity, GroupChatChangedEventBusEntity.GroupChatChangeType.Add));
            dialog.setGroupChatInfo(String.valueOf(groupChatEntity.groupchatid), groupChatEntity.name);
            return true;
        }

        @Override
        public void onFinish() {
            dialog.activity.hideLoading();
        }
    }
