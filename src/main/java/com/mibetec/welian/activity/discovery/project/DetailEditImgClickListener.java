/*
 * Sends clicks on the edit image to the presenter, which decides what editing screen opens. The
 * listener keeps no state besides the activity.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * The edit button of the older project detail: the presenter opens the project editing page once
 * the detail is loaded.
 */
class DetailEditImgClickListener implements View.OnClickListener {
    private final ProjectDetailActivity activity;

    DetailEditImgClickListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clickEditImg();
    }
}
