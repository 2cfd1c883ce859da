/*
 * Shows a verification-code dialog with two titles, one code field mirrored into a second field,
 * and one button that moves between countdown, resend and submit. The constructor builds the
 * views, starts the 60-second CountDownTimer and shows the dialog before any descriptor exists.
 * The caller then supplies the descriptor and listener through initData and calls
 * notifyDataSetChanged. The isRecaptured flag is set by the timer's finish or an emptied field and
 * cleared by typing or a resend click, and it decides whether a button press requests a new code
 * or submits the entered one.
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

import com.mibetec.entity.dialog.VerificationCodeTwoTitleDescriptor;
import com.mibetec.itf.OnVerificationCodeClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

public class VerificationCodeWithTwoTitleDialog extends Dialog implements View.OnClickListener, TextWatcher {

    //    第一个标题
    private TextView mFirstTitle;
    //    第二个标题
    private TextView mSecondTitle;
    //    验证码编辑框
    private EditText mEditsTextOne;
    //    描述编辑框（同步验证码编辑框的内容）
    private EditText mEditsTextTwo;
    //    验证码获取按钮
    private Button mEditsBtn;

    public static final int CODE_COUNT = 4;// 验证码个数
    public static final int SECOND = 60 * 1000;// 验证码发送间隔时间

    private TimeCount timeCount;
    private boolean isRecaptured = false;
    //    上下文
    private Context context;
    //    验证码描述
    private VerificationCodeTwoTitleDescriptor descriptor;
    //    监听者
    private OnVerificationCodeClickListener listener;

    public VerificationCodeWithTwoTitleDialog(Context context) {
        super(context, R.style.FileDesDialog);
        this.context = context;
        // Outside touches never close this dialog.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_verification_code_with_two_title);
        // The countdown begins here, before the descriptor is known, so the button is already
        // disabled and ticking when the dialog shows.
        initViews();
        mEditsTextOne.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.getWindow().setWindowAnimations(R.style.mydialog);
        // An exception from show() is printed and swallowed, so the caller still receives the
        // dialog object.
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mFirstTitle = (TextView) findViewById(R.id.mFirstTitle);
        mSecondTitle = (TextView) findViewById(R.id.mSecondTitle);
        mEditsTextOne = (EditText) findViewById(R.id.mEditsTextOne);
        mEditsBtn = (Button) findViewById(R.id.mEditsBtn);
        mEditsTextTwo = (EditText) findViewById(R.id.mEditsTextTwo);

        mEditsTextOne.addTextChangedListener(this);
        mEditsBtn.setOnClickListener(this);

//        倒计时SECOND，每秒更新一次按钮
        timeCount = new TimeCount(SECOND, 1000);
        timeCount.start();
    }

    /**
     * Must be called before notifyDataSetChanged and before any button press, because both read
     * descriptor without a null check and the click handler calls listener directly.
     */
    public void initData(VerificationCodeTwoTitleDescriptor descriptor,OnVerificationCodeClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Applies only non-empty titles and button text. While the countdown runs, its next tick
     * replaces the button text set here.
     */
    public void notifyDataSetChanged() {
        if (!TextUtils.isEmpty(descriptor.getFirstTitle())) {
            mFirstTitle.setText(descriptor.getFirstTitle());
        }
        if (!TextUtils.isEmpty(descriptor.getSecondTitle())) {
            mSecondTitle.setText(descriptor.getSecondTitle());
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
                // Submit path: an empty code shows the descriptor's toast, and a code shorter than
                // CODE_COUNT shows a fixed message; for example, "12" is 2 characters and is
                // refused. In both cases the dialog stays open.
                if (TextUtils.isEmpty(mEditsTextOne.getText().toString().trim())) {
                    Toaster.getInstance().displayToast(descriptor.getToastMessageIfEmpty(),-1);
                    return;
                }
                if (mEditsTextOne.getText().toString().trim().length() < CODE_COUNT) {
                    Toaster.getInstance().displayToast("验证码不够4位",-1);
                    return;
                }
                // Dismisses first, then reports the trimmed code with false to mark a submit.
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
        // An emptied field switches the button to resend without restarting the countdown, so one
        // click requests a new code immediately.
        if (TextUtils.isEmpty(mEditsTextOne.getText().toString())) {
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.re_send));
            isRecaptured = true;
            mEditsTextTwo.setText(mEditsTextOne.getText().toString());
        } else {
            // Typing cancels the countdown so its ticks stop disabling the button and overwriting
            // the submit label.
            timeCount.cancel();
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.submit));
            isRecaptured = false;
            // Both branches copy the raw code text into the second field, keeping it in sync.
            mEditsTextTwo.setText(mEditsTextOne.getText().toString());
        }
        // Runs after every edit, so typing during the countdown makes the disabled button
        // clickable again.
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

            // At the end of the 60 seconds, the button becomes a clickable resend and the next
            // click takes the resend path.
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.dialog_btn));
            mEditsBtn.setText(context.getString(R.string.re_send));
            mEditsBtn.setClickable(true);
            isRecaptured = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows the whole seconds left, for example 30000 / 1000 = 30 followed by the
            // after_second string, and keeps the button unclickable.
            mEditsBtn.setTextColor(context.getResources().getColor(R.color.checking_bg));
            mEditsBtn.setText(millisUntilFinished / 1000+context.getString(R.string.after_second));
            mEditsBtn.setClickable(false);
        }
    }
}
