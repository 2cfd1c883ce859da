/*
 * Shows one centred button whose text and background come from a RowViewOneBtnDescriptor, and
 * reports the descriptor's row type to the listener when tapped. The button is wired to onClick at
 * inflation. The surrounding layout is wired only for clickable rows, once notifyDataSetChanged
 * runs after initData.
 */
package com.mibetec.view.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewOneBtnDescriptor;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;

/**
 * describe a special view with only one center btn
 */
public class RowViewOneBtn extends RelativeLayout implements View.OnClickListener {

    private Button mRowBtn;
    private RelativeLayout mSettingImageLayout;
    private RowViewOneBtnDescriptor descriptor;
    private OnRowViewClickListener listener;
    private Context context;

    public RowViewOneBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RowViewOneBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RowViewOneBtn(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.row_view_center_btn, this);
        mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
        mRowBtn = (Button) findViewById(R.id.mRowBtn);
        // Wired at construction, so initData must be called before the button can be tapped.
        mRowBtn.setOnClickListener(this);
    }

    public void initData(BaseDescriptor base, OnRowViewClickListener listener) {
        this.descriptor = (RowViewOneBtnDescriptor) base;
        this.listener = listener;
    }

    public boolean notifyDataSetChanged() {
        boolean result = false;
        if (descriptor == null) {
            setVisibility(View.GONE);
        } else {
            // Empty text clears the button rather than keeping any earlier label.
            if (!TextUtils.isEmpty(descriptor.getCenterLabel())) {
                mRowBtn.setText(descriptor.getCenterLabel());
            } else {
                mRowBtn.setText("");
            }
            // A zero id means no custom background, so the layout's own background stays.
            if (descriptor.getBackgoundId() != 0) {
                mRowBtn.setBackgroundResource(descriptor.getBackgoundId());
            }

            if (descriptor.isRowClickable()) {
                mSettingImageLayout.setOnClickListener(this);
            }
            // Sets 10 dp of vertical padding on each side, converted to pixels, and no horizontal
            // padding.
            mRowBtn.setPadding(0, SizeUtils.dip2px(context, 10), 0, SizeUtils.dip2px(context, 10));
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Both the button and the clickable layout land here and send the same row type.
        listener.onRowViewClick(descriptor.getRowType());
    }
}
