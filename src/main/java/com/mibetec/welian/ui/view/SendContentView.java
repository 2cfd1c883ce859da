/*
 * A relative layout that combines a text input, an emoji panel, an emoji toggle and a send button,
 * and declares OnSendClickListener, whose callback takes a content string and a UserEntity. Setup,
 * touch, click, emoji-tap, send-listener registration, emoji reset and the emoji-open query are
 * declared native. The Java side holds the fields these methods share. It also holds
 * ShowKeyboardRunnable, which hides the emoji panel and brings up the soft keyboard.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 发送内容View
 */
public class SendContentView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, EmoView.EmojiTapListener {
    /**
     * Package-private, like emojiView and inputMethodManager, so ShowKeyboardRunnable can read
     * them directly.
     */
    EditText inputField;
    EmoView emojiView;
    InputMethodManager inputMethodManager;
    private ImageView emojiToggle;
    private TextView sendButton;
    private Context context;
    private OnSendClickListener sendListener;
    /**
     * Package-private so ShowKeyboardRunnable can clear it after it shows the
     * keyboard.
     */
    boolean keyboardPending = false;
    private float lastY;
    private UserEntity feed;
    private int inputMode;

    // 由热修复框架注册本地方法的实现
    static {
        fixHelper.fixfunchotfix(new int[]{2733, 2734, 2735, 2736, 2737, 2738, 2739});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    //表情按钮单击回调函数
    @Override
    public native void onEmojiTap(int i, String s);

    public interface OnSendClickListener {
        void onSendClick(String content, UserEntity feed);
    }

    /**
     * Every constructor ends in the native a(Context), so all three inflation paths run the same
     * setup call after the superclass is built.
     */
    public SendContentView(Context context) {
        super(context);
        a(context);
    }

    public SendContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public SendContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context);
    }

    private native void a(Context context);

    @Override
    public native boolean onTouch(View view, MotionEvent motionEvent);

    public native void setSendButtonClickListener(OnSendClickListener sendListener);

    //重置表情布局为默认状态
    public native void a();

    //发送按钮和表情按钮的单击回调函数
    @Override
    public native void onClick(View view);

    public native boolean getEmojiOpen();


    /**
     * Keeps a strong reference to the view. emojiView, inputMethodManager and inputField must
     * already be set when run executes, or it throws NullPointerException.
     */
    static class ShowKeyboardRunnable implements Runnable {
        final SendContentView sendContentView;

        ShowKeyboardRunnable(SendContentView sendContentView) {
            this.sendContentView = sendContentView;
        }

        public void run() {
            // 8 is View.GONE, so the panel also stops taking layout space before the keyboard is
            // requested.
            this.sendContentView.emojiView.setVisibility(8);
            this.sendContentView.inputMethodManager.showSoftInput(this.sendContentView.inputField, 0);
            this.sendContentView.inputField.requestFocus();
            // Cleared last, so keyboardPending stays true for as long as the runnable is queued
            // and running.
            this.sendContentView.keyboardPending = false;
        }
    }

}
