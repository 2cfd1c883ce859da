package com.mibetec.welian.ui.activity.me;

import de.greenrobot.event.EventBus;

import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.view.IndustryView;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;

/**
 * The chosen field is reported through EventBus rather than an activity result.
 */
class ChooseProjectFieldActivity$1
        implements IndustryView.IndustryClickListener
{
    final ChooseProjectFieldActivity activity;

    ChooseProjectFieldActivity$1(ChooseProjectFieldActivity chooseprojectfieldactivity)
    {
        activity = chooseprojectfieldactivity;
    }

    @Override
    public void onIndustrySelected(ArrayList<IndustryEntity> arraylist, IndustryEntity industryentity)
    {
        // The picked sub-industries are hung off the parent entity, so listeners get the parent
        // with its children attached.
        industryentity.children = arraylist;
        // The parent goes out as a one-element list.
        ArrayList list = new ArrayList<>();
        list.add(industryentity);
        EventBus.getDefault()
                .post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectField,
                list));
        activity.finish();
    }
}
