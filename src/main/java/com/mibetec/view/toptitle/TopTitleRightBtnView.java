/*
 * A title bar with a back label, a centre label and a right text button, inflated once in the
 * constructor, filled by initData and drawn by notifyDataSetChanged. Only the back label and the
 * right button have click handlers, reported as LEFT and RIGHT; the centre label is never
 * clickable here. The descriptor is read at each redraw, so edits to it need another
 * notifyDataSetChanged to show.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;

/**
 * Title bar with a back label, a centre label and a text button on the right.
 */
public class TopTitleRightBtnView extends TopTitleBaseView implements View.OnClickListener {

    /**
     * The clickable container around topLeftBtn; visibility is set on this container, not on the
     * text.
     */
    private LinearLayout leftLabel;
    private TextView topLeftBtn;
    private TextView centerLabel;
    private Button rightBtn;
    private TopTitleDescriptor descriptor;
    private OnTopTitleClickListener listener;

    public TopTitleRightBtnView(Context context) {
        super(context);
        initView(context);
    }

    public TopTitleRightBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTitleRightBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_top_title_right_btn, this);
        leftLabel = (LinearLayout) findViewById(R.id.mLeftLabel);
        topLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
        centerLabel = (TextView) findViewById(R.id.mTopCenterLabel);
        rightBtn = (Button) findViewById(R.id.mTopRightBtn);
        leftLabel.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * Only stores the references; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void initData(TopTitleDescriptor descriptor, OnTopTitleClickListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * A null descriptor hides the whole bar. The right button shows only with a label and is
     * enabled only when the descriptor makes it clickable.
     */
    public void notifyDataSetChanged() {
        // Returns before any child is touched, so their previous state stays for the next visible
        // redraw.
        if (descriptor == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (descriptor.isLeftLabelVisible()) {
            // Text is set only when the label is shown, so a hidden left label keeps its previous
            // text.
            topLeftBtn.setText(descriptor.getLeftLabel());
            leftLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the layout.
            leftLabel.setVisibility(View.INVISIBLE);
        }
        centerLabel.setText(descriptor.getCenterLabel());
        // A null or empty right label hides the button.
        if (!TextUtils.isEmpty(descriptor.getRightLabel())) {
            rightBtn.setText(descriptor.getRightLabel());
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.INVISIBLE);
        }
        // Applied even when the button is invisible; a disabled button delivers no clicks, so
        // RIGHT is reported only when the descriptor makes it clickable.
        rightBtn.setEnabled(descriptor.isRightClickable());
    }

    /** The old screens' name of {@link #initData}. */
    public void bind(TopTitleDescriptor descriptor, OnTopTitleClickListener listener) {
        initData(descriptor, listener);
    }

    /** The old screens' name of {@link #notifyDataSetChanged}. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps before initData, or with a null listener, are dropped.
        if (listener == null) {
            return;
        }
        // Only the two views given this listener can arrive here; any other id falls through
        // silently.
        switch (v.getId()) {
            case R.id.mLeftLabel:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.LEFT);
                break;
            case R.id.mTopRightBtn:
                listener.onTopTitleClick(TopTitleDescriptor.TopTitleClickType.RIGHT);
                break;
        }
    }
}
