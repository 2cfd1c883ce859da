/*
 * NormalDialog holding a DatePicker. newInstance puts the first date, the button label ids and a
 * date-picker theme into the arguments; onCreate copies the date into year, month and day, and
 * createContentView starts the picker from those fields. Each change in the picker passes through
 * onDateChanged into the same fields, which onSaveInstanceState stores and onViewStateRestored
 * puts back, so confirm reports the last date picked. A minimum date can be set before or after
 * the picker exists.
 */
package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.ali.fixHelper;

import java.util.Calendar;

import org.jalvedex.R;

/**
 * 日期选择
 */
public class DatePickerDialog extends NormalDialog implements DatePicker.OnDateChangedListener {
    private Calendar calendar;
    private DatePicker datePicker;
    private OnDateSetListener dateListener;
    private int year;
    /**
     * Zero-based as in Calendar.MONTH and DatePicker, so 0 is January.
     */
    private int month;
    private int day;
    /**
     * Set once the picker is built, which tells setMinDate it can forward the value.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until setMinDate(long) is called.
     */
    private long minDate;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4894, 4895, 4896, 4897, 4898, 4899, 4900, 4901});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static DatePickerDialog newInstance(final int confirmstr, final int cancelstr, int year, int month, int day, OnDateSetListener callBack) {
        final DatePickerDialog dialog = new DatePickerDialog();
        dialog.dateListener = callBack;
        final Bundle args = new Bundle();
        // THEME is read by BaseDialog.onCreate to style this dialog.
        args.putInt("THEME", R.style.DialogStyle_DatePicker);
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        // Label ids are stored as ints, which NormalDialog reads with getInt; 0 gives the default
        // labels.
        args.putInt("CONFIRM", confirmstr);
        args.putInt("CANCEL", cancelstr);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        datePicker = (DatePicker) inflater.inflate(R.layout.selfui_date_picker, parent, false);
        datePicker.init(year, month, day, this);
        // A minDate of 0 means no limit, and the picker keeps its own default.
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }
        initialized = true;
        return datePicker;
    }

    /**
     * 确定：把选中的日期交给监听者
     */
    @Override
    protected void onConfirmClick() {
        if (dateListener != null) {
            // Reports the fields that onDateChanged keeps in step with the picker.
            dateListener.onDateSet(datePicker, year, month, day);
        }
        // Then the base class notifies any ButtonListener and closes the dialog.
        super.onConfirmClick();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to today's date. Without arguments the fields stay at 0.
            updateDate(args.getInt("year", calendar.get(Calendar.YEAR)), args.getInt("month", calendar.get(Calendar.MONTH)),
                    args.getInt("day", calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only when restoring with a built picker. The picker was started from the argument
        // date, so it is moved to the restored date here.
        if (savedInstanceState != null && datePicker != null) {
            updateDate(savedInstanceState.getInt("year", year), savedInstanceState.getInt("month", month),
                    savedInstanceState.getInt("day", day));
            datePicker.updateDate(year, month, day);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
    }

    /**
     * 可选的最早日期（毫秒）
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
        // Before the picker is built the value is only stored, and createContentView applies it.
        if (initialized && datePicker != null) {
            datePicker.setMinDate(minDate);
        }
    }

    /**
     * Updates the current date.
     *
     * @param year  The year.
     * @param month The month.
     * @param day   The day of the month.
     */
    private void updateDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // calendar is null until onCreate runs.
        if (calendar != null) {
            calendar.set(year, month, day);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
