/*
 * Project list page contract: tab clicks by index, filter confirmation with a condition and type,
 * and two status checks.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ScreenConditionEntity;

/**
 * 项目列表页
 */
public interface IProjectPagePresenter {

    void clickScreenTab(int index);

    void clickConditionPopupConfirm(ScreenConditionEntity conditionEntity, int type);

    void clickLatestTab(int index);

    void clickHotTab(int index);

    void checkCreateProjectTipState();

    void ifOwnInvestorToCheckUnfeedbakCount();

}
