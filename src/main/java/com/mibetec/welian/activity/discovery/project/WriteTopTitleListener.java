/*
 * Handles the title bar of the financing amount screen. Left finishes without saving. Right copies
 * the typed amount into the shared financingHistory, posts that object on the default EventBus and
 * then finishes.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

import de.greenrobot.event.EventBus;

/**
 * Title bar of the financing amount: left closes; save hands the amount (with its unit) back to the
 * financing history form.
 */
class WriteTopTitleListener implements OnTopTitleClickListener {
    private final ProjectFinancingWriteActivity activity;

    WriteTopTitleListener(ProjectFinancingWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The text is trimmed so surrounding spaces never reach the stored amount. The unit is
            // not set here: UnitSelectListener sets it on the same financingHistory object.
            activity.financingHistory.setAmount(activity.amountText.getText().toString().trim());
            EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                    ReviseProjectInfoEventBusEntity.ReviseProjectType.AddOReviseProjectFinancingAmount, activity.financingHistory));
            // The event is posted before the screen closes.
            activity.finish();
        }
    }
}
