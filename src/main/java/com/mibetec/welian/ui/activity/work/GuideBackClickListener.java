/*
 * Back button handler for the guide: it finishes the activity, which also runs the guide's own
 * exit animation.
 */
package com.mibetec.welian.ui.activity.work;

import android.view.View;

class GuideBackClickListener implements View.OnClickListener {
    final WorkCenterGuideActivity activity;

    GuideBackClickListener(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
