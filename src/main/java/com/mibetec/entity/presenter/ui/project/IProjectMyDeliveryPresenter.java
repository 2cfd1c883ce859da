/*
 * Refreshable list of delivered projects. getDataFromFormalPage takes a position from the calling
 * page, and both event handlers receive the displayed list to update.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 项目--我投递的项目界面
 */
public interface IProjectMyDeliveryPresenter extends IRefreshPresenter {

	void getDataFromFormalPage(int position);

	void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData, List<ProjectEntity> listData);

	void projectChangedEventBusReceive(ProjectChangedEventBusEntity eventData, List<ProjectEntity> listData);


}
