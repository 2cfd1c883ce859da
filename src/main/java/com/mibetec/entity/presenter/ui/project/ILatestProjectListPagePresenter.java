/*
 * Declares the same methods as the hot-project presenter, for the latest-project list. These cover
 * Bundle save and restore, item clicks with position, screening-condition setup and filtering, the
 * tab becoming current, and project-change events applied to the shown list.
 */
package com.mibetec.entity.presenter.ui.project;

import android.os.Bundle;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

public interface ILatestProjectListPagePresenter extends IRefreshPresenter {

    void getDataFromSavedInstanceState(Bundle savedInstanceState);

    void saveDatToSavedInstanceState(Bundle outState, List<ProjectEntity> dataList);

    void clickListItem(ProjectEntity projectEntity, int position);

    void screenProjectList(ScreenConditionEntity screenConditionEntity);

    void initScreenCondition(ScreenConditionEntity screenConditionEntity);

    void changeToCurrentTab();

    void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> dataList);
}
