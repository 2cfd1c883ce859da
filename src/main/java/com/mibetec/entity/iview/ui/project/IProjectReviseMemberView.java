/*
 * View callbacks for member revision: one receives the team-scale parameters result, and the other
 * reports a completed save.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * 项目成员修改页面的View接口
 */

public interface IProjectReviseMemberView extends IBaseView {
    void getTeamScalesSuccess(ProjectParamsDataResultEntity result);
    void saveSuccess();
}
