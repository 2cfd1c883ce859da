/*
 * Looks up the tapped row through the adapter. When the row is an ActivityDetailEntity, its detail
 * opens with the activity string as the source label.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

/**
 * A tapped event of the list opens its detail.
 */
class ActivityListCallback implements AdapterView.OnItemClickListener {
    private final ActivityListActivity activity;

    ActivityListCallback(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through parent.getAdapter keeps the position aligned with the item even when the
        // list wraps its adapter for header or footer rows.
        Object item = parent.getAdapter().getItem(position);
        // Any other item, including null, is skipped, so the cast can never fail.
        if (item instanceof ActivityDetailEntity) {
            UIHelper.jumpToActivityDetail(activity, (ActivityDetailEntity) item, activity.getString(R.string.activity));
        }
    }
}
