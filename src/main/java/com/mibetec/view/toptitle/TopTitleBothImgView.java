/*
 * A three-part title bar that inflates its layout in the constructor, is filled by initData and
 * drawn by notifyDataSetChanged. It reports taps on both images and on the centre label to the
 * click listener as LEFT, RIGHT and Center. Subclasses change the inflated layout by overriding
 * getLayoutId and can read descriptor and listener directly. The descriptor is read at each
 * redraw, so changes to it show only after another notifyDataSetChanged.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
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
 * Title bar with an image button on each side and a centre label.
 */
public class TopTitleBothImgView extends TopTitleBaseView implements View.OnClickListener {

    protected ImageView leftImg;
    protected ImageView rightImg;
    protected TextView centerLabel;
    protected TopTitleBothImgDescriptor descriptor;
    protected OnTopTitleClickListener listener;

    public TopTitleBothImgView(Context context) {
        super(context);
        initView(context);
    }

    public TopTitleBothImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleBothImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the constructor; an override must not rely on its own class's fields, which are
     * not yet set at that point.
     */
    protected int getLayoutId() {
        return R.layout.view_top_title_both_img;
    }

    private void initView(Context context) {
        // The layout is inflated into this view itself, so the ids below must exist in whatever
        // layout getLayoutId returns, or the setOnClickListener calls fail.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        leftImg = (ImageView) findViewById(R.id.mLeftImg);
        rightImg = (ImageView) findViewById(R.id.mRightImg);
        centerLabel = (TextView) findViewById(R.id.mTopCenterLabel);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        centerLabel.setOnClickListener(this);
    }

    /**
     * Only stores the references; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void initData(TopTitleBothImgDescriptor descriptor, OnTopTitleClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /** Same as initData (the older screens' name). */
    public void bind(TopTitleBothImgDescriptor descriptor, OnTopTitleClickListener listener) {
        initData(descriptor, listener);
    }

    /** Same as notifyDataSetChanged (the older screens' name). */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A null descriptor hides the whole bar; a zero image id hides that image but keeps its space.
     */
    public void notifyDataSetChanged() {
        // Returns before any child is touched, so the images and label keep their previous state
        // for the next visible redraw.
        if (descriptor == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A null label shows as empty text, clearing any earlier one.
        centerLabel.setText(descriptor.getCenterLabel());
        if (descriptor.getLeftImageResId() != 0) {
            leftImg.setImageResource(descriptor.getLeftImageResId());
            leftImg.setVisibility(View.VISIBLE);
        } else {
            leftImg.setVisibility(View.INVISIBLE);
        }
        if (descriptor.getRightImageResId() != 0) {
            rightImg.setImageResource(descriptor.getRightImageResId());
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap before initData, or with a null listener, is dropped.
        if (listener == null) {
            return;
        }
        // Each registered view reports a fixed click type; views with other ids are ignored.
        switch (v.getId()) {
            case R.id.mLeftImg:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
                break;
            case R.id.mRightImg:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
                break;
            case R.id.mTopCenterLabel:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.Center);
                break;
        }
    }
}
