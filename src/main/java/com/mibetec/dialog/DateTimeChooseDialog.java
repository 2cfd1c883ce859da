/*
 * Shows a DatePicker with cancel and confirm buttons and reports the result through
 * OnDateTimeDialogListener. The dialog is dismissed before either listener method is called.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import android.widget.DatePicker;
import com.mibetec.welian.R;

import java.util.Calendar;

public class DateTimeChooseDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private Button mCancelBtn;
    private Button mSureBtn;
    private DatePicker datePicker;

    private Calendar mCalendar;
    private OnDateTimeDialogListener onDateDialogListener;

    public DateTimeChooseDialog(Context context, OnDateTimeDialogListener onDateDialogListener) {
        super(context, R.style.FileDesDialogNoBackground);
        this.context = context;
        this.onDateDialogListener = onDateDialogListener;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_date_time);
        // Created once, so hour, minute and the other time fields keep the moment of construction;
        // only the date fields are overwritten on confirm.
        mCalendar = Calendar.getInstance();
        initViews();
        initData();
        getWindow().setWindowAnimations(R.style.mydialog);

    }

    private void initViews() {
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        mCancelBtn = (Button) findViewById(R.id.mCancelBtn);
        mSureBtn = (Button) findViewById(R.id.mSureBtn);

        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        this.dismiss();
        switch (v.getId()) {
            case R.id.mSureBtn:
                // DatePicker months run from 0 to 11, as Calendar.MONTH does, so the value is
                // copied unchanged; March is 2 in both.
                mCalendar.set(Calendar.YEAR, datePicker.getYear());
                mCalendar.set(Calendar.MONTH, datePicker.getMonth());
                mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                // The same Calendar object is passed on every confirm, so a listener that keeps it
                // will see it change on later picks.
                onDateDialogListener.clickSureBtn(mCalendar);
                break;
            case R.id.mCancelBtn:
                onDateDialogListener.clickCancelBtn();
                break;
        }
    }

    public interface OnDateTimeDialogListener {
        void clickSureBtn(Calendar calendar);

        void clickCancelBtn();
    }

}
