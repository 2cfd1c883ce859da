/*
 * Refreshable financing history for the project id passed in. Change events are applied to the
 * displayed list that arrives with them.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 项目的融资历史界面
 */
public interface IProjectFinancingHistoryListPresenter extends IRefreshPresenter {

	void onFinancingHistoryChanged(ProjectFinancingHistoryEventBusEntity eventData, List<FinancingHistoryEntity> listData);

	void getDataFromFormalPage(int mProjectId);

}
