/*
 * Inflates a fixed title-bar layout into itself and wires the click and checked-change callbacks
 * once, at construction. initData stores a descriptor and two listeners, and notifyDataSetChanged
 * paints the two images and the two badges from that descriptor. Image taps are turned into LEFT,
 * RIGHT or RIGHT2 click types, and segment changes are passed on as the raw checked id. Call
 * initData before notifyDataSetChanged, or the bar hides itself. A null listener makes its events
 * drop silently. secondRightImg and the segment's buttons are never filled from the descriptor, so
 * they keep what the layout gives them.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleThreeImgSegmentDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnTopTitleSegmentChangedListener;
import com.mibetec.welian.R;

/**
 * Title bar with a left image (LEFT, with a count badge), a two-button segment in the middle and
 * two right images (RIGHT with a count badge, RIGHT2). The segment reports the checked button id.
 */
public class TopTitleThreeImgAndSegmentView extends TopView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView leftImg;
    private TextView leftCount;
    private ImageView rightImg;
    private TextView rightCount;
    private ImageView secondRightImg;
    private RadioGroup segment;
    /**
     * Null until initData sets it, and notifyDataSetChanged hides the whole bar while it is null.
     */
    private TopTitleThreeImgSegmentDescriptor descriptor;
    private OnTopTitleClickListener listener;
    private OnTopTitleSegmentChangedListener segmentListener;

    public TopTitleThreeImgAndSegmentView(Context context) {
        super(context);
        // Each of the three constructors ends in initView, so the bar works whether it is created
        // in code or inflated from XML.
        initView(context);
    }

    public TopTitleThreeImgAndSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleThreeImgAndSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById lookups below must come after it. An id missing from the layout gives null,
        // and the setOnClickListener calls would then throw.
        LayoutInflater.from(context).inflate(R.layout.view_top_title_three_img_segment, this);
        leftImg = (ImageView) findViewById(R.id.mLeftImg);
        leftCount = (TextView) findViewById(R.id.mRemindCount);
        rightImg = (ImageView) findViewById(R.id.mRightImg);
        rightCount = (TextView) findViewById(R.id.mUnreadCount);
        secondRightImg = (ImageView) findViewById(R.id.mSecondRightImg);
        segment = (RadioGroup) findViewById(R.id.mSegment);
        // The listeners are attached only once, here. onClick and onCheckedChanged read the
        // listener fields when an event fires, so initData can be called later, or again, without
        // rewiring anything.
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        secondRightImg.setOnClickListener(this);
        segment.setOnCheckedChangeListener(this);
    }

    /**
     * Only stores the references; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void initData(TopTitleThreeImgSegmentDescriptor descriptor, OnTopTitleClickListener listener,
                         OnTopTitleSegmentChangedListener segmentListener) {
        this.descriptor = descriptor;
        this.listener = listener;
        this.segmentListener = segmentListener;
    }

    public void notifyDataSetChanged() {
        if (descriptor == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Resource ids are applied exactly as the descriptor returns them.
        leftImg.setImageResource(descriptor.getLeftImageResId());
        rightImg.setImageResource(descriptor.getRightImageResId());
        showCount(leftCount, descriptor.getLeftCount());
        showCount(rightCount, descriptor.getRightCount());
    }

    /**
     * A positive count is shown as its decimal text, and zero or below hides the badge. For
     * example, 3 shows "3", 0 or -5 hides it, and 150 shows "150" because no cap is applied.
     */
    private void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (segmentListener != null) {
            // checkedId is the layout's button id, passed on untranslated. RadioGroup also reports
            // -1 when the check is cleared, and that value is forwarded too.
            segmentListener.onTopTitleChanged(checkedId);
        }
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so taps that come before initData do nothing.
        if (listener == null) {
            return;
        }
        // Views with other ids match no case and produce no callback.
        switch (v.getId()) {
            case R.id.mLeftImg:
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
