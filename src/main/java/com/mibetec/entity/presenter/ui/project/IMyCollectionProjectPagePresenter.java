/*
 * Refreshable contract for the user's collected projects. Both event handlers receive the event
 * together with the displayed list, so changes can be applied to the shown items.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 我收藏的项目
 */
public interface IMyCollectionProjectPagePresenter extends IRefreshPresenter {

	void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData, List<ProjectEntity> listData);

	void cancelCollectionProject(ProjectEntity mItem);

	void projectChangedEventBusReceive(ProjectChangedEventBusEntity eventData, List<ProjectEntity> listData);

}
