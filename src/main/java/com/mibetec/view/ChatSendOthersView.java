/*
 * Panel of four tappable options (picture, camera, location and card) inflated from a layout. Each
 * click is reported to the OnSendOthersClickListener given to initData, as the matching
 * SendOthersType with an empty CallbackInfo. Clicks made before initData, or after it with a null
 * listener, are dropped.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibetec.itf.OnSendOthersClickListener;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.friend.ChatActivity;
import com.solrebex.utilities.CallbackInfo;

/**
 *
 * 发送其他内容
 */
public class ChatSendOthersView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout mChatPicture;
    private LinearLayout mChatCamera;
    private LinearLayout mChatLocation;
    private LinearLayout mChatCard;
    private OnSendOthersClickListener sendOthersClickListener;

    public ChatSendOthersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatSendOthersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendOthersView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Unlike ChatSendEditView, click listeners are attached here at construction, and clicks are
     * dispatched by view id in onClick.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_chat_send_others, this);
        mChatPicture = (LinearLayout) findViewById(R.id.mChatPicture);
        mChatCamera = (LinearLayout) findViewById(R.id.mChatCamera);
        mChatLocation = (LinearLayout) findViewById(R.id.mChatLocation);
        mChatCard = (LinearLayout) findViewById(R.id.mChatCard);
        mChatPicture.setOnClickListener(this);
        mChatCamera.setOnClickListener(this);
        mChatLocation.setOnClickListener(this);
        mChatCard.setOnClickListener(this);
    }

    /**
     * May be called again to replace the listener; the latest one receives all later clicks.
     */
    public void initData(OnSendOthersClickListener sendOthersClickListener){
        this.sendOthersClickListener = sendOthersClickListener;
    }

    /**
     * Does nothing and always returns false.
     */
    public boolean notifyDataSetChanged() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each case builds a fresh, empty CallbackInfo, so the listener receives only the type.
        switch (v.getId()){
            case R.id.mChatPicture:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Picture, new CallbackInfo());
                }
                break;
            case R.id.mChatCamera:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Camera, new CallbackInfo());
                }
                break;
            case R.id.mChatLocation:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Location, new CallbackInfo());
                }
                break;
            case R.id.mChatCard:
                if(sendOthersClickListener != null){
                    sendOthersClickListener.onSendOthersClick(ChatActivity.SendOthersType.Card, new CallbackInfo());
                }
                break;
        }
    }

}
