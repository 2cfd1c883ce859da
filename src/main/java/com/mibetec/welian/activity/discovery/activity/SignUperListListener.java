/*
 * Opens the user detail for a tapped row of the sign-up list, labelled with the sign-up page as
 * its source.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ActivitySignUperEntity;
import com.mibetec.welian.Navigator;

/**
 * A tapped person of the sign-up list opens that person.
 */
class SignUperListListener implements AdapterView.OnItemClickListener {
    private final ActivitySignUperListActivity activity;

    SignUperListListener(ActivitySignUperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The item is fetched from the adapter by position. A row whose item is not a sign-up
        // entry, such as a header, is skipped rather than failing the cast.
        if (item instanceof ActivitySignUperEntity) {
            Navigator.toUserDetail(activity, ((ActivitySignUperEntity) item).getUid(), "活动报名", false);
        }
    }
}
