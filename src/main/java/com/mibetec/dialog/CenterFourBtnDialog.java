/*
 * Shows up to three action buttons and a cancel button centred on the screen, configured from a
 * BottomMultiBtnDescriptor. Unlike the bottom variants it has no tip line, and both the descriptor
 * and the listener can be replaced after construction. Every click dismisses the dialog and then
 * reports a ClickType through onThreeBtnClick.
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

public class CenterFourBtnDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private BottomMultiBtnDescriptor descriptor;
    private OnMultiBtnClickListener listener;

    private Button mBtnOne;
    private Button mBtnTwo;
    private Button mBtnThree;
    private Button mBtnCancel;

    public CenterFourBtnDialog(Context context, BottomMultiBtnDescriptor descriptor, OnMultiBtnClickListener listener) {
        // Uses the same style as the bottom sheets; the centring comes only from the gravity set
        // just below.
        super(context, R.style.BottomDialog);
        this.context = context;
        this.descriptor = descriptor;
        this.listener = listener;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER; //设置显示在屏幕的中间
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_center_four_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The buttons must be bound before the descriptor is applied, since notifyDataSetChanged
        // writes straight to them.
        initViews();
        notifyDataSetChanged();
    }

    private void initViews() {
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
     * Replaces the descriptor and re-applies it at once, so it also works on a dialog that is
     * already showing. A null descriptor leaves the current texts and visibility as they are.
     */
    public void setDescriptor(BottomMultiBtnDescriptor descriptor){
        this.descriptor = descriptor;
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next click; no view is touched.
     */
    public void setListener(OnMultiBtnClickListener listener){
        this.listener = listener;
    }

    /**
     * Empty labels hide their slots with GONE; with labelThree empty, only buttons one and two
     * plus cancel remain. Values are written only when present, so a later descriptor with empty
     * cancel text keeps the earlier text, and zero colors keep the earlier colors.
     */
    private void notifyDataSetChanged() {
        if (descriptor != null) {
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

            if(!TextUtils.isEmpty(descriptor.labelCancel)){
                mBtnCancel.setText(descriptor.labelCancel);
            }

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
        // Dismissed before the listener runs, for all four buttons.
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
