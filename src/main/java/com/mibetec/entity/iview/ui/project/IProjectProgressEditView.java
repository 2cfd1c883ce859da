package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.iview.IBaseView;

/**
 * 创建项目的进度或历史阶段的View接口
 */

public interface IProjectProgressEditView extends IBaseView {
}
