package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.mibetec.welian.R;
import com.mibetec.welian.rongcloud.RongCloudManager;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Asks for a group chat's number and opens that group's chat.
 */
public class SearchGroupChatDialog extends BaseDialog {

    public static SearchGroupChatDialog newInstance() {
        return new SearchGroupChatDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.search_group_chat_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.menu_search_group_chat);
        builder.setView(input);
        builder.setPositiveButton(R.string.search_group_chat_enter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String number = input.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    RongCloudManager.enterGroupChat(getActivity(), number);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
