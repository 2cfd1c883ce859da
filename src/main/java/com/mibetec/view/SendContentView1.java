/*
 * Builds a reply input bar from an EditText, an emoji toggle, a send button and an EmoView panel
 * that is shown in place of the soft keyboard. isEmojiOpen records which of the two should be
 * showing. initData, showInputMethod, hideInputMethod, changeState and the delayed touch task each
 * set the panel's visibility and this flag together. Tapping an emoticon inserts a bracketed code
 * carrying an ImageSpan at the cursor. The send button passes the trimmed text, the current reply
 * target and position to the registered listener.
 */
package com.mibetec.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.itf.OnEmoTapListener;
import com.mibetec.itf.OnSendButtonClickListener1;
import com.mibetec.utility.DoubleClickUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

public class SendContentView1 extends RelativeLayout implements View.OnClickListener, OnEmoTapListener, View.OnTouchListener{

	private ImageView mCommentEmoji;
	private EditText mClearText;
	private Button mCommentBtn;
	private Context context;
	private UserInfo userInfo;
	
	/**
	 * Only changeState sets this to true, at the moment it shows mEmoView. Every other path hides
	 * the panel and resets the flag to false.
	 */
	private boolean isEmojiOpen = false;
	
	private InputMethodManager inputMethodManager;
	/**
	 * Emoticon edge in pixels: 25 dp scaled by the screen density, e.g. 25 × 2.0 = 50 px on a
	 * density-2.0 screen.
	 */
	private int mEmoSize;
	private float density;
	private EmoView mEmoView;
	/**
	 * Set by initData or initEdittext and handed back unchanged to the send listener, alongside
	 * userInfo.
	 */
	private int position;
	
	private OnSendButtonClickListener1 sendButtonClickListener;

	public OnSendButtonClickListener1 getSendButtonClickListener() {
		return sendButtonClickListener;
	}
	
	public void setSendButtonClickListener(
			OnSendButtonClickListener1 sendButtonClickListener) {
		this.sendButtonClickListener = sendButtonClickListener;
	}
	
	public SendContentView1(Context context) {
		super(context);
		initViews(context);
	}
	
