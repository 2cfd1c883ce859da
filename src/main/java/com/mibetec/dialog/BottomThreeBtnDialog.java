/*
 * Builds a full-width sheet at the window bottom, sets its labels and colours from the descriptor,
 * and shows it in the constructor, so callers need not call show. Taps are matched by view id to a
 * ClickType. The descriptor is fixed at construction, and labels are applied once, before showing.
 * With a null descriptor the layout's texts and colours stay. With a null listener a tap only
 * closes the sheet. It uses the same layout as BottomMenuDialog.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.welian.R;

/**
 * Bottom sheet with two actions and a cancel button; it shows itself when built. A button closes
 * it before the listener hears ClickOne, ClickTwo or Cancel.
 */
public class BottomThreeBtnDialog extends Dialog implements View.OnClickListener {

    private final BottomMultiBtnDescriptor descriptor;
    private final OnMultiBtnClickListener listener;
    private Button mBtnOne;
    private Button mBtnTwo;
    private Button mBtnCancel;

    public BottomThreeBtnDialog(Context context, BottomMultiBtnDescriptor descriptor, OnMultiBtnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.descriptor = descriptor;
        this.listener = listener;

        // Pins the window to the bottom; setLayout below makes it full width with its content's
        // height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_three_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mBtnOne = (Button) findViewById(R.id.mBtnOne);
        mBtnTwo = (Button) findViewById(R.id.mBtnTwo);
        mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
        mBtnOne.setOnClickListener(this);
        mBtnTwo.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Applies labels before show, so the sheet never appears with the layout's default texts.
        notifyDataSetChanged();
        // If show throws, for instance when the window token is no longer valid, the error is
        // printed and the constructor still returns an unshown dialog.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDataSetChanged() {
        if (descriptor == null) {
            return;
        }
        mBtnOne.setText(descriptor.labelOne);
        mBtnTwo.setText(descriptor.labelTwo);
        // An empty labelCancel keeps the layout's cancel text.
        if (!TextUtils.isEmpty(descriptor.labelCancel)) {
            mBtnCancel.setText(descriptor.labelCancel);
        }
        // The value goes to setTextColor, which takes a colour value. Zero keeps the layout's
        // colour.
        if (descriptor.btnOneColorId != 0) {
            mBtnOne.setTextColor(descriptor.btnOneColorId);
        }
        if (descriptor.btnTwoColorId != 0) {
            mBtnTwo.setTextColor(descriptor.btnTwoColorId);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the sheet is gone even if the listener throws or opens another dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // Matches by view id. A tap with any other id closes the sheet silently.
        switch (v.getId()) {
            case R.id.mBtnOne:
                listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickOne);
                break;
            case R.id.mBtnTwo:
                listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickTwo);
                break;
            case R.id.mBtnCancel:
                listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.Cancel);
                break;
        }
    }
}
