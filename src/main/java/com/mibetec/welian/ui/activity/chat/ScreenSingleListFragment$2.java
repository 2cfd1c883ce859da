package com.mibetec.welian.ui.activity.chat;

import android.view.View;

import com.pelroren.entity.eventbus.ScreenConditionEvent;

import de.greenrobot.event.EventBus;

class ScreenSingleListFragment$2 implements View.OnClickListener {

    final ScreenSingleListFragment fragment;

    ScreenSingleListFragment$2(ScreenSingleListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Type 3 carries no condition. ScreenConditionInInvestorFeedbackActivity returns to page 0
        // on it.
        EventBus.getDefault().post(new ScreenConditionEvent(3));
    }

}
