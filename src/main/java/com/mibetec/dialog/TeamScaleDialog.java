/*
 * Wraps one wheel in a dialog shown at the bottom. The caller sets the title, an adapter and the
 * starting index, then installs its own click listeners on the confirm and cancel buttons and
 * reads the picked index with getSelection. No button closes the dialog by itself, so those
 * listeners must dismiss it.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;

import org.jalvedex.selfui.view.wheel.WheelView;
import org.jalvedex.selfui.view.wheel.adapters.WheelViewAdapter;

/**
 * Bottom dialog with one wheel to pick a value (team scale, amount unit, financing stage), a
 * title and confirm/cancel buttons whose taps go to the caller's listeners.
 */
public class TeamScaleDialog extends Dialog {

    private final TextView titleText;
    private final WheelView wheelView;
    private final View confirmBtn;
    private final View cancelBtn;

    public TeamScaleDialog(Context context) {
        super(context, R.style.FileDesDialog);
        setContentView(R.layout.dialog_team_scale);
        titleText = (TextView) findViewById(R.id.mTitle);
        wheelView = (WheelView) findViewById(R.id.mWheelView);
        confirmBtn = findViewById(R.id.mConfirm);
        cancelBtn = findViewById(R.id.mCancel);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * setSelection and getSelection work with positions in this adapter's items.
     */
    public void setAdapter(WheelViewAdapter adapter) {
        wheelView.setViewAdapter(adapter);
    }

    /**
     * setWheelAdapter, setConfirmClickListener and setCancelClickListener are other names for the
     * plain setters.
     */
    public void setWheelAdapter(WheelViewAdapter adapter) {
        setAdapter(adapter);
    }

    public void setSelection(int index) {
        wheelView.setCurrentItem(index);
    }

    /**
     * Returns the index of the current item in the adapter, not its label, so the caller maps it
     * back to its own value.
     */
    public int getSelection() {
        return wheelView.getCurrentItem();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the confirm button.
        confirmBtn.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }
}
