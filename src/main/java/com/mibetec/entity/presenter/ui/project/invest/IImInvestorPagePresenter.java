/*
 * Presenter contract for an investor authentication page: click handlers for layouts, revise
 * methods that receive edited email, card, field and stage values, adding and deleting invest
 * instances, and submitting or cancelling the authentication.
 */
package com.mibetec.entity.presenter.ui.project.invest;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;

import java.util.ArrayList;

/**
 * getCurrentInvestorAuthState returns Integer.MIN_VALUE when no data has been fetched yet, so
 * callers must check for that value before treating the result as a real authentication state.
 */
public interface IImInvestorPagePresenter {

	/**
	 * 点击底部提交按钮执行操作
	 */
	public void clickBottomSubmitBtn();
	
	/**
	 * 请求投资人个人信息
	 */
	public void getInvestorInfo();
	
	/**
	 * 取消投资人认证
	 */
	public void cancelAuthInvestor();
	
	/**
	 * 点击邮箱布局执行操作
	 */
	public void clickEmailLayout();
	
	/**
	 * 点击名片布局执行操作
	 */
	public void clickCardLayout();
	
	/**
	 * 点击投资领域布局执行操作
	 */
	public void clickInvestFieldLayout();
	
	/**
	 * 点击投资阶段布局执行操作
	 */
	public void clickInvestStageLayout();
	
	/**
	 * 修改邮箱操作
	 * @param email
	 */
	public void reviseEmail(String email);
	
	/**
	 * 修改名片
	 * @param cardMsg
	 */
	public void reviseCard(String cardMsg);
	
	/**
	 * 点击投资事件按钮
	 */
	public void clickAddInvestInstanceBtn();
	
	/**
	 * 接收添加投资事件成功
	 */
	public void addInvestInstance(InvestInstanceEntity investInstanceEntity);
	
	/**
	 * 修改投资领域
	 * @param investFieldList
	 */
	public void reviseInvestFieldList(ArrayList<InvestFieldEntity> investFieldList);
	
	/**
	 * 修改投资阶段
	 * @param investStageList
	 */
	public void reviseInvestStageList(ArrayList<InvestStageEntity> investStageList);
	
	/**
	 * 提交认证
	 */
	public void submitAuth();
	
	/**
	 * 删除投资实例
	 * @param index
	 */
	public void deleteInvestInstance(int index);

	/**
	 * 当前认证状态（未取到数据时为 Integer.MIN_VALUE）
	 */
	public int getCurrentInvestorAuthState();

	/**
	 * 确认重新提交名片后选择图片
	 */
	public void reCommitCard();
}
