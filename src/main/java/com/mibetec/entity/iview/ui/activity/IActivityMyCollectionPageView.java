/*
 * Refreshable list of collected events that can redraw the list and open one event's detail.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IActivityMyCollectionPageView extends IBaseRefreshListView<List<ActivityDetailEntity>> {
    void updateList();
    void jumpToActivityDetail(ActivityDetailEntity server);
}
