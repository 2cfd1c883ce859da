/*
 * View contract for choosing operating-data types. It receives the configs and a chosen count,
 * toggles an empty view, and opens the editor with a position and the config list.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目运营数据类型选择页面的View接口
 */

public interface IProjectOperateDataTypeView extends IBaseView {

    void jumpToProjectOperateDataEditorPage(int position, ArrayList<OperatingConfig> configs);
    void initData(List<OperatingConfig> configs);
    void initChooseCount(int number);
    void showEmptyView();
    void hideEmptyView();
}
