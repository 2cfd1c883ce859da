/*
 * Contract for adding operating data. Existing entries arrive as OperateDataEntity lists and new
 * types as OperatingConfig lists, and entries are removed one at a time.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;

import java.util.ArrayList;

/**
 * 项目的数据配置新增界面
 */
public interface IProjectOperateDataTypeAddPresenter {

	void initPage();

	void receiveDataFromFormalPage(int projectId);

	void getOperateData();

	void getDataRevise(ArrayList<OperateDataEntity> arrayListExtra);

	void getDataAdd(ArrayList<OperatingConfig> arrayListExtra);


	void deleteView(OperateDataEntity operateDataEntity);

	void clickBottomBtn();

}
