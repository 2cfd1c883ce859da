/*
 * Comment input bar shown above the soft keyboard, built from one inflated layout: an EditText, an
 * emoji toggle, a send button and an EmoView panel. Callers open it with replyTo or showKeyboard
 * and close it with resetInput or prepareForPosition, and each of these hides the emoji panel and
 * clears emojiOpen, so that flag tracks the panel. Emoji taps insert a bracketed name that carries
 * an ImageSpan at the cursor. The text handed to OnSendClickListener is therefore plain text
 * containing those names, together with the reply user and position saved earlier.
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
import com.mibetec.listener.OnSendClickListener;
import com.mibetec.utility.NetworkChecker;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;

/*******
 * 应用自定义发送评论界面，用于出现软键盘以后
 *
 */
public class SendContentView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, OnEmoTapListener {

    private Context context;

    private float density;

    private OnSendClickListener sendListener;

    EditText contentEdit;
    private ImageView emojiButton;
    private Button sendButton;
    EmoView emoView;

    /**
     * Caller-supplied position, set by replyTo or prepareForPosition and handed back unchanged
     * with each send.
     */
    private int position;

    /**
     * Reply target for the next send; null means a plain comment. Only replyTo changes it, so
     * prepareForPosition and resetInput keep the previous user.
     */
    private UserInfo replyUser;

    private int emojiSize;

    InputMethodManager inputMethodManager;

    /**
     * True while the emoji panel is shown in place of the keyboard; callers read it through
     * getEmojiOpen.
     */
    boolean emojiOpen = false;

    public OnSendClickListener getSendButtonClickListener() {
        return this.sendListener;
    }

    public void setSendButtonClickListener(OnSendClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public SendContentView(Context context) {
        super(context);

        initView(context);
    }

    public SendContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SendContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        density = getResources().getDisplayMetrics().density;
        // Emoji image side in pixels is 25 dp scaled by screen density, e.g. 50 px at density 2.0.
        emojiSize = (int) (density * 25);
        // Inflating with this as the root puts the layout's children inside this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_send_content, this);

        contentEdit = (EditText) findViewById(R.id.mClearText);
        // Touches on the text field go to onTouch, which closes the emoji panel.
        contentEdit.setOnTouchListener(this);
        emojiButton = (ImageView) findViewById(R.id.mCommentEmoji);
        sendButton = (Button) findViewById(R.id.mCommentBtn);
        emoView = (EmoView)findViewById(R.id.mEmoView);

        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        emoView.setOnEmoTapListener(this);
    }

    public void replyTo(UserInfo reply, int position){
        this.position = position;
        this.replyUser = reply;
        // Clears any draft left from an earlier comment or reply.
        contentEdit.setText("");

        if(reply != null){
            contentEdit.setHint("回复" + reply.getName() + ":");
        }else{
            contentEdit.setHint(context.getResources().getString(R.string.write_comment));
        }

        // The focus request runs on a Handler after 500 ms, so the keyboard toggle below has
        // already run by the time focus moves.
        new Handler().postDelayed(new Runnable() { // 延迟
            @Override
            public void run() {
                contentEdit.requestFocus();
            }
        }, 500L);

        // toggleSoftInput flips the keyboard state, so if the keyboard is already open this call
        // hides it instead of showing it.
        inputMethodManager.toggleSoftInput(0, 0);
        emoView.setVisibility(GONE);
        emojiOpen = false;
    }

    /**
     * Clears the text and records the position without showing the keyboard; resetInput then
     * restores the default hint and hides both keyboard and panel.
     */
    public void prepareForPosition(int position){
        contentEdit.setText("");
        this.position = position;
        resetInput();
    }

    public void showKeyboard(){
        contentEdit.requestFocus();
        inputMethodManager.toggleSoftInput(0, 0);
        emoView.setVisibility(GONE);
        emojiOpen = false;

    }

    /**
     * Restores the default hint even after a reply hint was set, but leaves replyUser and position
     * as they were.
     */
    public void resetInput(){
        contentEdit.setHint(context.getResources().getString(R.string.write_comment));
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        emoView.setVisibility(GONE);
        emojiOpen = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mCommentEmoji:
                toggleEmoji();
                break;
            case R.id.mCommentBtn:
                if (!NetworkChecker.isNetworkAvailable()) {
                    // Whitespace-only content counts as empty and shows a toast. Otherwise the
                    // trimmed text goes to the listener with replyUser and position. Nothing is
                    // sent when no listener is set, and the field is not cleared here.
                    if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                        ToastUtils.getInstance().show("内容不能为空", -1);
                    }else{
                        if(sendListener != null){
                            sendListener.onSendClick(contentEdit.getText().toString().trim(), replyUser, position);
                        }
                    }
                }
                break;
        }
    }

    /***
     * 输入法和表情的切换
     */
    public void toggleEmoji(){
        // When the panel is open, hide it and show the keyboard for the text field. When it is
        // closed, hide the keyboard, wait 300 ms on the calling thread, then show the panel.
        if(emojiOpen){
            emoView.setVisibility(GONE);
            inputMethodManager.showSoftInput(contentEdit, 0);
            emojiOpen = false;
        }
        else{
            // 执行切换为表情输入
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

            try
            {
                Thread.sleep(300);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            emoView.setVisibility(VISIBLE);
            emojiOpen = true;
        }
    }

    /***
     * 外部可以调用此方法获取是否正处于表情是否打开
     */
    public boolean getEmojiOpen(){
        return emojiOpen;
    }

    @Override
    public void onEmoTap(int key) {
        // The delete drawable id acts as a backspace: a DOWN and UP pair of KEYCODE_DEL is sent to
        // the field, the same as pressing the delete key.
        if(R.drawable.del_btn_nor == key){
            contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        else{
            // The emoticon's code is its drawable's resource name (the old table of names keyed by
            // drawable id is not in the project). The bracketed name becomes the stored text.
            String em = "[" + getResources().getResourceEntryName(key) + "]";
            // The span covers the whole bracketed text, so it is drawn as one image of emojiSize
            // while the characters themselves stay in the Editable.
            SpannableStringBuilder sb = new SpannableStringBuilder(em);
            Drawable drawable = getResources().getDrawable(key);
            drawable.setBounds(0, 0, emojiSize, emojiSize);
            ImageSpan imageSpan = new ImageSpan(drawable);
            //用这个span替换掉原来的内容，也就是图片的名字
            sb.setSpan(imageSpan, 0, em.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //把sb显示到EditText当中
            int index = contentEdit.getSelectionEnd(); // 获取到光标的位置
            Editable edit = contentEdit.getText(); // 获取到EditText的文本内容
            // E.g. with text "abcdef", cursor at 3 and an inserted name of length 4, the name goes
            // in at 3 and the cursor moves to 7. With the cursor at 6, the name is appended and
            // the cursor moves to 10.
            if (index < edit.length())
            { // 判断，如果不是最后的话
                edit.insert(index, sb);
            } else
            {
                // 如果直接添加到后面
                contentEdit.append(sb);
            }
            //将光标移动到插入内容之后
            contentEdit.setSelection(index + sb.length());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch event on the field posts a runnable that hides the panel 500 ms later.
        // Returning false lets the EditText handle the touch as usual, so it still takes focus and
        // places the cursor.
        new Handler().postDelayed(new Runnable() { // 延迟
            @Override
            public void run() {
                emoView.setVisibility(GONE);
                emojiOpen = false;
            }
        }, 500L);
        return false;
    }
}
