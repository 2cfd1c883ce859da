/*
 * A transparent title bar with an image button on each side and a text label in the middle.
 * initView inflates the layout into this view and keeps the three children. bind stores a
 * TopTitleBothImgDescriptor and an OnTopTitleClickListener. refresh must then be called to push
 * the descriptor into the views. Taps on either image reach the listener as a LEFT or RIGHT click
 * type.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;

/**
 * 透明头部 左右图片按钮 中间文字
 */
public class TopTitleTransparent extends TopTitleBaseView implements View.OnClickListener {

    private ImageView leftButton;
    private ImageView rightButton;
    private TextView centerLabel;

    private TopTitleBothImgDescriptor descriptor;
    private OnTopTitleClickListener listener;

    public TopTitleTransparent(Context context) {
        super(context);
    }

    public TopTitleTransparent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TopTitleTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself and registers this view as the click handler for
     * both image buttons. The ids looked up here are the same ones onClick switches on.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_top_title_transparent, this);
        leftButton = (ImageView) findViewById(R.id.mTopLeftBtn);
        rightButton = (ImageView) findViewById(R.id.mTopRightBtn);

        centerLabel = (TextView) findViewById(R.id.mTopCenterLabel);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    /**
     * Only stores the pair, so nothing on screen changes until refresh is called. A later bind
     * replaces both the descriptor and the listener.
     */
    public void bind(TopTitleBothImgDescriptor descriptor, OnTopTitleClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * With no descriptor the whole bar is removed from layout (GONE). Otherwise each part is shown
     * only when it has content, and empty parts become INVISIBLE rather than GONE, so they keep
     * their space.
     */
    public void refresh() {
        if (descriptor == null) {
            setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(descriptor.getCenterLabel())) {
                centerLabel.setText(descriptor.getCenterLabel());
                centerLabel.setVisibility(View.VISIBLE);
            } else {
                centerLabel.setVisibility(View.INVISIBLE);
            }
            // A resource id of 0 means no image, since 0 is never a valid Android resource id.
            if (descriptor.getRightImageResId() != 0) {
                rightButton.setImageResource(descriptor.getRightImageResId());
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
            if (descriptor.getLeftImageResId() != 0) {
                leftButton.setImageResource(descriptor.getLeftImageResId());
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view's id to a click type; views with other ids are ignored.
        switch (v.getId()) {
            case R.id.mTopLeftBtn:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
                break;
            case R.id.mTopRightBtn:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
                break;
        }
    }
}
