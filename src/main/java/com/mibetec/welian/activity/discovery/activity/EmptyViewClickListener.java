/*
 * Calls the list activity's refresh on any click of the empty view, whichever view it is.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;

/**
 * A tap on "暂无活动" loads the list again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    private final ActivityListActivity activity;

    EmptyViewClickListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
