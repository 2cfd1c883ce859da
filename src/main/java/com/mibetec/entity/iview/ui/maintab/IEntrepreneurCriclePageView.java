package com.mibetec.entity.iview.ui.maintab;

import com.mibetec.entity.iview.IBaseView;

/**
 * 创业者圈子的视图
 */
public interface IEntrepreneurCriclePageView extends IBaseView{

    /************显示未读动态的数量*******************/
    void showUnreadDynamicCount(int count);
}
