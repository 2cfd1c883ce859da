package com.mibetec.entity.iview.ui.investor;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * 投资人分页的视图
 */
public interface IInvestorPageView extends IBaseView {

    /*************显示顶部的筛选框***************/
    void showScreenConditionPopupWindow();

    /****************设置最新投资人页面的筛选条件****************/
    void reviseLatestPageScreenCondition(ScreenConditionEntity screenCondition);

    /*****************设置热门投资人的筛选条件***************/
    void reviseHotPageScreenCondition(ScreenConditionEntity screenCondition);

    /******************设置反馈投资人的筛选条件*****************/
    void reviseFeedbackPageScreenCondition(ScreenConditionEntity screenCondition);

    /*****************切换到热门标签页******************/
    void changeToHotTab();
    /*****************切换到最新投资人标签页*****************/
    void changeToLatestTab();

    /****************切换到反馈投资人标签页**************/
    void changeToFeedbackTab();
}
