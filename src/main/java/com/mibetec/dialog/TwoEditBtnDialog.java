/*
 * Shows a dialog with two text fields and two buttons, and passes the trimmed text of both fields
 * to a listener when either button is pressed. The constructor inflates the layout, wires both
 * buttons, focuses the first field, asks for the soft keyboard and shows the dialog at once. The
 * caller then passes a descriptor and a listener through initData and calls notifyDataSetChanged
 * to apply the descriptor's hints and labels. The left button closes without any checks, while the
 * right button closes only after both fields pass validation.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.mibetec.entity.dialog.TwoEditBtnDescriptor;
import com.mibetec.itf.OnTwoEditBtnDialogListener;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

public class TwoEditBtnDialog extends Dialog implements View.OnClickListener {

    //    第一个编辑框
    private EditText mOneEditText;
    //    第二个编辑框
    private EditText mTwoEditText;
    //    取消按钮
    private Button mFirstBtn;
    //    提交按钮
    private Button mSecondBtn;

    //    监听者
    private OnTwoEditBtnDialogListener listener;
    //    对话框描述者
    private TwoEditBtnDescriptor descriptor;
    //    上下文
    private Context context;

    public TwoEditBtnDialog(Context context) {
        super(context, R.style.FileDesDialog);
        this.context = context;
        // A touch outside cancels the dialog without ever reaching the listener, which only
        // onClick calls.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_two_edit_btn);
        initViews();
        mOneEditText.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setWindowAnimations(R.style.mydialog);
        // Any exception from show() is printed and swallowed, so the constructor still returns the
        // object even if the window could not be shown.
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mOneEditText = (EditText) findViewById(R.id.mOneEditText);
        mTwoEditText = (EditText) findViewById(R.id.mTwoEditText);
        mFirstBtn = (Button) findViewById(R.id.mFirstBtn);
        mSecondBtn = (Button) findViewById(R.id.mSecondBtn);

        mFirstBtn.setOnClickListener(this);
        mSecondBtn.setOnClickListener(this);
    }

    /**
     * Only stores the two references; nothing on screen changes until notifyDataSetChanged runs.
     */
    public void initData(TwoEditBtnDescriptor descriptor, OnTwoEditBtnDialogListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Copies each non-empty hint and label onto its view; an empty or null value keeps the
     * layout's default, and a null descriptor changes nothing.
     */
    public void notifyDataSetChanged() {
        if (null != descriptor) {
            if (!TextUtils.isEmpty(descriptor.getOneEditHint())) {
                mOneEditText.setHint(descriptor.getOneEditHint());
            }
            if (!TextUtils.isEmpty(descriptor.getTwoEditHint())) {
                mTwoEditText.setHint(descriptor.getTwoEditHint());
            }

            if (!TextUtils.isEmpty(descriptor.getFirstBtnLabel())) {
                mFirstBtn.setText(descriptor.getFirstBtnLabel());
            }
            if (!TextUtils.isEmpty(descriptor.getSecondBtnLabel())) {
                mSecondBtn.setText(descriptor.getSecondBtnLabel());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFirstBtn:
                // Dismisses first, then reports ClickLeft with both trimmed texts, even if they
                // are empty.
                this.dismiss();
                if (null != listener) {
                    listener.onTwoEditBtnDialog(OnTwoEditBtnDialogListener.TwoEditBtnType.ClickLeft, mOneEditText.getText().toString().trim(), mTwoEditText.getText().toString().trim());
                }
                break;
            case R.id.mSecondBtn:
                // Checks run in this order and stop at the first failure, leaving the dialog open:
                // first field empty, first field shorter than 11 characters after trimming, second
                // field empty. For example, "  12345 " trims to 5 characters and gets the
                // wrong_number toast. The empty-field toasts read descriptor directly, so initData
                // must have set it before this button is pressed.
                if (TextUtils.isEmpty(mOneEditText.getText().toString().trim())) {
                    Toaster.getInstance().displayToast(descriptor.getToastMessageIfEmptyOne(),-1);
                    return;
                }
                if (mOneEditText.getText().toString().trim().length() < 11) {
                    Toaster.getInstance().displayToast(context.getString(R.string.wrong_number),-1);
                    return;
                }
                if (TextUtils.isEmpty(mTwoEditText.getText().toString().trim())) {
                    Toaster.getInstance().displayToast(descriptor.getToastMessageIfEmptyTwo(),-1);
                    return;
                }
                // Reached only when all three checks pass; ClickRight then carries both trimmed
                // texts.
                this.dismiss();
                if (null != listener) {
                    listener.onTwoEditBtnDialog(OnTwoEditBtnDialogListener.TwoEditBtnType.ClickRight, mOneEditText.getText().toString().trim(), mTwoEditText.getText().toString().trim());
                }
                break;
        }
    }
}
