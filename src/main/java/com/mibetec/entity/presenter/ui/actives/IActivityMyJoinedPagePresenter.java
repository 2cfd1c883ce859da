/*
 * Refreshable list presenter contract for joined activities; on top of IRefreshPresenter it
 * handles item clicks and activity-changed events applied to the list the caller passes in.
 */
package com.mibetec.entity.presenter.ui.actives;

import android.view.View;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;

import java.util.List;

public interface IActivityMyJoinedPagePresenter extends IRefreshPresenter {
    void activityChangedEventBusReceive(ActivityChangedEventBusEntity event, List<ActivityDetailEntity> mActivityList);

    void clickListItem(AdapterView<?> parent, View view, int position, long id);
}
