/*
 * View contract for the main project page: it switches between the hot and latest tabs, opens the
 * create and screen-condition popups, and applies a ScreenConditionEntity to each tab separately.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * 项目信息页面Activity类的View对象
 */

public interface IProjectPageView extends IBaseView {

    void changeToHotTab();

    void changeToLatestTab();

    void showCreateProjectPopup();

    void showScreenConditionPopupWindow();

    void reviseHotPageScreenCondition(ScreenConditionEntity condition);

    void reviseLatestPageScreenCondition(ScreenConditionEntity condition);

    void updateInvestorUnFeedBackCount(int count);  // 更新投资人身份用户对“未反馈列表”部分未读感兴趣项目的数量

}
