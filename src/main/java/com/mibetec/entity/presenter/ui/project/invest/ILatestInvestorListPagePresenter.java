package com.mibetec.entity.presenter.ui.project.invest;

import android.os.Bundle;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 最新投资人页面
 */
public interface ILatestInvestorListPagePresenter extends IRefreshPresenter{

	/**
	 * 点击tab回调给当前tab更新数据
	 */
	public void changeToCurrentTab();
	
	/**
	 * 点击列表条目
	 * @param projectEntity
	 * @param optionIndex
	 */
	public void clickListItem(Investor projectEntity, int optionIndex);
	
	/**
	 * 保存数据
	 * @param outState
	 * @param data
	 */
	public void saveDatToSavedInstanceState(Bundle outState, List<Investor> data);
	
	/**
	 * 获取数据
	 * @param savedInstanceState 
	 */
	public void getDataFromSavedInstanceState(Bundle savedInstanceState);
	
	/**
	 * 初始化筛选条件
	 * @param screenConditionEntity
	 */
	public void initScreenCondition(ScreenConditionEntity screenConditionEntity);
	
	/**
	 * 筛选项目
	 * @param screenConditionEntity
	 */
	public void screenProjectList(ScreenConditionEntity screenConditionEntity);
	
}
