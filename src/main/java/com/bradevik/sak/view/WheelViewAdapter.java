package com.bradevik.sak.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

class WheelViewAdapter extends BaseAdapter {
    final WheelView wheelView;
    WheelViewAdapter(WheelView wheelView) {
        this.wheelView = wheelView;
    }
    @Override
    public int getCount() {
        return 100;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(wheelView.getContext());
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    wheelView.itemHeight / 3));
        } else {
            textView = (TextView) convertView;
        }
        // the first and last rows are empty padding rows
        if (position == 0) {
            textView.setText("");
        } else if (position == getCount()) {
            textView.setText("");
        } else {
            textView.setText(String.valueOf(position - 1));
        }
        return textView;
    }
}
