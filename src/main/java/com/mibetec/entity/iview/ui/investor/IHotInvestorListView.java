package com.mibetec.entity.iview.ui.investor;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.welian.entity.Investor;

import java.util.List;

/**
 * 热门投资人列表视图
 */
public interface IHotInvestorListView extends IBaseRefreshListView<List<Investor>> {

    /*************显示保存的数据***************/
    void showSavedInstanceStateData(List<Investor> hotInvestors);

    /*************设置默认的筛选条件***************/
    void setDefaultScreenCondition(ScreenConditionEntity screen);

    /**************显示筛选条件**************/
    void showScreenConditionChoosed(ScreenConditionEntity screen);

    /**************隐藏筛选条件**************/
    void hideScreenConditionChoosed();

    /***************跳转到投资人详情*****************/
    void jumpToInvestorDetail(Investor hotInvestor, int position);

    /**************切换到当前页***************/
    void changeToOwnPage();
}
