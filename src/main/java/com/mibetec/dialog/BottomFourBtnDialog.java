/*
 * Presents a full-width sheet at the bottom of the screen with an optional tip line, up to three
 * action buttons and a cancel button, all driven by a BottomMultiBtnDescriptor. Construction
 * positions the window, inflates the layout, binds the buttons and applies the descriptor, in that
 * order. A click on any bound button closes the sheet and then passes the matching ClickType to
 * the listener's onThreeBtnClick.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.welian.R;

public class BottomFourBtnDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Applied once during construction; when it is null, texts and visibility come from the layout
     * alone.
     */
    private BottomMultiBtnDescriptor descriptor;
    /**
     * Null is allowed; clicks then just close the sheet.
     */
    private OnMultiBtnClickListener listener;

    private Button mBtnTip;
    private Button mBtnOne;
    private Button mBtnTwo;
    private Button mBtnThree;
    private Button mBtnCancel;

    public BottomFourBtnDialog(Context context, BottomMultiBtnDescriptor descriptor, OnMultiBtnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.descriptor = descriptor;
        this.listener = listener;

        // Bottom gravity, together with the MATCH_PARENT width set after inflation, makes the
        // dialog span the lower edge of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM; //设置显示在屏幕的底部
        getWindow().setAttributes(params);

        // Outside taps close the sheet without reaching onClick, so the listener is not told about
        // them.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_four_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
        notifyDataSetChanged();
    }

    private void initViews() {
        // The tip is bound here but is never given a click listener.
        mBtnTip = (Button) findViewById(R.id.mBtnTip);
        mBtnOne = (Button) findViewById(R.id.mBtnOne);
        mBtnOne.setOnClickListener(this);
        mBtnTwo = (Button) findViewById(R.id.mBtnTwo);
        mBtnTwo.setOnClickListener(this);
        mBtnThree = (Button) findViewById(R.id.mBtnThree);
        mBtnThree.setOnClickListener(this);
        mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
        mBtnCancel.setOnClickListener(this);
    }

    /**
     * A slot with an empty or null label is set to GONE rather than INVISIBLE, so it takes no
     * space. For example, empty labelTwo and labelThree leave one action above cancel.
     */
    private void notifyDataSetChanged() {
        if (descriptor != null) {
            if(!TextUtils.isEmpty(descriptor.labelTip)){
                mBtnTip.setText(descriptor.labelTip);
                mBtnTip.setVisibility(View.VISIBLE);
            }else{
                mBtnTip.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(descriptor.labelOne)){
                mBtnOne.setText(descriptor.labelOne);
                mBtnOne.setVisibility(View.VISIBLE);
            }else{
                mBtnOne.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(descriptor.labelTwo)){
                mBtnTwo.setText(descriptor.labelTwo);
                mBtnTwo.setVisibility(View.VISIBLE);
            }else{
                mBtnTwo.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(descriptor.labelThree)){
                mBtnThree.setText(descriptor.labelThree);
                mBtnThree.setVisibility(View.VISIBLE);
            }else{
                mBtnThree.setVisibility(View.GONE);
            }

            // Cancel stays visible whatever the descriptor holds.
            if(!TextUtils.isEmpty(descriptor.labelCancel)){
                mBtnCancel.setText(descriptor.labelCancel);
            }

            // A zero color keeps the layout's color. Only the first and second actions can be
            // recolored; the third cannot.
            if(descriptor.btnOneColorId != 0){
                mBtnOne.setTextColor(descriptor.btnOneColorId);
            }

            if(descriptor.btnTwoColorId != 0){
                mBtnTwo.setTextColor(descriptor.btnTwoColorId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the listener call on every path.
        this.dismiss();
        switch (v.getId()){
            case R.id.mBtnOne:
                if(listener != null){
                    listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickOne);
                }
                break;
            case R.id.mBtnTwo:
                if(listener != null){
                    listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickTwo);
                }
                break;
            case R.id.mBtnThree:
                if(listener != null){
                    listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickThree);
                }
                break;
            case R.id.mBtnCancel:
                if(listener != null){
                    listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.Cancel);
                }
                break;
        }
    }
}
