package com.mibetec.entity.iview.ui.investor;

import com.mibetec.entity.InvestorSearchHistoryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.welian.entity.Investor;

import java.util.List;

/**
 * 投资人搜索视图
 */
public interface IInvestorSearchView extends IBaseRefreshListView<List<Investor>> {

    /****************更新搜索历史***************/
    void updateSearchHistory(List<InvestorSearchHistoryEntity> currentSearchs);

    /**************显示历史*************/
    void showHistoryList();

    /**************隐藏历史*************/
    void hideHistoryList();

    /***************显示请求内容**************/
    void showRefreshList();

    /***************隐藏请求内容***************/
    void hideRefreshList();
}
