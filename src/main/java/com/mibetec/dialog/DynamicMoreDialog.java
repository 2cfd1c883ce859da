/*
 * Builds a bottom sheet with delete, report and cancel buttons. show decides which buttons are
 * visible by comparing the logged-in user's id with the uids given through addUid, so every addUid
 * call must come before show. Any tap closes the sheet, and then the listener hears DELETE or
 * REPORT; cancel reports nothing.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The more menu of a dynamic: "删除" when the logged-in user is one of the users given through
 * addUid (the author first, then a manager of its circle), "举报" unless the logged-in user is the
 * author, and a cancel button. A tap closes it before the listener hears the item.
 */
public class DynamicMoreDialog extends Dialog implements View.OnClickListener {

    /** What the menu is for: a dynamic (the only kind). */
    public enum MoreDialogType {
        DYNAMIC
    }

    public enum MoreItem {
        DELETE, REPORT
    }

    public interface OnMoreItemClickListener {
        void onMoreItemClick(MoreItem item);
    }

    private final OnMoreItemClickListener listener;
    /**
     * LinkedHashSet keeps insertion order, so the first element is the first uid added; a repeated
     * uid is stored once and keeps its first position.
     */
    private final Set<Integer> uids = new LinkedHashSet<Integer>();
    private final Button deleteButton;
    private final Button reportButton;

    /**
     * type is not read, so the menu is the same for every value.
     */
    public DynamicMoreDialog(Context context, OnMoreItemClickListener listener, MoreDialogType type) {
        super(context, R.style.BottomDialog);
        this.listener = listener;

        // The window is pinned to the bottom, and after setContentView it is stretched to full
        // width so the sheet spans the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_three_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        deleteButton = (Button) findViewById(R.id.mBtnOne);
        reportButton = (Button) findViewById(R.id.mBtnTwo);
        deleteButton.setText(R.string.delete);
        reportButton.setText("举报");
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        findViewById(R.id.mBtnCancel).setOnClickListener(this);
    }

    /** A user who may delete the dynamic: its author first. */
    public void addUid(int uid) {
        uids.add(uid);
    }

    @Override
    public void show() {
        int me = MyApplication.getInstance().getUserId();
        // With no uids added, nobody counts as the author, so delete is hidden and report is
        // shown. For example, with uids [5, 9] a logged-in user 9 sees delete and report, while
        // user 5 sees delete only.
        boolean author = !uids.isEmpty() && uids.iterator().next() == me;
        deleteButton.setVisibility(uids.contains(me) ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(author ? View.GONE : View.VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before the listener runs; the cancel button matches neither branch
        // below and only closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == deleteButton) {
            listener.onMoreItemClick(MoreItem.DELETE);
        } else if (v == reportButton) {
            listener.onMoreItemClick(MoreItem.REPORT);
        }
    }
}
