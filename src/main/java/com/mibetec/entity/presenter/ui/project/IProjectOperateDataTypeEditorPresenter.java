/*
 * Editing contract for operating data: receives the project id, config list and selected position,
 * then saves with saveData.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.dataresult.OperatingConfig;

import java.util.ArrayList;

/**
 * 项目的数据编辑界面
 */
public interface IProjectOperateDataTypeEditorPresenter {

	void initPage();

	void receiveDataFromFormalPage(int projectId,
			ArrayList<OperatingConfig> arrayListExtra, int position);

	void saveData();

}
