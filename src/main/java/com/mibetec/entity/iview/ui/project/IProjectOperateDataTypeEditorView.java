/*
 * View contract for editing an operating-data tag group: initGroup receives the configs, and
 * initView returns an Android View for one entity, position and id.
 */
package com.mibetec.entity.iview.ui.project;

import android.view.View;

import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 项目运营数据标签组编辑的View接口
 */

public interface IProjectOperateDataTypeEditorView extends IBaseView {

    View initView(OperateDataEntity entity, int position, int id);
    void initGroup(List<OperatingConfig> list);
}