	public SendContentView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SendContentView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		
	}
	
	/**
	 * Shared by all three constructors. The findViewById lookups only work after the inflate,
	 * which attaches view_send_content to this layout.
	 */
	private void initViews(Context context){
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		density = getResources().getDisplayMetrics().density;
		mEmoSize = (int) (25 * density);
		
		LayoutInflater.from(context).inflate(R.layout.view_send_content, this, true);
		
		mClearText = (EditText) findViewById(R.id.mClearText);
		mClearText.setOnTouchListener(this);
		mCommentEmoji = (ImageView) findViewById(R.id.mCommentEmoji);
		mCommentBtn = (Button) findViewById(R.id.mCommentBtn);
		mEmoView = (EmoView) findViewById(R.id.mEmoView);
		mCommentBtn.setOnClickListener(this);
		mCommentEmoji.setOnClickListener(this);
		mEmoView.setOnEmoTapListener(this);
	}
	
	/**
	 * Clears any draft and chooses the hint: the reply prefix plus the user's name, or the default
	 * write_comment text when userInfo is null. It then toggles the keyboard and closes the emoji
	 * panel at once, while the focus request waits 500 ms.
	 */
	public void initData(final UserInfo userInfo, int position){
		this.position = position;
		this.userInfo = userInfo;
		
		mClearText.setText("");
		if(userInfo != null){
			mClearText.setHint("回复"+userInfo.getName()+":");
		}else {
			mClearText.setHint(context.getResources().getString(R.string.write_comment));
		}
		
		// new Handler() binds to the calling thread's Looper, so initData must run on a thread
		// that has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mClearText.requestFocus();
			}
		}, 500);
		
		inputMethodManager.toggleSoftInput(0, 0);
		mEmoView.setVisibility(View.GONE);
		isEmojiOpen = false;
	}
	
	/**
	 * Unlike initData, this keeps the previous userInfo. hideInputMethod still resets the hint to
	 * the default text.
	 */
	public void initEdittext(int position){
		mClearText.setText("");
		this.position = position;
		hideInputMethod();
	}
	
	public void showInputMethod(){
		mClearText.requestFocus();
		inputMethodManager.toggleSoftInput(0, 0);
		mEmoView.setVisibility(View.GONE);
		isEmojiOpen = false;
	}
	
	public void hideInputMethod(){
		mClearText.setHint(context.getResources().getString(R.string.write_comment));
		// Closes the keyboard using the EditText's window token, so it only takes effect while the
		// view is attached to a window.
		inputMethodManager.hideSoftInputFromWindow(mClearText.getWindowToken(), 0);
		mEmoView.setVisibility(View.GONE);
		isEmojiOpen = false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mCommentEmoji:
			changeState();
			break;
		case R.id.mCommentBtn:
			// A press that DoubleClickUtil counts as a fast click is ignored entirely. Text that
			// is empty or only whitespace shows a toast instead of reaching the listener.
			if(!DoubleClickUtil.isFastClick()){
				if(TextUtils.isEmpty(mClearText.getText().toString().trim())){
					Toaster.getInstance().displayToast("内容不能为空", -1);
					return;
				}else{
					if(sendButtonClickListener != null){
						// The text is trimmed again here, so surrounding whitespace never reaches
						// the listener. If no listener is set, a valid press does nothing.
						sendButtonClickListener.onSendButtonClick(mClearText.getText().toString().trim(),userInfo, position);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Switches between the keyboard and the emoji panel. When the panel is closed, this hides the
	 * keyboard, blocks the calling thread for 300 ms, then shows the panel. When the panel is
	 * open, it hides the panel and asks the keyboard to show for mClearText.
	 */
	public void changeState(){
		if(isEmojiOpen){
			mEmoView.setVisibility(View.GONE);
			inputMethodManager.showSoftInput(mClearText, 0);
			isEmojiOpen = false;
		}else{
			inputMethodManager.hideSoftInputFromWindow(mClearText.getWindowToken(), 0);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mEmoView.setVisibility(View.VISIBLE);
			isEmojiOpen = true;
		}
	}


	public boolean getEmojiOpen(){
		return isEmojiOpen;
	}
	
	@Override
	public void onEmoTap(int drawableId) {
		// The delete button sends a DEL down/up pair, so deletion at the cursor follows the
		// EditText's own key handling.
		if (R.drawable.del_btn_nor == drawableId) {
			mClearText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			mClearText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		} else {
			// The emoticon's code is its drawable's resource name (the old table of names keyed by
			// drawable id is not in the project).
			String emo = "["+getResources().getResourceEntryName(drawableId)+"]";
			SpannableStringBuilder builder = new SpannableStringBuilder(emo);
			
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, mEmoSize, mEmoSize);
			ImageSpan span = new ImageSpan(drawable);
			// The span covers the whole bracketed code. The text keeps the code while the image is
			// drawn as an mEmoSize square.
			builder.setSpan(span, 0, emo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// If the cursor is before the end of the text, the code is inserted there; otherwise
			// it is appended. The cursor then moves past it, e.g. a cursor at 3 plus a 6-character
			// code gives a selection at 9.
			int index = mClearText.getSelectionEnd();
			Editable etb = mClearText.getText();
			int length = etb.length();
			if (index < length) {
				etb.insert(index, builder);
			} else {
				mClearText.append(builder);
			}
			mClearText.setSelection(builder.length() + index);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Each touch posts its own 500 ms task that closes the panel, shows the keyboard and
		// refocuses. Returning false lets the EditText still handle the touch for cursor
		// placement.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mEmoView.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(mClearText, 0);
				mClearText.requestFocus();
				isEmojiOpen = false;
			}
		}, 500);
		
		return false;
	}
}
