/*
 * A title bar with a back label, a centre label and up to two right image buttons, inflated once
 * in the constructor, filled by initData and drawn by notifyDataSetChanged. Clicks on the back
 * label, the first image and the second image are reported as LEFT, RIGHT and RIGHT2; the centre
 * label has no handler. Two extra setters, setBlackBackground and hideDivider, change the bar
 * outside the descriptor, and a redraw does not undo them.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;

/**
 * Title bar with a back label, a centre label and up to two image buttons on the right: the first
 * reports RIGHT, the second RIGHT2.
 */
public class TopTitleRightImgView extends TopTitleBaseView implements View.OnClickListener {

    /**
     * Clickable container of the back text and the back arrow image; the two children are shown or
     * hidden separately.
     */
    private LinearLayout leftLabel;
    private TextView topLeftBtn;
    private ImageView topLeftBtnImg;
    private TextView topCenterLabel;
    private ImageView rightImg;
    private ImageView secondRightImg;
    /**
     * Only hideDivider changes it; notifyDataSetChanged never shows it again.
     */
    private View divider;
    private TopTitleRightImgDescriptor descriptor;
    private OnTopTitleClickListener listener;

    public TopTitleRightImgView(Context context) {
        super(context);
        initView(context);
    }

    public TopTitleRightImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleRightImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_top_title_right_img, this);
        leftLabel = (LinearLayout) findViewById(R.id.mLeftLabel);
        topLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
        topLeftBtnImg = (ImageView) findViewById(R.id.mTopLeftBtnImg);
        topCenterLabel = (TextView) findViewById(R.id.mTopCenterLabel);
        rightImg = (ImageView) findViewById(R.id.mRightImg);
        secondRightImg = (ImageView) findViewById(R.id.mSecondRightImg);
        divider = findViewById(R.id.mDiviler);
        leftLabel.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        secondRightImg.setOnClickListener(this);
    }

    /**
     * Only stores the references; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void initData(TopTitleRightImgDescriptor descriptor, OnTopTitleClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * A null descriptor hides the whole bar; a zero image id hides that image.
     */
    public void notifyDataSetChanged() {
        // Returns before any child is touched, leaving their last state for the next visible
        // redraw.
        if (descriptor == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The back text needs both the visibility flag and a non-empty label; otherwise it is GONE
        // and takes no space.
        if (descriptor.isLeftLabelVisible() && !TextUtils.isEmpty(descriptor.getLeftLabel())) {
            topLeftBtn.setText(descriptor.getLeftLabel());
            topLeftBtn.setVisibility(View.VISIBLE);
        } else {
            topLeftBtn.setVisibility(View.GONE);
        }
        // The back image follows its own flag, so the arrow can show without text, or the text
        // without the arrow.
        topLeftBtnImg.setVisibility(descriptor.isSetLeftImgGone() ? View.GONE : View.VISIBLE);
        topCenterLabel.setText(descriptor.getCenterLabel());
        // A zero resource id is taken as no image.
        if (descriptor.getRightImageResId() != 0) {
            rightImg.setImageResource(descriptor.getRightImageResId());
            rightImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the first image's slot, while the second image below uses GONE and
            // so collapses when unset.
            rightImg.setVisibility(View.INVISIBLE);
        }
        if (descriptor.getSecondRightImageResId() != 0) {
            secondRightImg.setImageResource(descriptor.getSecondRightImageResId());
            secondRightImg.setVisibility(View.VISIBLE);
        } else {
            secondRightImg.setVisibility(View.GONE);
        }
    }

    /** The old screens' name of {@link #initData}. */
    public void bind(TopTitleRightImgDescriptor descriptor, OnTopTitleClickListener listener) {
        initData(descriptor, listener);
    }

    /** The old screens' name of {@link #notifyDataSetChanged}. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Dark bar for full-screen image pages.
     */
    public void setBlackBackground() {
        // The colour is resolved when this is called, and a later notifyDataSetChanged does not
        // reset it.
        setBackgroundColor(getResources().getColor(R.color.black));
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before initData, or with no listener, are dropped.
        if (listener == null) {
            return;
        }
        // Example: with a listener set, a tap on the second image reports RIGHT2; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.mLeftLabel:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
                break;
            case R.id.mRightImg:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
                break;
            case R.id.mSecondRightImg:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT2);
                break;
        }
    }
}
