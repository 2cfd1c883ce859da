/*
 * Wraps an inflated layout of an input field, a clear icon and a send button, and restyles the
 * send button whenever the text changes. The view registers itself as the field's text watcher and
 * as the click handler for both the icon and the button, so every edit passes through
 * afterTextChanged and every tap passes through onClick. One optional InputActionListener receives
 * each edited text and the text present when send is tapped. With no listener set, edits and taps
 * only update the widgets.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;

import org.jalvedex.R;

public class ClearEditTextWithBtn extends RelativeLayout implements
		TextWatcher, View.OnClickListener {

	private Context context;
	private EditText editText;

	private ImageView clearButton;

	private TextView sendButton;

	/**
	 * Optional; each callback is skipped while this is null.
	 */
	private InputActionListener listener;

	/**
	 * When true, afterTextChanged leaves the clear icon's visibility untouched.
	 */
	private boolean keepClearIcon = false;

	private int smallPadding;
	private int largePadding;
	
	public ClearEditTextWithBtn(Context context) {
		super(context);
		initView(context);
	}

	public ClearEditTextWithBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ClearEditTextWithBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setListener(InputActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The padding values are computed once and reused on every restyle; the send button starts in
	 * the same style afterTextChanged gives an empty field.
	 */
	private void initView(Context context) {
		this.context = context;
		
		smallPadding = SizeUtils.dip2px(5);
		largePadding = SizeUtils.dip2px(10);

		LayoutInflater.from(context).inflate(R.layout.my_edit_text_with_btn,
				this);
		editText = (EditText) findViewById(R.id.input_text);
		clearButton = (ImageView) findViewById(R.id.clear_icon);
		sendButton = (TextView) findViewById(R.id.tv_btn);

		clearButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		sendButton.setBackgroundResource(R.drawable.indicator);
		sendButton.setTextColor(context.getResources().getColor(R.color.white));
		sendButton.setPadding(largePadding, smallPadding, largePadding,
				smallPadding);

		editText.addTextChangedListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_icon:
			// Clearing fires afterTextChanged, which hides the icon (unless keepClearIcon) and
			// reports an empty string to the listener.
			editText.setText("");
			editText.requestFocus();
			break;

		case R.id.tv_btn:
			// Passes the untrimmed field text, which may be empty.
			if (listener != null)
				listener.onSendClick(editText.getText().toString());
		default:
			break;
		}
	}
	
	/**
	 * This goes through the field's watcher, so onTextEdited also fires for text set from code.
	 */
	public void setText(String text) {
		editText.setText(text);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (TextUtils.isEmpty(editText.getText().toString())) {
			if (!keepClearIcon)
				clearButton.setVisibility(View.INVISIBLE);
			if (listener != null)
				listener.onTextEdited(editText.getText().toString());

			// The background is set before the padding because a background drawable can carry
			// padding that replaces the view's own; reapplying keeps the 10dp and 5dp insets.
			sendButton.setBackgroundResource(R.drawable.indicator);
			sendButton.setTextColor(context.getResources().getColor(
					R.color.white));
			sendButton.setPadding(largePadding, smallPadding, largePadding,
					smallPadding);
		} else {
			if (!keepClearIcon)
				clearButton.setVisibility(View.VISIBLE);
			if (listener != null)
				listener.onTextEdited(editText.getText().toString());

			// Non-empty text switches the button to the circle background; the text colour and
			// padding match the empty branch.
			sendButton.setBackgroundResource(R.drawable.circle);
			sendButton.setTextColor(context.getResources().getColor(
					R.color.white));
			sendButton.setPadding(largePadding, smallPadding, largePadding,
					smallPadding);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public interface InputActionListener {
		public void onTextEdited(String text);

		public void onSendClick(String content);
	}

}
