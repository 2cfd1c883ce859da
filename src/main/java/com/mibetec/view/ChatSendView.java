/*
 * Bottom bar of the chat screen, combining the input row, the emoji panel and the others panel. It
 * switches between keyboard, emoji panel and others panel, recording the current one in openWhich.
 * initData makes it the listener of all three children. It opens pickers and toggles panels
 * itself, then forwards every SendOthersType to the listener given to initData. Emoji taps become
 * inserts or deletes in the input row.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.mibetec.itf.OnEditTextTouchListener;
import com.mibetec.itf.OnEditTouchListener;
import com.mibetec.itf.OnEmoTapListener;
import com.mibetec.itf.OnSendOthersClickListener;
import com.mibetec.utility.ImageUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.friend.ChatActivity;
import com.solrebex.utilities.CallbackInfo;

/**
 * 聊天界面底部按钮
 */
public class ChatSendView extends RelativeLayout implements OnSendOthersClickListener, OnEmoTapListener, OnEditTouchListener {

    private ChatSendEditView mChatSendEditView;
    private EmoView mEmoView;
    private ChatSendOthersView mChatSendOthersView;
    private InputMethodManager inputMethodManager;
    private Context context;
    private OnSendOthersClickListener onSendOthersClickListener;
    private OnEditTextTouchListener onEditTextTouchListener;

    public enum OpenWhich {
        OpenInput, OpenEmoji, OpenAdd
    }

    /**
     * Null until the first show call. showInputMethod checks for null, and the Add and Emoji
     * branches treat null as "not open".
     */
    private OpenWhich openWhich;

    public ChatSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendView(Context context) {
        super(context);
        initView(context);
    }

    public OnEditTextTouchListener getOnEditTextTouchListener() {
        return onEditTextTouchListener;
    }

    public void setOnEditTextTouchListener(OnEditTextTouchListener onEditTextTouchListener) {
        this.onEditTextTouchListener = onEditTextTouchListener;
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_send, this);
        mChatSendEditView = (ChatSendEditView) findViewById(R.id.mChatSendEditView);
        mEmoView = (EmoView) findViewById(R.id.mEmoView);
        mChatSendOthersView = (ChatSendOthersView) findViewById(R.id.mChatSendOthersView);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Must be called before any child event, with a non-null listener, since every branch of
     * onSendOthersClick calls it.
     */
    public void initData(OnSendOthersClickListener sendOthersClickListener){
        this.onSendOthersClickListener = sendOthersClickListener;
        mChatSendEditView.initData(this, this);
        mChatSendOthersView.initData(this);
        mEmoView.setOnEmoTapListener(this);
    }

    @Override
    public void onSendOthersClick(ChatActivity.SendOthersType type, CallbackInfo callbackInfo) {
        switch (type){
            case Picture:
                // The picker is started through ImageUtil first, then the outer listener is told.
                ImageUtil.choosePictureFromStore(context);
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Picture, callbackInfo);
                break;
            case Camera:
                ImageUtil.choosePictureFromCamera(context);
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Camera, callbackInfo);
                break;
            case Location:
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Location, callbackInfo);
                break;
            case Card:
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Card, callbackInfo);
                break;
            case Add:
                // Add toggles between panel and keyboard. If the others panel is open, the
                // keyboard returns; otherwise the others panel opens, for example replacing an
                // open emoji panel.
                if(openWhich == OpenWhich.OpenAdd){
                    showInputMethod();
                }else {
                    showSendOthers();
                }
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Add, callbackInfo);
                break;
            case Emoji:
                // Same toggle as Add, for the emoji panel.
                if(openWhich == OpenWhich.OpenEmoji){
                    showInputMethod();
                }else {
                    showSendEmoji();
                }
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Emoji, callbackInfo);
                break;
            case Button:
                onSendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Button, callbackInfo);
                break;
        }
    }

    @Override
    public void onEmoTap(int drawableId) {
        // The delete drawable is the only tap treated as a backspace; every other id inserts its
        // emoticon.
        if (R.drawable.del_btn_nor == drawableId) {
            mChatSendEditView.clickDeleteEmoji();
        } else {
            mChatSendEditView.clickOtherEmoji(drawableId);
        }
    }

    /**
     * Touching the field always returns to keyboard mode, closing whichever panel openWhich
     * recorded.
     */
    @Override
    public void onEditTouch() {
        showInputMethod();
        if(onEditTextTouchListener != null){
            onEditTextTouchListener.onEditTextTouch();
        }
    }

    public void showInputMethod(){
        mChatSendEditView.getmChatSendEdit().requestFocus();
        inputMethodManager.showSoftInput(mChatSendEditView.getmChatSendEdit(), 0);
        // Only the panel recorded as open is hidden, then openWhich becomes OpenInput.
        if(openWhich != null && openWhich == OpenWhich.OpenEmoji){
            mEmoView.setVisibility(GONE);
        }
        if(openWhich != null && openWhich == OpenWhich.OpenAdd){
            mChatSendOthersView.setVisibility(GONE);
        }
        openWhich = OpenWhich.OpenInput;
    }

    public void hideInputMethod(){
        // Skips the hide call when the input method is not active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mChatSendEditView.getEditWindowToken(), 0);
        }
    }

    public void showSendEmoji(){
        // The keyboard is hidden before the emoji panel shows, and the others panel is closed so
        // that only one is open.
        hideInputMethod();
        mEmoView.setVisibility(VISIBLE);
        mChatSendOthersView.setVisibility(GONE);
        openWhich = OpenWhich.OpenEmoji;
    }

    public void hideSendEmoji(){
        // The panel is hidden before showInputMethod, which hides only the panel recorded in
        // openWhich.
        mEmoView.setVisibility(GONE);
        showInputMethod();
        openWhich = OpenWhich.OpenInput;
    }

    public void showSendOthers(){
        // Mirrors showSendEmoji with the two panels swapped.
        hideInputMethod();
        mChatSendOthersView.setVisibility(VISIBLE);
        mEmoView.setVisibility(GONE);
        openWhich = OpenWhich.OpenAdd;
    }

    public void hideSendOthers(){
        mChatSendOthersView.setVisibility(GONE);
        showInputMethod();
        openWhich = OpenWhich.OpenInput;
    }
}
