/*
 * Refreshable contract for the user's own projects: delete a single item, plus two event handlers
 * that each take the event and the displayed list.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 我创建的项目
 */
public interface IMyCreateProjectPagePresenter extends IRefreshPresenter {

	void clickDeleteBtn(ProjectEntity mItem);

	void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData, List<ProjectEntity> listData);

	void projectChangedEventBusReceive(ProjectChangedEventBusEntity eventData, List<ProjectEntity> listData);

}
