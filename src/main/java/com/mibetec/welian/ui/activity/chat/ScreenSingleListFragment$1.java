package com.mibetec.welian.ui.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import de.greenrobot.event.EventBus;

/**
 * Click listener for the option list. It writes the picked option into the condition in place and
 * posts type 2.
 */
class ScreenSingleListFragment$1 implements AdapterView.OnItemClickListener {

    final ScreenSingleListFragment fragment;

    final ScreenCondition condition;

    ScreenSingleListFragment$1(ScreenSingleListFragment fragment, ScreenCondition condition){
        this.fragment = fragment;
        this.condition = condition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterOption filterOption = (FilterOption) parent.getAdapter().getItem(position);
        if (filterOption != null) {
            // condition.selection must be non-null. Only the picked option is null-checked.
            condition.selection.value = filterOption.value;
            condition.selection.label = filterOption.label;

            // The event carries the same condition object that was just changed.
            EventBus.getDefault().post(new ScreenConditionEvent(2, condition));
        }
    }
}
