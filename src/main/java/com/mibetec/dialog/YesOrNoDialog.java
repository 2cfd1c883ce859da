/*
 * Shows a modal confirmation dialog whose two labels and two buttons come from a
 * YesOrNoDialogEntity, and reports which button was pressed. Every constructor ends in the main
 * one, which inflates the layout, binds the views, fills them from the entity and shows the dialog
 * at once. The other three constructors wrap an older callback style in an
 * OnYesOrNoDialogClickListener and translate BtnOk and BtnCancel into that style's methods. A
 * button press dismisses the dialog and then calls the listener. setDialogEntity and
 * setContentGravity can change the dialog after it is shown.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.R;

public class YesOrNoDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private YesOrNoDialogEntity dialogEntity;

    /**
     * Single sink for button presses, whichever constructor was used; when null, a button press
     * only closes the dialog.
     */
    private OnYesOrNoDialogClickListener listener;

    private TextView mYesOrNoLabel;

    private TextView mYesOrNoLabel1;

    private Button mSureBtn;

    private Button mCancelBtn;


    public YesOrNoDialog(Context context,YesOrNoDialogEntity dialogEntity,OnYesOrNoDialogClickListener listener) {
        super(context, R.style.FileDesDialog);
        this.context=context;
        this.dialogEntity=dialogEntity;
        this.listener=listener;
        // A touch outside cancels the dialog, which fires an OnCancelListener but never onClick,
        // so the click listener hears nothing in that case.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_yesorno);
        initViews();
        // The views are filled from the entity before show(), so the dialog appears with its final
        // texts and visibility.
        notifyDataSetChanged();
        getWindow().setWindowAnimations(R.style.mydialog);
        // The dialog displays itself here, so callers need not call show(); any exception from
        // show() is printed and swallowed, leaving a constructed dialog that is not on screen.
        try{
            show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** The older screens' callbacks: yes and no for the two buttons, cancel when the dialog is cancelled. */
    public interface DialogEventListener {
        boolean yes();

        boolean no();

        void cancel();
    }

    /**
     * Button presses go to yes() for BtnOk and no() for anything else, and the returned booleans
     * are ignored; cancel() runs only when the dialog is cancelled (back key or outside touch),
     * because onClick closes it with dismiss(), which does not fire the cancel listener.
     */
    public YesOrNoDialog(Context context, YesOrNoDialogEntity dialogEntity, final DialogEventListener listener) {
        this(context, dialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                if (yesOrNoType == YesOrNoType.BtnOk) {
                    listener.yes();
                } else {
                    listener.no();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.cancel();
            }
        });
    }

    /** The older screens' callbacks: onYes for the ok button, onCancel for the other one. */
    public YesOrNoDialog(Context context, YesOrNoDialogEntity dialogEntity, final YesOrNoDialogOnBtnClickListener listener) {
        // Any type other than BtnOk, which today means BtnCancel, is routed to onCancel().
        this(context, dialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                if (yesOrNoType == YesOrNoType.BtnOk) {
                    listener.onYes();
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** The WeChat screens' callbacks: ok for the ok button, cancel for the other one. */
    public interface Callback {
        void cancel();

        void ok();
    }

    public YesOrNoDialog(Context context, YesOrNoDialogEntity dialogEntity, final Callback callback) {
        this(context, dialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                if (yesOrNoType == YesOrNoType.BtnOk) {
                    callback.ok();
                } else {
                    callback.cancel();
                }
            }
        });
    }

    /**
     * Swaps the content of an already built dialog and re-applies it to the views at once.
     */
    public void setDialogEntity(YesOrNoDialogEntity dialogEntity) {
        this.dialogEntity = dialogEntity;
        notifyDataSetChanged();
    }

    private void initViews(){
        mYesOrNoLabel=(TextView)findViewById(R.id.mYesOrNoLabel);
        mYesOrNoLabel1=(TextView)findViewById(R.id.mYesOrNoLabel1);
        mSureBtn=(Button)findViewById(R.id.mSureBtn);
        mCancelBtn=(Button)findViewById(R.id.mCancelBtn);
        mSureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * Each of the four entity texts controls one view: a null or empty text hides it (GONE),
     * otherwise it is set and shown; for example titleOne "Delete?", btnOkLabel "OK" and empty
     * other fields give one title line and a single button. The entity must not be null, since its
     * fields are read directly.
     */
    private void notifyDataSetChanged(){

        if(!TextUtils.isEmpty(dialogEntity.btnCancelLabel)) {
            mCancelBtn.setText(dialogEntity.btnCancelLabel);
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        else
            mCancelBtn.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(dialogEntity.btnOkLabel)) {
            mSureBtn.setText(dialogEntity.btnOkLabel);
            mSureBtn.setVisibility(View.VISIBLE);
        }
        else
            mSureBtn.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(dialogEntity.titleOne)){
            mYesOrNoLabel.setText(dialogEntity.titleOne);
            mYesOrNoLabel.setVisibility(View.VISIBLE);
        }
        else
            mYesOrNoLabel.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(dialogEntity.titleTwo)){
            mYesOrNoLabel1.setText(dialogEntity.titleTwo);
            mYesOrNoLabel1.setVisibility(View.VISIBLE);
        }
        else
            mYesOrNoLabel1.setVisibility(View.GONE);
    }


    public void onClick(View arg0) {
        switch(arg0.getId()){
            case R.id.mSureBtn:
                // The dialog closes first and the listener is told afterwards.
                dismiss();
                if(listener!=null)
                    listener.onYesOrNoDialogClick(YesOrNoType.BtnOk);
                break;
            case R.id.mCancelBtn:
                dismiss();
                if(listener!=null)
                    listener.onYesOrNoDialogClick(YesOrNoType.BtnCancel);
                break;
        }
    }

    /**
     * Applies only to the second label (titleTwo); the first label keeps its layout gravity.
     */
    public void setContentGravity(int gravity){
        mYesOrNoLabel1.setGravity(gravity);
    }

}
