/*
 * Builds a transparent input row with an optional left icon, a clear icon, a divider and a button
 * that runs a 60-second countdown, with this view handling clicks and watching the text. The timer
 * is only created at construction and does nothing until startCountdown is called, and canResend
 * starts out true. A click while canResend is true only notifies btnClickListener. It neither
 * clears the flag nor starts the timer, so the countdown label appears only after the caller calls
 * setIsRecaptured(false) and startCountdown. Ticks repaint the button only while the flag is
 * false, onFinish restores the default look and sets the flag true again, and an optional
 * descriptor supplies the left icon and a second at which another view is revealed.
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

import com.mibetec.entity.ClearEditWithRightBtnTransDescriptor;
import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.welian.R;

/**
 * 
 * 带清除图标和倒计时获取验证码按钮的透明输入框
 *
 */
public class ClearEditTextWithRightBtnTransparent extends RelativeLayout implements View.OnClickListener, TextWatcher {
	private Context context;

	public EditText editText;
	private ImageView clearImage;
	private Button sendButton;
	private ImageView leftImage;

	private View divider;
	private OnTextChangedListener listener;
	private OnBtnClickListener btnClickListener;
	/**
	 * Supplies the left icon resource and, through getView and getLeftSecond, a view to reveal at
	 * a given remaining second. It may stay null, in which case both uses are skipped.
	 */
	private ClearEditWithRightBtnTransDescriptor descriptor;

	public static final int COUNTDOWN_MILLIS = 60 * 1000;
	private ClearEditTextTransparentResendTimer countdownTimer;
	/**
	 * Starts true so the button works before any countdown. onTick only repaints while it is
	 * false, and onFinish sets it back to true.
	 */
	private boolean canResend = true;
	/**
	 * These four hold color resource ids, not color values. They are resolved with getColor each
	 * time they are applied, so a setter takes effect at the next applyDescriptor, tick or finish.
	 */
	private int defaultTextColor = R.color.white;
	private int defaultBackgroundColor = R.color.transparent;
	private int tickTextColor = R.color.gray_color;
	private int tickBackgroundColor = R.color.transparent;

	public void setClearBtnBackgroudColor_tick(int backgroundResource_default) {
		this.tickBackgroundColor = backgroundResource_default;
	}

	public void setClearBtnTextColor_default(int textColorId_default) {
		this.defaultTextColor = textColorId_default;
	}

	public void setClearBtnBackgroudColor_default(int backgroundResource_default) {
		this.defaultBackgroundColor = backgroundResource_default;
	}

	public void setClearBtnTextColor_tick(int textColorId_tick) {
		this.tickTextColor = textColorId_tick;
	}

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

	public void setDescriptor(ClearEditWithRightBtnTransDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public ClearEditTextWithRightBtnTransparent(Context context) {
		super(context);
		initView(context);
	}

	public ClearEditTextWithRightBtnTransparent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ClearEditTextWithRightBtnTransparent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_clear_edittext_btn_transparent, this);
		editText = (EditText) findViewById(R.id.mClearEditText);
		clearImage = (ImageView) findViewById(R.id.mClearImg);
		sendButton = (Button) findViewById(R.id.mClearBtn);
		leftImage = (ImageView) findViewById(R.id.mClearLeftImg);
		divider = (View) findViewById(R.id.mDiviler);
		clearImage.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		editText.addTextChangedListener(this);

