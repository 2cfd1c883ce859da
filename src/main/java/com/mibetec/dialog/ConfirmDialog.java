/*
 * Shows a one-button message from a YesOrNoDialogEntity. init fills the title, subtitle and button
 * from the entity and hides each one whose text is empty. onClick closes the dialog unless
 * clickNotMiss is set, then calls whichever of the two listener kinds the constructor got. A
 * reused dialog is updated with setEntity or setCallback followed by notifyDataSetChanged, and
 * confirmType is only kept for the caller to read back.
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
import com.mibetec.welian.R;

/**
 * One-button notice dialog (title, subtitle, the entity's ok label) that reports its button to
 * the listener. Like YesDialog it is not shown from its constructor.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface DialogEventListener {
        void ok();
    }

    private TextView titleView;
    private TextView subTitleView;
    private Button okButton;
    private YesOrNoDialogEntity entity;
    private DialogEventListener eventListener;
    private DialogListenerInterface buttonListener;
    // the button leaves the dialog open when true
    private boolean clickNotMiss;
    private int confirmType;

    public ConfirmDialog(Context context, YesOrNoDialogEntity entity, DialogEventListener listener) {
        // Without the flag, a tap on the button always closes the dialog.
        this(context, entity, listener, false);
    }

    public ConfirmDialog(Context context, YesOrNoDialogEntity entity, DialogEventListener listener, boolean clickNotMiss) {
        super(context, R.style.FileDesDialog);
        this.eventListener = listener;
        init(entity, clickNotMiss);
    }

    /**
     * In the DialogListenerInterface form only onButton1 is ever called, and the button always
     * closes the dialog because clickNotMiss is fixed to false.
     */
    public ConfirmDialog(Context context, YesOrNoDialogEntity entity, DialogListenerInterface listener) {
        super(context, R.style.FileDesDialog);
        this.buttonListener = listener;
        init(entity, false);
    }

    /**
     * setContentView must run before the findViewById calls, and the views must be found before
     * notifyDataSetChanged fills them, or it would write to null views.
     */
    private void init(YesOrNoDialogEntity entity, boolean clickNotMiss) {
        this.entity = entity;
        this.clickNotMiss = clickNotMiss;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_yes);
        titleView = (TextView) findViewById(R.id.mYesOrNoLabel);
        subTitleView = (TextView) findViewById(R.id.mYesOrNoLabel1);
        okButton = (Button) findViewById(R.id.mSureBtn);
        okButton.setOnClickListener(this);
        notifyDataSetChanged();
        getWindow().setWindowAnimations(R.style.mydialog);
    }

    /** Replaces the listener of the button (a reused dialog shows another message). */
    public void setCallback(DialogEventListener listener) {
        this.eventListener = listener;
    }

    /** Replaces the texts; notifyDataSetChanged shows them. */
    public void setEntity(YesOrNoDialogEntity entity) {
        this.entity = entity;
    }

    /** The kind of confirmation the caller shows (3: an update); the dialog looks the same for each. */
    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void notifyDataSetChanged() {
        // A null entity leaves the views as the layout defines them.
        if (entity == null) {
            return;
        }
        show(okButton, entity.btnOkLabel);
        show(titleView, entity.titleOne);
        show(subTitleView, entity.titleTwo);
        // -1 in the entity means centred, and any other value is passed on as a Gravity constant,
        // so Gravity.LEFT keeps the title left-aligned.
        titleView.setGravity(-1 == entity.gravity ? Gravity.CENTER : entity.gravity);
    }

    /**
     * Null and empty text both hide the view as GONE, so it takes no space, and a later non-empty
     * text shows it again.
     */
    private static void show(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listeners run, and if both listener kinds are set, both
        // are called in this order.
        if (!clickNotMiss) {
            dismiss();
        }
        if (eventListener != null) {
            eventListener.ok();
        }
        if (buttonListener != null) {
            buttonListener.onButton1();
        }
    }
}
