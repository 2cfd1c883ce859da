/*
 * Shows a full-width sheet at the bottom of the screen with an optional tip line, up to four
 * action buttons and a cancel button, all configured from a BottomMultiBtnDescriptor. The
 * constructor positions the window, inflates the layout, binds the buttons in initViews and then
 * applies the descriptor in notifyDataSetChanged. Each click dismisses the sheet first and then
 * reports a ClickType to the listener through onThreeBtnClick.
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

public class BottomFiveBtnDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Read only once, while the constructor runs; a null descriptor leaves every button as the
     * layout defines it.
     */
    private BottomMultiBtnDescriptor descriptor;
    /**
     * May be null, in which case a click only dismisses the sheet.
     */
    private OnMultiBtnClickListener listener;

    /**
     * A header line with no click listener, so tapping it does nothing.
     */
    private Button mBtnTip;
    private Button mBtnOne;
    private Button mBtnTwo;
    private Button mBtnThree;
    private Button mBtnFour;
    private Button mBtnCancel;

    public BottomFiveBtnDialog(Context context, BottomMultiBtnDescriptor descriptor, OnMultiBtnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.descriptor = descriptor;
        this.listener = listener;

        // Anchors the window to the bottom edge; setLayout below then makes it full width, with
        // its height following the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM; //设置显示在屏幕的底部
        getWindow().setAttributes(params);

        // A tap outside the sheet cancels it without any call to the listener.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_five_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // initViews must come first, because notifyDataSetChanged writes to the Button fields that
        // initViews fills.
        initViews();
        notifyDataSetChanged();
    }

    private void initViews() {
        mBtnTip = (Button) findViewById(R.id.mBtnTip);
        mBtnOne = (Button) findViewById(R.id.mBtnOne);
        mBtnOne.setOnClickListener(this);
        mBtnTwo = (Button) findViewById(R.id.mBtnTwo);
        mBtnTwo.setOnClickListener(this);
        mBtnThree = (Button) findViewById(R.id.mBtnThree);
        mBtnThree.setOnClickListener(this);
        mBtnFour=(Button)findViewById(R.id.mBtnFour);
        mBtnFour.setOnClickListener(this);
        mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
        mBtnCancel.setOnClickListener(this);
    }

    /**
     * Each slot is shown only when its label is non-empty. With labelOne set to "Save" and
     * labelTwo null, one action shows and the second is set to GONE, so the remaining buttons
     * close up with no gap.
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

            if(!TextUtils.isEmpty(descriptor.labelFour)){
                mBtnFour.setText(descriptor.labelFour);
                mBtnFour.setVisibility(View.VISIBLE);
            }else{
                mBtnFour.setVisibility(View.GONE);
            }

            // Cancel is always shown; an empty label just keeps the layout's text.
            if(!TextUtils.isEmpty(descriptor.labelCancel)){
                mBtnCancel.setText(descriptor.labelCancel);
            }

            // Zero means no override, and a non-zero value is passed to setTextColor as a color
            // value. Only the first two actions can be recolored.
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
        // The sheet is dismissed before any listener call, for cancel as well as for the actions.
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
            case R.id.mBtnFour:
                if(listener != null){
                    listener.onThreeBtnClick(BottomMultiBtnDescriptor.ClickType.ClickFour);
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
