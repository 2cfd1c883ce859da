/*
 * Defines the view contract for the hot-project list. On top of the refresh-list base over
 * ProjectEntity lists, it adds the calls HotProjectListPagePresenter makes to show or hide the
 * chosen filter, open a project, restore saved data and redraw the list.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IHotProjectListView extends IBaseRefreshListView<List<ProjectEntity>> {

    void hideScreenConditionChoosed();

    void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity);

    /**
     * HotProjectListPagePresenter.clickListItem passes the clicked list position as commentTo.
     */
    void jumpToProjectDetail(ProjectEntity projectEntity, int commentTo);

    void showSavedInstanceStateData(List<ProjectEntity> data);

    void changeToOwnPage();

    void updateList();

    void setDefaultScreenCondition(ScreenConditionEntity screenConditionEntity);
}
