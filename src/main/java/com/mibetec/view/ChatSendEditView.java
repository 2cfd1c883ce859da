/*
 * Chat input row made of a text field with emoji, "others" and send buttons, inflated from a
 * layout. initData registers this view as the listener of every child. It forwards button clicks
 * to OnSendOthersClickListener as SendOthersType values and field touches to OnEditTouchListener;
 * before that call the children have no listeners. As the text changes, the send button and the
 * others button swap visibility. clickOtherEmoji and clickDeleteEmoji let an emoji panel insert an
 * emoticon image or delete at the cursor.
 */
package com.mibetec.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibetec.welian.MyApplication;
import com.mibetec.itf.OnEditTouchListener;
import com.mibetec.itf.OnSendOthersClickListener;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.friend.ChatActivity;
import com.solrebex.utilities.CallbackInfo;
import com.solrebex.utilities.LogUtil;

/**
 * 聊天输入文本view
 */
public class ChatSendEditView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    private EditText mChatSendEdit;
    private ImageView mChatSendEmoji;
    private ImageView mChatSendOthers;
    private Button mChatSendBtn;
    private OnSendOthersClickListener sendOthersClickListener;
    private OnEditTouchListener touchListener;
    private float density;
    /**
     * Emoticon side in pixels, 25dp scaled by density; for example, density 2.0 gives 50px.
     */
    private int mEmoSize;
    /**
     * When true, the send button stays shown and the others button hidden whatever the text, and
     * initData also hides the emoji button.
     */
    private boolean isJustShowBtn = false;

    public ChatSendEditView(Context context) {
        super(context);
        initView(context);
    }

    public ChatSendEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EditText getmChatSendEdit() {
        return mChatSendEdit;
    }

    public void setmChatSendEdit(EditText mChatSendEdit) {
        this.mChatSendEdit = mChatSendEdit;
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_chat_send_edit, this);
        mChatSendEdit = (EditText) findViewById(R.id.mChatSendEdit);
        mChatSendEmoji = (ImageView) findViewById(R.id.mChatSendEmoji);
        mChatSendOthers = (ImageView) findViewById(R.id.mChatSendOthers);
        mChatSendBtn = (Button) findViewById(R.id.mChatSendBtn);
        density = getResources().getDisplayMetrics().density;
        mEmoSize = (int)(25 * density);
    }

    /**
     * Both listeners may be null; every use checks for null first.
     */
    public void initData(OnSendOthersClickListener sendOthersClickListener, OnEditTouchListener onEditTouchListener){
        this.sendOthersClickListener = sendOthersClickListener;
        this.touchListener = onEditTouchListener;
        mChatSendEdit.addTextChangedListener(this);
        mChatSendEmoji.setOnClickListener(this);
        mChatSendOthers.setOnClickListener(this);
        mChatSendBtn.setOnClickListener(this);
        mChatSendEdit.setOnTouchListener(this);
        if(isJustShowBtn){
            mChatSendBtn.setVisibility(VISIBLE);
            mChatSendOthers.setVisibility(INVISIBLE);
            mChatSendEmoji.setVisibility(GONE);
        }
    }

    /**
     * Does nothing and always returns false.
     */
    public boolean notifyDataSetChanged() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(isJustShowBtn){
            mChatSendBtn.setVisibility(VISIBLE);
            mChatSendOthers.setVisibility(INVISIBLE);
        }else {
            // Text that is only whitespace counts as empty: "   " hides send and shows others.
            // INVISIBLE keeps each button's layout space.
            if(TextUtils.isEmpty(mChatSendEdit.getText().toString().trim())){
                mChatSendBtn.setVisibility(INVISIBLE);
                mChatSendOthers.setVisibility(VISIBLE);
            }else {
                mChatSendBtn.setVisibility(VISIBLE);
                mChatSendOthers.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mChatSendEmoji:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Emoji, new CallbackInfo());
                }
                break;
            case R.id.mChatSendOthers:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Add, new CallbackInfo());
                }
                break;
            // The content is trimmed before it is passed on. The field is cleared even with no
            // listener, and clearing runs afterTextChanged, which restores the others button.
            case R.id.mChatSendBtn:
                if(sendOthersClickListener != null){
                    CallbackInfo callbackInfo = new CallbackInfo();
                    callbackInfo.putInfo("content", mChatSendEdit.getText().toString().trim());
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Button, callbackInfo);
                }
                mChatSendEdit.setText("");
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on every touch event, not just the first. Returning false lets the EditText still
        // handle the touch itself.
        mChatSendEdit.requestFocus();
        if(touchListener != null){
            touchListener.onEditTouch();
        }
        return false;
    }

    public void clickDeleteEmoji() {
        // A key down and key up pair acts like one backspace press at the cursor.
        mChatSendEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mChatSendEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void clickOtherEmoji(int resId) {
        // The emoticon's code is its drawable's resource name (the old table of names keyed by
        // drawable id is not in the project).
        String ctn = "[" + getResources().getResourceEntryName(resId) + "]";
        // The span covers the whole bracketed code, so it shows as one image while the text keeps
        // the code. For example, a resource named "smile" gives "[smile]", 7 characters under one
        // span.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(ctn);
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, mEmoSize, mEmoSize);
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 0, ctn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserts at the cursor when it is inside the text, otherwise appends. The cursor is then
        // moved past the new text; for example, index 3 plus "[smile]" puts it at 10.
        int index = mChatSendEdit.getSelectionEnd();
        Editable editable = mChatSendEdit.getText();
        int len = editable.length();
        if (index < len) {
            editable.insert(index, spannableString);
        } else {
            mChatSendEdit.append(spannableString);
        }
        mChatSendEdit.setSelection(index+spannableString.length());
        LogUtil.setLogWithE("mChatSendEdit", mChatSendEdit.getText().toString());
    }

    /**
     * Window token used by ChatSendView.hideInputMethod to close the soft keyboard.
     */
    public IBinder getEditWindowToken(){
        return mChatSendEdit.getWindowToken();
    }
}
