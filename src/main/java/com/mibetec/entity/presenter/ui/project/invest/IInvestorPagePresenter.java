/*
 * Presenter for the investor page's tabs: each tab click, and each filter popup confirmation,
 * passes currentItem so that the other tabs can update their data.
 */
package com.mibetec.entity.presenter.ui.project.invest;

import com.mibetec.entity.ScreenConditionEntity;

public interface IInvestorPagePresenter {

	/**
	 * 点击筛选弹窗的确认按钮
	 */
	public void clickConditionPopupConfirm(ScreenConditionEntity screenConditionEntity, int currentItem);
	
	/**
	 * 点击最新tab回调给其它tab更新数据
	 */
	public void clickLatestTab(int currentItem);
	
	/**
	 * 点击热门tab回调给其它tab更新数据
	 */
	public void clickHotTab(int currentItem);
	
	/**
	 * 点击反馈tab回调给其它tab更新数据
	 */
	public void clickFeedbackTab(int currentItem);
	
	/**
	 * 点击筛选tab回调给其他tab更新数据
	 */
	public void clickScreenTab(int currentItem);
	
}
