/*
 * Declares what a hot-project list page's presenter adds to IRefreshPresenter. It saves and
 * restores the list through an Android Bundle, handles item clicks with their position, and sets
 * up and applies screening conditions. It also reacts when its tab becomes current and applies
 * project-change events to the list.
 */
package com.mibetec.entity.presenter.ui.project;

import android.os.Bundle;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

public interface IHotProjectListPagePresenter extends IRefreshPresenter {

    void getDataFromSavedInstanceState(Bundle savedInstanceState);

    void saveDatToSavedInstanceState(Bundle outState, List<ProjectEntity> dataList);

    void clickListItem(ProjectEntity projectEntity, int position);

    void screenProjectList(ScreenConditionEntity screenConditionEntity);

    void initScreenCondition(ScreenConditionEntity screenConditionEntity);

    void changeToCurrentTab();

    void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> dataList);
}