		// Created but not started, so nothing counts down until startCountdown is called.
		countdownTimer = new ClearEditTextTransparentResendTimer(
		        COUNTDOWN_MILLIS, 1000L);
	}

	/**
	 * If the timer is already running, this restarts it from the full 60 seconds, because
	 * CountDownTimer.start computes the end time from now.
	 */
	public void startCountdown() {
		countdownTimer.start();
	}

	/**
	 * Does nothing without a descriptor. A leftImgRes of 0 keeps the icon from the layout. The
	 * button colors come from the default ids as they are at call time, so the color setters have
	 * to be called first.
	 */
	public void applyDescriptor() {
		if (null != descriptor) {
			if (0 != descriptor.leftImgRes) {
				leftImage.setImageResource(descriptor.leftImgRes);
			}
			sendButton.setTextColor(context.getResources().getColor(defaultTextColor));
			sendButton.setBackgroundColor(context.getResources().getColor(defaultBackgroundColor));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 销毁文字框的内容
		case R.id.mClearImg:
			// setText("") runs afterTextChanged synchronously, which hides this icon and passes an
			// empty string to the listener.
			editText.setText("");
			editText.requestFocus();
			break;
		case R.id.mClearBtn:
			// A click changes neither canResend nor the timer. Both are left to the caller through
			// setIsRecaptured and startCountdown.
			if (canResend) {
				if (btnClickListener != null) {
					btnClickListener.onBtnClick();
				}
			}
			break;
		}
	}

	public boolean isCanResend() {
		return canResend;
	}

	/**
	 * Sets canResend directly. Passing false before startCountdown is what lets onTick show the
	 * countdown label.
	 */
	public void setIsRecaptured(boolean b) {
		canResend = b;
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString().trim();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setClearBtnText(String text) {
		sendButton.setText(text);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}
	
	public void setHintColor(int hint_color) {
		// The argument is a color resource id, resolved here through the view's resources.
		editText.setHintTextColor(this.getResources().getColor(
			    hint_color));
	}

	public void setTextColor(int text_color) {
		editText.setTextColor(this.getResources().getColor(
				text_color));
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setMaxLength(int maxLength) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
	}
	
	public void setDivilerColor(int id){
		divider.setBackgroundResource(id);
	}

	/**
	 * Calls onFinish directly without cancelling the timer. The button is restored and canResend
	 * becomes true at once, so ticks that still arrive are skipped by onTick's guard, and onFinish
	 * runs again when the timer's own time runs out.
	 */
	public void finishCountdown() {
		countdownTimer.onFinish();
	}

	// 确认 ex:重新验证按钮的状态
	public class ClearEditTextTransparentResendTimer extends CountDownTimer {
		public ClearEditTextTransparentResendTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the default colors and the phone_verify_get_verify_num label and makes the
			// button clickable before canResend is set.
			sendButton.setTextColor(context.getResources().getColor(defaultTextColor));
			sendButton.setBackgroundColor(context.getResources().getColor(defaultBackgroundColor));
			sendButton.setText(context
					.getString(R.string.phone_verify_get_verify_num));
			sendButton.setClickable(true);
			// 按钮【重新发送】被激活
			canResend = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// While canResend is true a tick changes nothing, so the button keeps its enabled
			// look.
			if (!canResend) {
				// Whole seconds remaining, truncated: 42 700 ms gives 42, shown as "(42S)".
				long second = millisUntilFinished / 1000;
				sendButton.setTextColor(context.getResources().getColor(tickTextColor));
				sendButton.setBackgroundColor(context.getResources().getColor(tickBackgroundColor));
				sendButton.setText(context.getString(R.string.re_send) + "("
						+ second + "S)");
				sendButton.setClickable(false);
				// Reveals the descriptor's view on the tick whose truncated second equals
				// getLeftSecond. With a value of 30, that is a tick reporting 30 000 to 30 999 ms
				// left. The visibility check makes any later match a no-op.
				if (null != descriptor && descriptor.getLeftSecond() == second) {
					if (null != descriptor.getView()
							&& View.VISIBLE != descriptor.getView()
									.getVisibility()) {
						descriptor.getView().setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2,
			int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	/**
	 * 当编辑框中有文字的时候，显示右侧的清除图标
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// Both branches pass the untrimmed text to the listener. Only the clear icon's visibility
		// differs, and INVISIBLE keeps the icon's space in the layout.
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
