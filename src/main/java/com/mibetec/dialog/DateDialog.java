/*
 * Builds three number wheels, preselects today's year, month and day, and shows itself from the
 * bottom edge inside the constructor. On confirm it turns the wheel positions back into a year, a
 * month from 1 to 12 and a day clamped to that month's length, and passes them to the listener.
 * Cancel only closes the dialog. NumberAdapter supplies each wheel's labels as consecutive
 * numbers.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.mibetec.entity.dialog.DateDialogDescriptor;
import com.mibetec.welian.R;

import org.jalvedex.selfui.view.wheel.WheelView;
import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * Year/month (and, when the descriptor asks, day) picker shown from the bottom as soon as it is
 * made. The years run from the descriptor's first year for its count of years; it opens on the
 * current month. Confirming hands the picked date to the listener.
 */
public class DateDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSelectedListener {
        /** month 1-12; day 0 when the day column isn't shown. */
        void onDateSelected(int year, int month, int day);
    }

    private final DateDialogDescriptor descriptor;
    private final OnDateSelectedListener listener;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public DateDialog(Context context, OnDateSelectedListener listener, DateDialogDescriptor descriptor) {
        super(context, R.style.FileDesDialog);
        this.descriptor = descriptor;
        this.listener = listener;
        setContentView(R.layout.dialog_date_wheels);
        yearWheel = (WheelView) findViewById(R.id.mYearWheel);
        monthWheel = (WheelView) findViewById(R.id.mMonthWheel);
        dayWheel = (WheelView) findViewById(R.id.mDayWheel);
        findViewById(R.id.mConfirm).setOnClickListener(this);
        findViewById(R.id.mCancel).setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        yearWheel.setViewAdapter(new NumberAdapter(context, descriptor.getStartYear(), descriptor.getYearCount()));
        // The year index is clamped into the wheel: with start 2000 and 30 years, a current year
        // of 2045 gives 45, clamped to 29 (2029), and a start year after the current year gives 0.
        yearWheel.setCurrentItem(Math.max(0, Math.min(descriptor.getYearCount() - 1,
                now.get(Calendar.YEAR) - descriptor.getStartYear())));
        monthWheel.setViewAdapter(new NumberAdapter(context, 1, 12));
        // Calendar.MONTH counts from 0 like the wheel index, so it is used unchanged: March is
        // index 2, which shows the label "3".
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        // The day wheel always holds 1 to 31, and the month's real length is applied only on
        // confirm.
        dayWheel.setViewAdapter(new NumberAdapter(context, 1, 31));
        dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        // A hidden day wheel still keeps its position, but onClick then reports 0 for the day.
        dayWheel.setVisibility(descriptor.isShowDay() ? View.VISIBLE : View.GONE);

        getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown here, so callers only construct it.
        show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog, and only the confirm button reports a date; a null
        // listener reports nothing.
        dismiss();
        if (v.getId() == R.id.mConfirm && listener != null) {
            int year = descriptor.getStartYear() + yearWheel.getCurrentItem();
            int month = monthWheel.getCurrentItem() + 1;
            Calendar picked = Calendar.getInstance();
            // clear() resets every field, so only the year, the month and day 1 are set when the
            // month's length is asked for.
            picked.clear();
            picked.set(year, month - 1, 1);
            // A day past the month's end is clamped: 31 picked in February 2023 gives maxDay 28,
            // so 28 is sent.
            int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
            listener.onDateSelected(year, month,
                    descriptor.isShowDay() ? Math.min(dayWheel.getCurrentItem() + 1, maxDay) : 0);
        }
    }

    /** count numbers from first. */
    private static class NumberAdapter extends AbstractWheelTextAdapter {
        private final int first;
        private final int count;

        /**
         * Item i reads first + i, so first 2000 and index 5 give "2005", and the wheel shows count
         * items.
         */
        NumberAdapter(Context context, int first, int count) {
            super(context);
            this.first = first;
            this.count = count;
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(first + index);
        }
    }
}
