/*
 * Title bar of the stage picker. On a right click it collects the items whose isChoosed is true
 * and posts them on the default EventBus as a RevisePrivateInfoEventBusEntity of type
 * ReviseInvestorStage, then finishes; left only finishes. No activity result is set, so only
 * subscribers to that event see the choice.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Title of the stage picker: back leaves; save sends the ticked stages to the investor page (by
 * the event bus, as that page expects) and leaves.
 */
class ChooseInvestStageTitleListener implements OnTopTitleClickListener {
    private final ChooseInvestStageActivity activity;

    ChooseInvestStageTitleListener(ChooseInvestStageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            ArrayList<InvestStageEntity> chosen = new ArrayList<InvestStageEntity>();
            for (InvestStageEntity stage : activity.items) {
                if (stage.isChoosed()) {
                    chosen.add(stage);
                }
            }
            // The event is posted while the picker still exists, and it is posted with an empty
            // list when nothing is ticked, which clears the stages for the subscriber.
            EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                    RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorStage, chosen));
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
