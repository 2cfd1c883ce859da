/*
 * Builds an input row from an inflated layout holding an EditText, a clear icon and a resend
 * button, with this view handling clicks for them and watching the text. Construction inflates the
 * layout and starts a 60-second countdown at once, so the resend button is disabled from the
 * start. Each tick rewrites the button label with the seconds left. When the timer finishes it
 * enables the button and sets canResend. A click on the button while canResend is true clears the
 * flag, restarts the countdown and then notifies btnClickListener, while text edits toggle the
 * clear icon and forward the raw text to the OnTextChangedListener.
 */
package com.mibetec.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.welian.R;

/**
 * 带清除图标和倒计时重发按钮的输入框
 */
public class ClearEditTextWithRightBtn extends RelativeLayout implements View.OnClickListener, TextWatcher {
    /**
     * Kept from initView because the timer callbacks need it to resolve colors, drawables and
     * strings.
     */
    private Context context;
    public EditText editText;
    private ImageView clearImage;
    private Button sendButton;
    private OnTextChangedListener listener;
    private OnBtnClickListener btnClickListener;

    /**
     * Total countdown length in milliseconds, 60 000, which with the 1000 ms interval gives one
     * tick per second.
     */
    public static final int COUNTDOWN_MILLIS = 60 * 1000;
    private ClearEditTextResendTimer countdownTimer;
    /**
     * Gates the resend button: false while the countdown runs, set true only by the timer's
     * onFinish, and cleared again by onClick before the restart.
     */
    private boolean canResend = false;

    public OnBtnClickListener getBtnClickListener() {
        return btnClickListener;
    }
    public void setBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
    public OnTextChangedListener getListener() {
        return listener;
    }
    public void setListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public ClearEditTextWithRightBtn(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditTextWithRightBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditTextWithRightBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_clear_edittext_btn, this);
        editText = (EditText) findViewById(R.id.mClearEditText);
        clearImage = (ImageView) findViewById(R.id.mClearImg);
        sendButton = (Button) findViewById(R.id.mClearBtn);

        clearImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(this);

        // The timer is created and started here, so every instance begins counting as soon as it
        // is constructed, whether or not a listener has been set yet.
        countdownTimer = new ClearEditTextResendTimer(COUNTDOWN_MILLIS, 1000);
        countdownTimer.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 销毁文字框的内容
            case R.id.mClearImg:
                // setText("") runs afterTextChanged synchronously, which hides this icon and
                // passes an empty string to the listener.
                editText.setText("");
                editText.requestFocus();
                break;
            case R.id.mClearBtn:
                // Clicks during the countdown are ignored. The flag is cleared before start() so a
                // second click before onFinish cannot fire another resend, and start() on the same
                // CountDownTimer counts the full 60 seconds again from now.
                if (canResend) {
                    canResend = false;
                    countdownTimer.start();
                    if (btnClickListener != null) {
                        btnClickListener.onBtnClick();
                    }
                }
                break;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Trims surrounding whitespace, unlike the text passed to the listener in afterTextChanged.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    //确认 ex:重新验证按钮的状态
    public class ClearEditTextResendTimer extends CountDownTimer {

        public ClearEditTextResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 seconds are up: it switches to the light-blue background, restores
            // the plain resend label and makes the button clickable before canResend is set.
            sendButton.setTextColor(context.getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.btn_light_blue_just_right_normal);
            sendButton.setText(context.getString(R.string.re_send));
            sendButton.setClickable(true);
            // 按钮【重新发送】被激活
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendButton.setTextColor(context.getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.btn_light_gray_just_right_normal);
            // The label is the resend text plus whole seconds left. Integer division drops the
            // fraction, so 59 400 ms shows (59).
            sendButton.setText(context.getString(R.string.re_send) + "(" + millisUntilFinished / 1000 + ")");
            sendButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }


    /**
     * 当编辑框中有文字的时候，显示右侧的清除图标
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Both branches pass the untrimmed current text to the listener, including the empty
        // string after a clear. Only the clear icon's visibility differs, and INVISIBLE keeps the
        // icon's space in the layout.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onTextChanged(editText.getText().toString());
            }
        } else {
            clearImage.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onTextChanged(editText.getText().toString());
            }
        }
    }

}
