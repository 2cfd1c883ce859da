/*
 * Lets the user pick a year and a month with two wheels. Years run from the current year back to
 * 1971, and months run 1 to 12, or only up to the current month when the current year is chosen.
 * The view is inflated in onCreateDialog and wired in onActivityCreated, so dialogView exists
 * before initViews reads it. Wheel listeners keep selectedYear and selectedMonth as digit strings,
 * which the confirm button hands to DateChooseListener; the Now and cancel buttons go to the same
 * listener.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.BaseDialog;
import org.jalvedex.selfui.view.wheel.OnWheelChangedListener;
import org.jalvedex.selfui.view.wheel.WheelView;

public class DateChooseDialog extends BaseDialog {
    private View dialogView;
    private WheelView yearWheel, monthWheel;
    /**
     * The current year, and the current month counted from 1.
     */
    private int currentYear, currentMonth;
    /**
     * Labels with the month suffix; both adapters read these lists live, so changing a list
     * changes what its wheel shows.
     */
    private ArrayList<String> months = new ArrayList<>();
    /**
     * Newest first: index 0 is the current year Y, and index n is year Y - n.
     */
    private ArrayList<String> years = new ArrayList<>();
    private DateChooseListener listener;
    private TextView nowButton;
    /**
     * Digit-only strings, with the suffix stripped, for example "7" for month seven.
     */
    private String selectedYear, selectedMonth;

    /**
     * The listener is kept in a field, not in the arguments Bundle.
     */
    public static DateChooseDialog newInstance(int defaultYear, int defaultMonth, boolean isShowNow, DateChooseListener listener){
        DateChooseDialog dialog = new DateChooseDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("defaultYear", defaultYear);
        bundle.putInt("defaultMonth", defaultMonth);
        bundle.putBoolean("isShowNow", isShowNow);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ConfirmAlertDialogStyle);
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_choose, null);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm sends the last values set by the wheel listeners or by setupWheels.
                listener.onConfirm(selectedYear, selectedMonth);
            }
        });
        builder.setNegativeButton(net.sourceforge.zbar.android.CameraTest.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onCancel();
            }
        });
        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupWheels();
        setButtonRes(R.style.WindowAnimZoom);
    }

    private void initViews() {
        nowButton = (TextView) dialogView.findViewById(R.id.date_now_button);
        yearWheel = (WheelView) dialogView.findViewById(R.id.year_wheel);
        monthWheel = (WheelView) dialogView.findViewById(R.id.month_wheel);
        if (getArguments().getBoolean("isShowNow")){
            nowButton.setVisibility(View.VISIBLE);
            nowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Now button is shown only when isShowNow is set. The listener is told
                    // after dismissSafely() has closed the dialog.
                    DateChooseDialog.this.dismissSafely();
                    listener.onNowClick();
                }
            });
        } else
            nowButton.setVisibility(View.GONE);
    }

    private void initDate(){
        //获取今年的年份和月份
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month labels.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        // Each year is inserted at the front, which makes the current year end up at index 0.
        for(int i = 1971; i <= currentYear; i++)
            years.add(0, i + "年");

        // All twelve months to start with; setupWheels trims the list if the current year is
        // selected.
        for (int i = 1; i < 13; i++)
            months.add(i + "月");
    }

    private void setupWheels(){
        initDate();

        yearWheel.setVisibleItems(5);
        yearWheel.setWheelBackground(R.drawable.wheel_bg);
        yearWheel.setWheelForeground(R.drawable.wheel_val);
        yearWheel.setShadowColor(0,0,0);
        yearWheel.setViewAdapter(new YearAdapter(getContext()));

        int defaultYear = getArguments().getInt("defaultYear");
        // A year after the current one falls back to index 0. Otherwise the index is the distance
        // back from the current year, so current year minus 3 selects index 3.
        if (defaultYear > currentYear){
            yearWheel.setCurrentItem(0);
            selectedYear = years.get(0).replace("年", "");
        }else {
            yearWheel.setCurrentItem(currentYear - defaultYear);
            selectedYear = years.get(currentYear - defaultYear).replace("年", "");
        }
        // A year change rebuilds the month list and installs a fresh adapter, then clamps the
        // month position. For example, at index 10 (month 11) with currentMonth 4, choosing the
        // current year leaves months 1 to 4 and moves the wheel to index 3, "4".
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedYear = years.get(newValue).replace("年", "");
                if (String.valueOf(currentYear).equals(selectedYear)){
                    months.clear();
                    for (int i = 1; i <= currentMonth; i++)
                        months.add(i + "月");
                }else {
                    months.clear();
                    for (int i = 1; i < 13; i++)
                        months.add(i + "月");
                }
                monthWheel.setViewAdapter(new MonthAdapter(getContext()));
                if (monthWheel.getCurrentItem() >= months.size())
                    monthWheel.setCurrentItem(months.size() - 1);
                selectedMonth = months.get(monthWheel.getCurrentItem()).replace("月", "");
            }
        });

        monthWheel.setVisibleItems(5);
        monthWheel.setWheelBackground(R.drawable.wheel_bg);
        monthWheel.setWheelForeground(R.drawable.wheel_val);
        monthWheel.setShadowColor(0,0,0);
        // The same trimming is applied to the starting year before the month adapter is created,
        // so the first list shown already matches it.
        if (String.valueOf(currentYear).equals(selectedYear)){
            months.clear();
            for (int i = 1; i <= currentMonth; i++)
                months.add(i + "月");
        }
        monthWheel.setViewAdapter(new MonthAdapter(getContext()));

        int defaultMonth = getArguments().getInt("defaultMonth");
        // A month over 12 falls back to index 6, which is month 7, or to the last month shown if
        // fewer are listed. A month later than the current
        // one falls back to the current month, whatever year is selected. Otherwise defaultMonth
        // maps to index defaultMonth - 1.
        if (defaultMonth > 12){
            int fallback = Math.min(6, months.size() - 1);
            monthWheel.setCurrentItem(fallback);
            selectedMonth = months.get(fallback).replace("月", "");
        }else if (defaultMonth > currentMonth) {
            monthWheel.setCurrentItem(currentMonth - 1);
            selectedMonth = months.get(currentMonth - 1).replace("月", "");
        }else{
            monthWheel.setCurrentItem(defaultMonth - 1);
            selectedMonth = months.get(defaultMonth - 1).replace("月", "");
        }
        // Month changes only update selectedMonth; the year is left unchanged.
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = months.get(newValue).replace("月", "");
            }
        });

    }

    /**
     * Year wheel adapter whose count and texts come straight from the years list.
     */
    private class YearAdapter extends org.jalvedex.selfui.view.wheel.adapter.WheelTextAdapter{
        protected YearAdapter(Context context) {
            // The item layout is passed with a 0 text id, and the text view id is then set through
            // setItemTextResource.
            super(context, R.layout.item_wheel_text, 0);
            setItemTextResource(R.id.wheel_item_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return years.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return years.get(index);
        }
    }

    /**
     * Month wheel adapter that reads months live; after a year change a new instance is installed
     * so the wheel takes up the new count.
     */
    private class MonthAdapter extends org.jalvedex.selfui.view.wheel.adapter.WheelTextAdapter{
        protected MonthAdapter(Context context) {
            super(context, R.layout.item_wheel_text, 0);
            setItemTextResource(R.id.wheel_item_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return months.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return months.get(index);
        }
    }

    public void setListener(DateChooseListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm receives digit strings; onNowClick is called after the dialog has been dismissed.
     */
    public interface DateChooseListener{
        void onNowClick();
        void onConfirm(String year, String month);
        void onCancel();
    }
}
