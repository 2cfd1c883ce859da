package com.bradevik.sak.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

class WheelViewScrollListener implements AbsListView.OnScrollListener {
    final WheelView wheelView;
    WheelViewScrollListener(WheelView wheelView) {
        this.wheelView=wheelView;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View v = wheelView.getChildAt(1);
            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                try {
                    int i = Integer.parseInt(text);
                    if (v.getTop() < v.getHeight() / 2) {
                        wheelView.setSelection(i + 1);
                    } else {
                        wheelView.setSelection(i);
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
