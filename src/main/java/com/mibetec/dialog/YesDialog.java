/*
 * Shows a one-button confirmation dialog with a title, an optional subtitle and a confirm button,
 * each hidden when its text is empty. The constructor builds the views and applies the entity but
 * does not show the dialog, so the caller must call show(). The entity and listener can be
 * replaced later; a new entity takes effect only after notifyDataSetChanged. Pressing the button
 * reports BtnOk and closes the dialog unless clickNotMiss was set.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.R;

public class YesDialog extends Dialog implements View.OnClickListener {

    //    说明
    private TextView mYesOrNoLabel;
    /**
     * Subtitle view; its alignment is set only through setSubTitleGravity.
     */
    private TextView mYesOrNoLabel1;

    //    确定按钮
    private Button mSureBtn;

    //    监听器
    private OnYesOrNoDialogClickListener listener;
    //    对话框描述情况
    private YesOrNoDialogEntity entity;
    //   上下文
    private Context context;
//    是否点击不消失
    private boolean clickNotMiss;

    public YesDialog(Context context, YesOrNoDialogEntity entity, OnYesOrNoDialogClickListener listener) {
        // Defaults clickNotMiss to false, so pressing the button closes the dialog.
        this(context,entity,listener,false);
    }

    public YesDialog(Context context, YesOrNoDialogEntity entity, OnYesOrNoDialogClickListener listener,boolean clickNotMiss) {
        super(context, R.style.FileDesDialog);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        this.clickNotMiss = clickNotMiss;
        // A touch outside cancels the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_yes);
        initViews();
        notifyDataSetChanged();
        this.getWindow().setWindowAnimations(R.style.mydialog);
    }

    public void setListener(OnYesOrNoDialogClickListener listener){
        this.listener = listener;
    }
    /**
     * Only stores the entity; call notifyDataSetChanged to apply it to the views.
     */
    public void setDialogEntity(YesOrNoDialogEntity entity){
        this.entity = entity;
    }

    private void initViews() {
        mYesOrNoLabel = (TextView) findViewById(R.id.mYesOrNoLabel);
        mYesOrNoLabel1 = (TextView) findViewById(R.id.mYesOrNoLabel1);
        mSureBtn = (Button) findViewById(R.id.mSureBtn);
        mSureBtn.setOnClickListener(this);
    }

    /**
     * Each text decides its view's visibility: non-empty text is set and the view shown, while
     * empty or null text hides the view with GONE so it takes no space. A null entity leaves every
     * view as it is.
     */
    public void notifyDataSetChanged() {
        if (null != entity) {
//            确定按钮
            if (!TextUtils.isEmpty(entity.btnOkLabel)) {
                mSureBtn.setText(entity.btnOkLabel);
                mSureBtn.setVisibility(View.VISIBLE);
            }else {
                mSureBtn.setVisibility(View.GONE);
            }
//            标题
            if (!TextUtils.isEmpty(entity.titleOne)) {
                mYesOrNoLabel.setText(entity.titleOne);
                mYesOrNoLabel.setVisibility(View.VISIBLE);
            }else {
                mYesOrNoLabel.setVisibility(View.GONE);
            }
//            副标题
            if (!TextUtils.isEmpty(entity.titleTwo)) {
                mYesOrNoLabel1.setText(entity.titleTwo);
                mYesOrNoLabel1.setVisibility(View.VISIBLE);
            }else {
                mYesOrNoLabel1.setVisibility(View.GONE);
            }
//            设置标题对齐方式，-1 时居中
            mYesOrNoLabel.setGravity(-1==entity.gravity?Gravity.CENTER:entity.gravity);
        }
    }

//    设置副标题的对齐方式
    public void setSubTitleGravity(int gravity){
        // notifyDataSetChanged never touches the subtitle's alignment, so the value set here stays
        // in place across refreshes.
        mYesOrNoLabel1.setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSureBtn:
                // With clickNotMiss true, the dialog stays open and every press calls the listener
                // again.
                if(!clickNotMiss){
                    this.dismiss();
                }
                if (null != listener) {
                    listener.onYesOrNoDialogClick(YesOrNoType.BtnOk);
                }
                break;
        }
    }
}
