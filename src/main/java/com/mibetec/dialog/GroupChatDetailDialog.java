/*
 * Shows a group chat's details in a dialog and forwards its two buttons to an OnActionListener.
 * The setters fill the views one at a time and can be called before or after show. The left button
 * closes the dialog and then calls onCancel. The right button calls onConfirm without closing the
 * dialog, so the caller decides when it closes.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A group chat found by its number: its logo, name, member count and a tip line, with a cancel
 * and a confirm (join or enter) button.
 */
public class GroupChatDetailDialog extends Dialog implements View.OnClickListener {

    /** The buttons of the dialog; the dialog stays open until the caller closes it. */
    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * This listener is called without a null check, so one must be given.
     */
    private final OnActionListener listener;
    /**
     * These fields are package-private so that subclasses such as GroupChatCantJoinDialog can
     * change the views.
     */
    final ImageView logoView;
    final TextView nameView;
    final TextView tipView;
    final TextView countView;
    final Button leftBtn;
    final Button rightBtn;

    public GroupChatDetailDialog(Context context, OnActionListener listener) {
        super(context, R.style.FileDesDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_group_chat_detail);
        logoView = (ImageView) findViewById(R.id.mGroupLogo);
        nameView = (TextView) findViewById(R.id.mGroupName);
        tipView = (TextView) findViewById(R.id.mGroupTip);
        countView = (TextView) findViewById(R.id.mGroupMemberCount);
        leftBtn = (Button) findViewById(R.id.mLeftBtn);
        rightBtn = (Button) findViewById(R.id.mRightBtn);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    public void setMemberCount(int count) {
        // Shows the count followed by 人, so 12 shows as "12人".
        countView.setText(count + "人");
    }

    public void setGroupName(String name) {
        nameView.setText(name);
    }

    /** The tip line (empty: hidden). */
    public void setGroupNumber(String tip) {
        tipView.setText(tip);
        // Null and empty text both hide the line, so no blank row is left.
        tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The colour (a colour resource) of the tip line. */
    public void setRole(int colorRes) {
        // 0 means no colour and keeps the current one.
        if (colorRes != 0) {
            tipView.setTextColor(getContext().getResources().getColor(colorRes));
        }
    }

    /** Same as setRole (the list page's name). */
    public void setDefaultLogo(int colorRes) {
        setRole(colorRes);
    }

    public void setLogo(String url) {
        // ImageLoader loads the picture in the background with the shared avatar options, so the
        // logo can appear after the dialog does.
        ImageLoader.getInstance().displayImage(url, logoView, MyApplication.userAvatarDisplayOptions);
    }

    public void setLeftBtnText(String text) {
        leftBtn.setText(text);
    }

    public void setRightBtnText(String text) {
        rightBtn.setText(text);
    }

    /**
     * setCancelText and setConfirmText are other names for the left and right setters.
     */
    public void setCancelText(String text) {
        setLeftBtnText(text);
    }

    public void setConfirmText(String text) {
        setRightBtnText(text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than rightBtn counts as cancel.
        if (v == rightBtn) {
            listener.onConfirm();
        } else {
            dismiss();
            listener.onCancel();
        }
    }
}
