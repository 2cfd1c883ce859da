/*
 * Refreshable contract for the all-projects list. initScreenCondition and the change methods set
 * filters by int value: stage, field, city, type, and financing with a position. Both event
 * handlers take the displayed list.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 *  全部项目列表页
 */
public interface IProjectAllListPagePresenter extends IRefreshPresenter {

	void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData, List<ProjectEntity> listData);

	void initScreenCondition();

	void changeStage(int stage);

	void changedField(int field);

	void changeCity(int city);

	void changeType(int type);

	void changeFinancing(int financing, int position);

	void projectChangedEventBusReceive(ProjectChangedEventBusEntity eventData, List<ProjectEntity> listData);

}
