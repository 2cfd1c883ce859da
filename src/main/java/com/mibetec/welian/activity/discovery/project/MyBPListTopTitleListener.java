/*
 * Handles the BP list title bar for any Activity. When the right button is tapped, it reads the
 * project id from that activity's launch intent.
 */
package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.ui.activity.project.MyBPUploadByPCTipActivity;

/**
 * Title bar of the BP list: the left button closes the screen, the right one ("我要上传") leads to
 * the tip for uploading a BP from a computer for the project in the intent.
 */
class MyBPListTopTitleListener implements OnTopTitleClickListener {
    private final Activity activity;

    MyBPListTopTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The id comes from the projectId extra; if the intent does not carry it, 0 is passed
            // to the tip page.
            MyBPUploadByPCTipActivity.jumpToCurrentPage(activity, activity.getIntent().getIntExtra("projectId", 0));
        }
    }
}
