/*
 * Shows a dialog for entering a verification code, with one button that switches between a
 * countdown, a resend action and a submit action. A CountDownTimer started while the views are
 * built disables the button for 60 seconds and shows the seconds left; when it ends, the button
 * offers a resend. Typing into the code field cancels the countdown and turns the button into
 * submit, and clearing the field turns it back into resend. The isRecaptured flag, shared by the
 * timer, the text watcher and the click handler, decides which action a click takes. The
 * descriptor and listener arrive through the constructor, so their texts are applied before the
 * dialog appears.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.entity.dialog.VerificationCodeDescriptor;
import com.mibetec.itf.OnVerificationCodeClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

public class VerificationCodeDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * Shows the descriptor's title text when that text is non-empty.
     */
    private TextView mEditsDescriptorLabel;
    //    验证码编辑框
    private EditText mEditsTextOne;
    //    描述编辑框（同步验证码编辑框的内容）
    private EditText mEditsTextTwo;
    //    验证码获取按钮
    private Button mEditsBtn;

    /**
     * Minimum trimmed length of the code before submit is accepted.
     */
    public static final int CODE_COUNT = 4;// 验证码个数
    /**
     * Countdown length in milliseconds: 60000, so 60 seconds pass before resend is offered.
     */
    public static final int SECOND = 60 * 1000;// 验证码发送间隔时间

    private TimeCount timeCount;
    /**
     * When true, a click requests a new code instead of submitting. The timer's finish or an
     * emptied field sets it; a resend click or typing clears it.
     */
    private boolean isRecaptured = false;
    //    上下文
    private Context context;
    //    验证码描述
    private VerificationCodeDescriptor descriptor;
    //    监听者
    private OnVerificationCodeClickListener listener;

    public VerificationCodeDialog(Context context, VerificationCodeDescriptor descriptor, OnVerificationCodeClickListener listener) {
        super(context, R.style.FileDesDialog);
        this.context = context;
        this.descriptor = descriptor;
        this.listener = listener;
        // Outside touches do not close this dialog, so it ends only through a submit or an
        // explicit dismiss.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_verification_code);
        initViews();
        // Runs before show() so the title and button text are in place when the dialog appears.
        // descriptor is read here without a null check.
        notifyDataSetChanged();
        mEditsTextOne.requestFocus();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setWindowAnimations(R.style.mydialog);
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mEditsDescriptorLabel = (TextView) findViewById(R.id.mEditsDescriptorLabel);
        mEditsTextOne = (EditText) findViewById(R.id.mEditsTextOne);
        mEditsTextTwo = (EditText) findViewById(R.id.mEditsTextTwo);
        // Every edit of the code field goes through afterTextChanged, which keeps the button, the
        // flag and the second field in step.
        mEditsTextOne.addTextChangedListener(this);
        mEditsBtn = (Button) findViewById(R.id.mEditsBtn);
        mEditsBtn.setOnClickListener(this);
//        倒计时SECOND，每秒更新一次按钮
        timeCount = new TimeCount(SECOND, 1000);
        // The countdown starts as soon as the dialog is built, so the button starts disabled and
        // shows the remaining seconds.
        timeCount.start();
    }

    private void notifyDataSetChanged() {
        if (!TextUtils.isEmpty(descriptor.getTitleDescriptor())) {
            mEditsDescriptorLabel.setText(descriptor.getTitleDescriptor());
        }
        if (!TextUtils.isEmpty(descriptor.getBtnDescriptor())) {
            mEditsBtn.setText(descriptor.getBtnDescriptor());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEditsBtn:
//                判断是不是为重新获取文本，如果是为重新获取文本，直接为其设置成立即发送
                if (isRecaptured) {
                    isRecaptured = !isRecaptured;
                    timeCount.start();
                    listener.onVerificationCodeClick(descriptor.getCodeType(), mEditsTextOne.getText().toString().trim(), true);
                    return;
                }
                // Submit path: an empty code shows the descriptor's toast, and fewer than
                // CODE_COUNT characters shows a fixed message; both keep the dialog open. For
                // example, "abc" has 3 characters, below 4, so it is refused.
                if (TextUtils.isEmpty(mEditsTextOne.getText().toString().trim())) {
                    Toaster.getInstance().displayToast(descriptor.getToastMessageIfEmpty(),-1);
                    return;
                }
                if (mEditsTextOne.getText().toString().trim().length() < CODE_COUNT) {
                    Toaster.getInstance().displayToast("验证码不够4位",-1);
                    return;
                }
                // Dismisses before reporting, then passes false to mark a submit rather than a
                // resend.
                this.dismiss();
                listener.onVerificationCodeClick(descriptor.getCodeType(), mEditsTextOne.getText().toString().trim(), false);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the field switches the button to resend but does not restart the countdown, so
        // the next click requests a new code at once.
        if (TextUtils.isEmpty(mEditsTextOne.getText().toString())) {
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.re_send));
            isRecaptured = true;
            // Both branches copy the code field's raw, untrimmed text into the second field, so
            // the second field mirrors the first.
            mEditsTextTwo.setText(mEditsTextOne.getText().toString());
        } else {
            // Any text cancels the running countdown, so later ticks no longer overwrite the
            // submit label or disable the button.
            timeCount.cancel();
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.submit));
            isRecaptured = false;
            mEditsTextTwo.setText(mEditsTextOne.getText().toString());
        }
        // Re-enables the button after every edit, including an edit made while the countdown had
        // it disabled.
        mEditsBtn.setClickable(true);
    }


    /**
     * 计数器
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // When the 60 seconds run out, the button becomes a clickable resend and the next
            // click takes the resend path.
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.re_send));
            mEditsBtn.setClickable(true);
            isRecaptured = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left; for example, 45000 ms / 1000 gives 45, followed by the
            // after_second string. The button stays unclickable while the countdown runs.
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.checking_bg));
            mEditsBtn.setText(millisUntilFinished / 1000+context.getString(R.string.after_second));
            mEditsBtn.setClickable(false);
        }
    }
}
