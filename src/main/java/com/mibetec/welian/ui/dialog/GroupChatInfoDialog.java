/*
 * Confirmation dialog with a coloured message and cancel and send buttons, built from values
 * stored in its arguments. newInstance puts the group chat entity, the message, a color resource
 * id and a button label into the bundle and keeps the callback in a field. onCreateDialog reads
 * them back, fills the message view and gives the send button a ConfirmClickListener bound to this
 * dialog. setGroupChatEntity runs the callback's onConfirm when a callback is set.
 */
package com.mibetec.welian.ui.dialog;

import a.does.not.Exists2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * 群聊会话框
 */

public class GroupChatInfoDialog extends BaseDialog {

    private TextView descriptorView;
    private GroupChatInfoDialog.ConfirmCallback callback;
    /**
     * Package-visible. It is set from the arguments in onCreateDialog, so it is null before that
     * method runs.
     */
    GroupChatEntity groupChatEntity;

    static {
        fixHelper.fixfunchotfix(new int[]{1475, 1476, 1477, 1478});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * colorRes must be a color resource id, because onCreateDialog resolves it with getColor. The
     * callback is held in a field, not in the bundle.
     */
    public static GroupChatInfoDialog newInstance(GroupChatEntity entity, String descriptor, int colorRes, String btnSureText, GroupChatInfoDialog.ConfirmCallback callback) {
        GroupChatInfoDialog dialog = new GroupChatInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("groupChatEntity", entity);
        args.putString("descriptor", descriptor);
        args.putInt("resColorId", colorRes);
        args.putString("btnSureText", btnSureText);
        dialog.setArguments(args);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        groupChatEntity = (GroupChatEntity) getArguments().getSerializable("groupChatEntity");
        String descriptor = getArguments().getString("descriptor");
        int resColorId = getArguments().getInt("resColorId");
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
        descriptorView = (TextView) rootView.findViewById(R.id.tv_body);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                getContext(), org.jalvedex.R.style.ConfirmAlertDialogStyle);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.send, new ConfirmClickListener(this));
        builder.setView(rootView);
        // descriptorView must be assigned before setColorRes runs, because setColorRes
        // dereferences it.
        descriptorView.setText(descriptor);
        setColorRes(resColorId);


        return builder.create();
    }

    /**
     * Works only after onCreateDialog has created descriptorView. getColor throws for an id that
     * is not a color resource, including the 0 that getInt returns when the key is missing.
     */
    public void setColorRes(int resColorId) {
        descriptorView.setTextColor(getResources().getColor(resColorId));
    }


    public void setGroupChatEntity(GroupChatEntity entity) {
        // Without a callback this does nothing.
        if(callback != null) {
            callback.onConfirm();
        }
    }


    public void setGroupChatInfo(String tid, String groupname) {
    }


    public interface ConfirmCallback {
        void onConfirm();
    }
}
