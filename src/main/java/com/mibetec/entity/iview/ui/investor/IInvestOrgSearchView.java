package com.mibetec.entity.iview.ui.investor;

import com.mibetec.entity.InvestOrgSearchHistoryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.welian.entity.InvestOrg;

import java.util.List;

/**
 * 投资机构搜索视图
 */
public interface IInvestOrgSearchView extends IBaseRefreshListView<List<InvestOrg>> {

    /****************更新搜索历史***************/
    void updateSearchHistory(List<InvestOrgSearchHistoryEntity> histories);

    /**************显示历史*************/
    void showHistoryList();

    /**************隐藏历史*************/
    void hideHistoryList();

    /***************显示请求内容**************/
    void showRefreshList();

    /***************隐藏请求内容***************/
    void hideRefreshList();
}
