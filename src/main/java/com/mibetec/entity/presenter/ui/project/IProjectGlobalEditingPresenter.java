/*
 * Editing page contract: initPage, one click handler per section plus financing, and data received
 * from revision events or a bottom-bar descriptor.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;

/**
 * 项目信息修改界面
 */
public interface IProjectGlobalEditingPresenter {

	void initPage();

	void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData);

	void getDataFromFormalPage(ProjectDetailBottomBarViewDescriptor mProjectEditBarViewDescriptor);

	void clickBaseInfoImg();

	void clickOperatingDataImg();

	void clickFinancingHistoryImg();

	void clickMemberImg();

	void clickProgressImg();

	void clickFinancingBtn();

	void clickBPImg();

}
