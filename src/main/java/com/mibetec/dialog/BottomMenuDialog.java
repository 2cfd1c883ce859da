/*
 * Sets itself up as a full-width sheet at the window bottom, with its buttons and labels wired in
 * the constructor. Taps are matched to buttons by view identity. With a null listener a tap only
 * closes the menu. The layout's cancel button serves here as the third entry: it shows labelThree
 * and reports onBtn3Click.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.welian.R;

/**
 * Bottom menu of three entries (the descriptor's labels one to three, top to bottom), shown when
 * the caller calls show(); the caller may change the descriptor and call refresh. A tap closes the
 * menu before the listener hears which entry it was.
 */
public class BottomMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Public and replaceable. A change shows only after refresh is called.
     */
    public BottomMultiBtnDescriptor descriptor;
    private final BottomMenuDialogOnMultiBtnClickListener listener;
    private final Button btnOne;
    private final Button btnTwo;
    private final Button btnThree;

    public BottomMenuDialog(Context context, BottomMultiBtnDescriptor descriptor, BottomMenuDialogOnMultiBtnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.descriptor = descriptor;
        this.listener = listener;
        // Pins the window to the bottom; setLayout below makes it full width with its content's
        // height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_three_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        btnOne = (Button) findViewById(R.id.mBtnOne);
        btnTwo = (Button) findViewById(R.id.mBtnTwo);
        // The layout's cancel button takes the third entry's role.
        btnThree = (Button) findViewById(R.id.mBtnCancel);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        // Labels are set at construction. With a null descriptor the layout's own texts stay.
        refresh();
    }

    /** Shows the descriptor's labels. */
    public void refresh() {
        if (descriptor == null) {
            return;
        }
        btnOne.setText(descriptor.labelOne);
        btnTwo.setText(descriptor.labelTwo);
        btnThree.setText(descriptor.labelThree);
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the menu is gone even if the listener throws or opens another dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // Compares views by identity, so only these three buttons report.
        if (v == btnOne) {
            listener.onBtn1Click();
        } else if (v == btnTwo) {
            listener.onBtn2Click();
        } else if (v == btnThree) {
            listener.onBtn3Click();
        }
    }
}
