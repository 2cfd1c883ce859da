/*
 * View contract for creating an operating-data tag group. A presenter toggles the empty state, the
 * data area and the bottom button, and it calls initGroup with the configs and a length. Each row
 * is built through initView, which returns an Android View from the entity, its position among
 * size items, a view id and its config.
 */
package com.mibetec.entity.iview.ui.project;

import android.view.View;

import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目运营数据标签组创建的View接口
 */

public interface IProjectOperateDataTypeAddView extends IBaseView {
    void jumpToProjectOperateDataChoosePage(int projectId, ArrayList<OperatingConfig> operatingConfigs);
    void showEmptyView();
    void hideEmptyView();
    void showOperateDataView();
    void hideOpeateDataView();
    void showBottomBtn();
    void hideBottomBtn();
    View initView(OperateDataEntity entity, int position, int size, int viewId, OperatingConfig config);
    void initGroup(List<OperatingConfig> configs, int length);
}
