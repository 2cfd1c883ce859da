/*
 * One-button notice dialog that shows a message in a chosen text color. newInstance stores the
 * entity, the message and a color resource id in the arguments. onCreateDialog reads the message
 * and color back, sets them on the body view and adds a single positive button whose null listener
 * just closes the dialog.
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
 * 群聊会话框-- 只有一个按钮
 */

public class GroupChatInfoOneBtnDialog extends BaseDialog {

    private TextView descriptorView;

    static {
        fixHelper.fixfunchotfix(new int[]{1402, 1403});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static GroupChatInfoOneBtnDialog newInstance(GroupChatEntity entity, String descriptor, int colorRes) {
        GroupChatInfoOneBtnDialog dialog = new GroupChatInfoOneBtnDialog();
        Bundle args = new Bundle();
        args.putSerializable("groupChatEntity", entity);
        args.putString("descriptor", descriptor);
        args.putInt("resColorId", colorRes);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        String descriptor = getArguments().getString("descriptor");
        // getInt returns 0 when the key is missing, and getColor throws on 0 in setColorRes. The
        // dialog is therefore expected to be created through newInstance.
        int resColorId = getArguments().getInt("resColorId");
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
        descriptorView = (TextView) rootView.findViewById(R.id.tv_body);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                getContext(), org.jalvedex.R.style.ConfirmAlertDialogStyle);
        // The only button carries the cancel label and a null listener, so pressing it simply
        // dismisses the dialog.
        builder.setPositiveButton(R.string.cancle, null);
        builder.setView(rootView);
        descriptorView.setText(descriptor);
        setColorRes(resColorId);
        return builder.create();

    }

    /**
     * Depends on descriptorView, so it works only after onCreateDialog.
     */
    public void setColorRes(int resColorId) {
        descriptorView.setTextColor(getResources().getColor(resColorId));
    }

}
