/*
 * Full-screen popup that shows one text string and closes when either the text or the layout
 * around it is tapped. The text comes from the two-argument constructor or from setStr. The views
 * are bound in initViews, wired in initEvents and filled from text in initData.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

public class BigTextPopupWindow extends BasePopupWindow {

    LinearLayout mLayout;
    TextView mBigText;
    Context context;
    String text;

    /**
     * Leaves text null, so StringUtils.getText receives null in initData unless setStr is called
     * first.
     */
    public BigTextPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popupwindow_bigtext, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
    }

    public BigTextPopupWindow(Context context, String string) {
        super(LayoutInflater.from(context).inflate(R.layout.popupwindow_bigtext, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.text = string;
    }

    public String getStr() {
        return text;
    }

    public void setStr(String str) {
        this.text = str;

        // mBigText is null until initViews runs, so an early setStr only stores the text, and
        // initData shows it when it runs.
        if (mBigText != null) {
            mBigText.setText(StringUtils.getText(text));
        }
    }

    @Override
    public void initViews() {
        mBigText = (TextView) contentView.findViewById(R.id.mBigText);
        mLayout = (LinearLayout) contentView.findViewById(R.id.mLayout);
    }

    @Override
    public void initEvents() {
        // Both the text and the outer layout dismiss the popup, so a tap anywhere on the
        // full-screen content closes it.
        mBigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        mBigText.setText(StringUtils.getText(text));
    }


}
