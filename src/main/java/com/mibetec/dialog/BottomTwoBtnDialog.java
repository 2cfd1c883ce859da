/*
 * Builds a full-width sheet at the window bottom with one action and cancel, and shows it in the
 * constructor. Labels and the action's colour come from the descriptor once, before showing. A
 * null descriptor keeps the layout's texts, and a null listener means a tap only closes the sheet.
 * It reports with the ClickType of BottomMultiBtnDescriptor, so it never sends ClickTwo.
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
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.welian.R;

/**
 * Bottom sheet with one action and a cancel button; it shows itself when built. Either button
 * closes it before the listener hears ClickOne or Cancel.
 */
public class BottomTwoBtnDialog extends Dialog implements View.OnClickListener {

    private final BottomTwoBtnDescriptor descriptor;
    private final OnTwoBtnClickListener listener;
    private Button mBtnOne;
    private Button mBtnCancel;

    public BottomTwoBtnDialog(Context context, BottomTwoBtnDescriptor descriptor, OnTwoBtnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.descriptor = descriptor;
        this.listener = listener;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        // Uses the two-button layout, which has only mBtnOne and mBtnCancel.
        setContentView(R.layout.dialog_bottom_two_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mBtnOne = (Button) findViewById(R.id.mBtnOne);
        mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
        mBtnOne.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        notifyDataSetChanged();
        // If show throws, the error is printed and the constructor still returns an unshown
        // dialog.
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
        // labelTwo names the cancel button; an empty one keeps the layout's text.
        if (!TextUtils.isEmpty(descriptor.labelTwo)) {
            mBtnCancel.setText(descriptor.labelTwo);
        }
        // A colour value, not a resource id; zero keeps the layout colour.
        if (descriptor.btnOneColor != 0) {
            mBtnOne.setTextColor(descriptor.btnOneColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the sheet is gone even if the listener throws.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two known ids report; any other tap closes silently.
        switch (v.getId()) {
            case R.id.mBtnOne:
                listener.onTwoBtnClick(BottomMultiBtnDescriptor.ClickType.ClickOne);
                break;
            case R.id.mBtnCancel:
                listener.onTwoBtnClick(BottomMultiBtnDescriptor.ClickType.Cancel);
                break;
        }
    }
}
