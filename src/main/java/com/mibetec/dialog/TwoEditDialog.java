/*
 * Shows a dialog with two text fields and a single button, and reports both trimmed texts to a
 * listener once they pass validation. The constructor builds and shows the dialog right away, with
 * the first field focused and the soft keyboard requested. initData then stores the descriptor and
 * listener, and notifyDataSetChanged applies the descriptor's hints and button label. The button
 * click is the only place the listener is called.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.entity.dialog.TwoEditDescriptor;
import com.mibetec.itf.OnTwoEditDialogListener;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

public class TwoEditDialog extends Dialog implements View.OnClickListener {

    //    第一个编辑框标签
    private TextView mOneEditDescriptorLeble;
    //    第一个编辑框
    private EditText mOneEditText;
    //    第二个编辑框
    private EditText mTwoEditText;
    //    按钮
    private Button mOneEditBtn;

    //    监听者
    private OnTwoEditDialogListener listener;
    //    对话框描述者
    private TwoEditDescriptor descriptor;
    //    上下文
    private Context context;

    public TwoEditDialog(Context context) {
        super(context, R.style.FileDesDialog);
        this.context = context;
        // Touching outside cancels the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_two_edit);
        initViews();
        mOneEditText.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setWindowAnimations(R.style.mydialog);
        // A failing show() is only printed, so construction still completes.
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mOneEditText = (EditText) findViewById(R.id.mOneEditText);
        mTwoEditText = (EditText) findViewById(R.id.mTwoEditText);
        mOneEditBtn = (Button) findViewById(R.id.mOneEditBtn);

        mOneEditBtn.setOnClickListener(this);
    }

    /**
     * Stores the references only; call notifyDataSetChanged afterwards to update the views.
     */
    public void initData(TwoEditDescriptor descriptor, OnTwoEditDialogListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Applies only non-empty hints and label text; a null descriptor leaves the layout defaults
     * untouched.
     */
    public void notifyDataSetChanged() {
        if (null != descriptor) {
            if (!TextUtils.isEmpty(descriptor.getOneEditHint())) {
                mOneEditText.setHint(descriptor.getOneEditHint());
            }
            if (!TextUtils.isEmpty(descriptor.getTwoEditHint())) {
                mTwoEditText.setHint(descriptor.getTwoEditHint());
            }

            if (!TextUtils.isEmpty(descriptor.getBtnLabel())) {
                mOneEditBtn.setText(descriptor.getBtnLabel());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mOneEditBtn:
                // Validation stops at the first failure and keeps the dialog open: empty first
                // field, first field under 11 trimmed characters, then empty second field. For
                // example, "abc" is 3 characters and shows the wrong_number toast. The two
                // empty-field messages come from descriptor, which must already be set through
                // initData.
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
                // Dismisses only after every check passes, then hands the listener the two trimmed
                // strings.
                this.dismiss();
                if (null != listener) {
                    listener.onTwoEditDialog(mOneEditText.getText().toString().trim(), mTwoEditText.getText().toString().trim());
                }
                break;
        }
    }
}
