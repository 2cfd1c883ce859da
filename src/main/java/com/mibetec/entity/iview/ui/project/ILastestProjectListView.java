/*
 * Declares the same seven methods, with the same signatures, as IHotProjectListView, on top of
 * IBaseRefreshListView over ProjectEntity lists. The two interfaces share nothing but that base,
 * so a change to one is not carried over to the other.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 最新公开融资列表fragment除开继承IBaseRefreshListView抽取共同子类的方法，
 * 特殊方法定义在此
 */
public interface ILastestProjectListView extends IBaseRefreshListView<List<ProjectEntity>> {

    void hideScreenConditionChoosed();// 隐藏筛选条件视图

    void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity);// 显示筛选条件视图

    void jumpToProjectDetail(ProjectEntity projectEntity, int commentTo);// 跳转到公开融资详情页

    void showSavedInstanceStateData(List<ProjectEntity> data);// 状态恢复时传入数据要显示

    void changeToOwnPage();// 跳转到自己的对应页面

    void updateList(); // 更新列表数据

    void setDefaultScreenCondition(ScreenConditionEntity screenConditionEntity);// 设置初始化默认筛选条件
}
