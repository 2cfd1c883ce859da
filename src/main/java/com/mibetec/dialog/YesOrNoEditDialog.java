/*
 * Shows a dialog with a title, an optional subtitle, one text box and two buttons, with texts
 * taken from a YesOrNoEditDialogEntity. The constructor builds and fills the views, focuses the
 * text box and asks for the soft keyboard, but does not show the dialog. Either button passes the
 * trimmed typed text with BtnOk or BtnCancel to OnYesOrNoEditClickListener, closing the dialog
 * first unless isDismissImmediatelyWhenBtnClick is false. The public setters change the text box
 * after construction.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.mibetec.welian.R;

public class YesOrNoEditDialog extends Dialog implements View.OnClickListener {
    /**
     * When false, the dialog stays open after a button press and the caller must dismiss it, for
     * example after rejecting empty input.
     */
    private boolean isDismissImmediatelyWhenBtnClick=true;

    private Context context;

    private YesOrNoEditDialogEntity dialogEntity;

    private OnYesOrNoEditClickListener listener;

    private TextView mYesOrNoLabel;

    private TextView mTitleSub;

    private EditText mOneEditText;

    private Button mSureBtn,mCancelBtn;

    public YesOrNoEditDialog(Context context,YesOrNoEditDialogEntity dialogEntity,OnYesOrNoEditClickListener listener){
        this(context, dialogEntity, listener,true);
    }

    /**
     * SOFT_INPUT_STATE_VISIBLE asks the window to open the keyboard when it appears, so typing can
     * start at once.
     */
    public YesOrNoEditDialog(Context context,YesOrNoEditDialogEntity dialogEntity,OnYesOrNoEditClickListener listener,boolean isDismissImmediatelyWhenBtnClick) {
        super(context, R.style.FileDesDialog);
        this.context=context;
        this.dialogEntity=dialogEntity;
        this.listener=listener;
        this.isDismissImmediatelyWhenBtnClick=isDismissImmediatelyWhenBtnClick;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_yesorno_edit);
        initViews();
        notifyDataSetChanged();
        mOneEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setWindowAnimations(R.style.mydialog);
    }

    private void initViews(){
        mYesOrNoLabel=(TextView)findViewById(R.id.mYesOrNoLabel);
        mTitleSub=(TextView)findViewById(R.id.mTitleSub);
        mOneEditText=(EditText)findViewById(R.id.mOneEditText);
        mSureBtn=(Button)findViewById(R.id.mSureBtn);
        mCancelBtn=(Button)findViewById(R.id.mCancelBtn);
        mSureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * Empty values leave the layout's own hint, button and title texts unchanged, so calling this
     * again with an empty field does not clear an earlier value; only the subtitle is hidden when
     * empty and shown when set.
     */
    public void notifyDataSetChanged(){
        if(!TextUtils.isEmpty(dialogEntity.getEditHint())){
            mOneEditText.setHint(dialogEntity.getEditHint());
        }
        if(!TextUtils.isEmpty(dialogEntity.getBtnCancelLabel())) {
            mCancelBtn.setText(dialogEntity.getBtnCancelLabel());
        }
        if(!TextUtils.isEmpty(dialogEntity.getBtnOkLabel())) {
            mSureBtn.setText(dialogEntity.getBtnOkLabel());
        }
        if(!TextUtils.isEmpty(dialogEntity.getTitle())){
            mYesOrNoLabel.setText(dialogEntity.getTitle());
        }
        if(!TextUtils.isEmpty(dialogEntity.getTitleSub())){
            mTitleSub.setText(dialogEntity.getTitleSub());
            mTitleSub.setVisibility(View.VISIBLE);
        }else{
            mTitleSub.setVisibility(View.GONE);
        }
    }


    /**
     * Both buttons pass the trimmed text, so cancel also gets what was typed; for example "  hi "
     * reaches the listener as "hi".
     */
    public void onClick(View arg0) {
        switch(arg0.getId()){
            case R.id.mSureBtn:
                if(isDismissImmediatelyWhenBtnClick){
                    dismiss();
                }
                if(listener!=null)
                    listener.onYesOrNoEditClick(YesOrNoType.BtnOk, mOneEditText.getText().toString().trim());
                break;
            case R.id.mCancelBtn:
                if(isDismissImmediatelyWhenBtnClick){
                    dismiss();
                }
                if(listener!=null)
                    listener.onYesOrNoEditClick(YesOrNoType.BtnCancel, mOneEditText.getText().toString().trim());
                break;
        }
    }

    public void clearEdit(){
        mOneEditText.setText("");
    }

    /**
     * setFilters replaces every existing input filter with this single length limit.
     */
    public void setMaxLength(int count){
        mOneEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(count)});
    }

    /**
     * The new height is in pixels and goes into the text box's existing layout params, which are
     * then reapplied so the layout updates.
     */
    public void setEditTextHeight(int newHeight){
        ViewGroup.LayoutParams lp=mOneEditText.getLayoutParams();
        lp.height=newHeight;
        mOneEditText.setLayoutParams(lp);
    }

    public void setSingleLine(boolean isSet){
        mOneEditText.setSingleLine(isSet);
    }
}
