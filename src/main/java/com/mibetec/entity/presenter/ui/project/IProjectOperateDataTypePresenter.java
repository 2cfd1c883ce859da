/*
 * Config selection contract: receives the project id and current selections, loads options, reacts
 * to changes, and submits.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.dataresult.OperatingConfig;

import java.util.ArrayList;

/**
 * 项目的数据配置界面
 */
public interface IProjectOperateDataTypePresenter {

	void receiveDataFromFormalPage(int projectId, ArrayList<OperatingConfig> selectList);

	void getOperateData();

	void onOperateDataChoosedChanged();

	void clickBottomBtn();

}
