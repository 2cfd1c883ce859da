/*
 * Shows an empty feed state with a publish button and a friend button, and turns their taps into
 * top-title clicks on the OnTopTitleClickListener set through setListener.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;

/**
 * 
 * @category 空动态
 *
 */
public class DynamicEmptyView extends RelativeLayout implements View.OnClickListener {

    // 发布
    private Button publishButton;

    // 朋友
    private Button friendButton;

    /**
     * Stays null until setListener is called; taps made before then are ignored.
     */
    private OnTopTitleClickListener listener;

    public DynamicEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DynamicEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicEmptyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        // Inflating with this view as the root makes both buttons children of it, so findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_empty, this);

        publishButton = (Button) findViewById(R.id.mDynamicEmptyBtnPublish);
        friendButton = (Button) findViewById(R.id.mDynamicEmptyBtnFriend);

        publishButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(OnTopTitleClickListener listener) {
        // Can be called any time after construction; the newest listener receives the next tap.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mDynamicEmptyBtnPublish:
            if (listener != null) {
                // Publish is sent as a LEFT title click and friend as a RIGHT click, so a single
                // OnTopTitleClickListener handles both the title bar and this view.
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
            }
            break;
        // The friend button maps to RIGHT, as noted above for publish.
        case R.id.mDynamicEmptyBtnFriend:
            if (listener != null) {
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
            }
            break;
        }
    }

}
