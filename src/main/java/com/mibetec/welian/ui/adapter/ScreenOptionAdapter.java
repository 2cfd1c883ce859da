/*
 * Backs an AdapterView list with the options of one ScreenCondition, one TextView per row. The
 * option list is captured once in the constructor. On every bind, getView compares the condition's
 * current selection value with the option's value. Because of this, the highlight follows a
 * changed selection as soon as the rows are redrawn.
 */
package com.mibetec.welian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

import java.util.ArrayList;

/**
 * The options of one screen condition, one per row; the option the condition has selected is
 * drawn highlighted.
 */
public class ScreenOptionAdapter extends BaseAdapter {

    private final Context context;
    private final ScreenCondition condition;
    private final ArrayList<FilterOption> options;

    public ScreenOptionAdapter(Context context, ScreenCondition condition) {
        this.context = context;
        this.condition = condition;
        // A null condition or a null options list gives an empty adapter, so getCount does not
        // fail later.
        this.options = condition == null || condition.options == null ? new ArrayList<FilterOption>() : condition.options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public FilterOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; any other recycled view is replaced with
        // a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        FilterOption option = options.get(position);
        view.setPadding(32, 24, 32, 24);
        // Shows label, or name when label is null.
        view.setText(option.label != null ? option.label : option.name);
        // Any null on the way from condition to selection value means the row is not selected.
        // equals is called on the selection's value, so a null option value simply never matches.
        boolean selected = condition != null && condition.selection != null && condition.selection.value != null
                && condition.selection.value.equals(option.value);
        // Switches between two colours on every bind, so a recycled row never keeps a stale
        // highlight.
        view.setTextColor(selected ? 0xFF04A6E9 : 0xFF333333);
        return view;
    }
}
