/*
 * Inflates the view_switch layout into this LinearLayout. Every constructor funnels into initView,
 * so the inflated children exist as soon as the view is constructed, whether it is created from
 * code or from XML.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mibetec.welian.R;

public class PageSwitchView extends LinearLayout implements View.OnClickListener {

    Context mContext;
    private LinearLayout ll_indicator,ll_tabs;
    public PageSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PageSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public PageSwitchView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    /**
     * Keeps the context and attaches the inflated layout directly to this view as its parent.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_switch, this);
    }

    @Override
    public void onClick(View v) {

    }
}
