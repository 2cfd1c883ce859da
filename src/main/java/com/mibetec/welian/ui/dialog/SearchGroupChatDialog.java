/*
 * Builds an alert dialog with a number-only field. OK sends the trimmed number to the group
 * search, and on success joins the found group with the same FriendListApi instance. After the
 * join it opens that group's chat through RongCloudManager.enterGroupChat. The two requests run
 * one after the other, the join starting only inside the search's success callback, so the chat
 * opens only for a group that was found and then joined.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.client.ChatApi;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.rongcloud.RongCloudManager;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Asks for a group chat's number, joins that group and opens its chat.
 */
public class SearchGroupChatDialog extends BaseDialog {

    public static SearchGroupChatDialog newInstance() {
        return new SearchGroupChatDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // Only digits can be typed, so the value sent is a number string.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.search_group_chat_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.menu_search_group_chat);
        builder.setView(input);
        builder.setPositiveButton(R.string.search_group_chat_enter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leading and trailing spaces are trimmed; a blank field sends nothing and the
                // dialog just closes, since alert dialog buttons dismiss it.
                String number = input.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    // The activity is captured now because the dialog, and with it this fragment,
                    // is dismissed right after the click, so getActivity could give null by the
                    // time the callbacks run.
                    final Activity activity = getActivity();
                    final FriendListApi api = new FriendListApi();
                    // The number finds the group; the user joins it, then its chat opens.
                    api.post(ChatApi.GROUP_CHAT_SEARCH_BY_NUMBER, new ApiParams().put("number", number), new NetCallback<ApiResponse<GroupChatEntity>>() {
                        @Override
                        public boolean onSuccess(int requestId, int code, int message, ApiResponse<GroupChatEntity> data, ResponseInfo request) {
                            final GroupChatEntity chat = data.data;
                            // Joins by the id of the group the search returned; the same chat
                            // object later supplies both id and name when the chat opens.
                            api.joinGroupChat(chat.groupchatid, new NetCallback<ApiResponse2>() {
                                @Override
                                public boolean onSuccess(int requestId, int code, int message, ApiResponse2 joined, ResponseInfo request) {
                                    RongCloudManager.enterGroupChat(activity, chat.groupchatid, chat.name);
                                    return true;
                                }
                            });
                            return true;
                        }
                    });
                }
            }
        });
        // A null listener means Cancel only dismisses.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
