/*
 * View contract for the project-wide editing hub. Six change methods each take a completion flag
 * for one section: base info, progress, financing history, operating data, BP and members. The
 * matching jump methods open that section's editor with the project id and its current data. The
 * remaining calls set the finished percentage as text, show or hide the financing state block, and
 * style its label and button.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.BPEntity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目全局编辑页面的View接口
 */

public interface IProjectGlobalEditingView extends IBaseView{

    void changeBaseInfoView(boolean isComplete);
    void changeProgressView(boolean isComplete);
    void changeFinancingHistoryView(boolean isComplete);
    void changeOperatingDataView(boolean isComplete);
    void changeBPView(boolean isComplete);
    void changeMemberView(boolean isComplete);
    void jumpToBaseInfo(ProjectEntity entity);
    void jumpToMembers(int projectId, List<UserInfo> list, TeamScaleEntity selectedTeamScale);
    void jumpToProgress(int projectId, ArrayList<ProjectProgressEntity> list);
    void jumpToOperatingData(int projectId, ArrayList<OperateDataEntity> list);
    void jumpToBp(int projectId, BPEntity entity);
    void jumpToFinancingHistory(int projectId, ArrayList<FinancingHistoryEntity> list);
    void initFinishedPercent(String percent);
    void showFinancingStateLayout();
    void hideFinancingStateLayout();
    /**
     * backgroundRes and textColorRes are int resource ids, so the caller chooses the styling
     * rather than the view.
     */
    void initFinancingState(String stateText, int backgroundRes);
    void initFinancingBtn(String btnText, int backgroundRes, int textColorRes);
    void initFinancingText(int projectId, String title, String button);
    void showFindInvestorDialog();
    void jumpToFinancingStageEditorPage(ProjectEntity entity);
}
