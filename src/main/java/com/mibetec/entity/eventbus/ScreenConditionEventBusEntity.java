/*
 * Holds the filter option that was clicked and its condition entity; with no declared constructor,
 * both fields start null and are filled through the setters or directly.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.ScreenConditionEntity;

/**
 * 描述：点击筛选框中的筛选条件的传递数据实体
 */
public class ScreenConditionEventBusEntity {
	
	public enum  ScreenConditionType{
		/**
		 * 表示点击的是项目最热
		 * */
		ProjectHot,
		/**
		 * 表示点击的是项目最新
		 * */
		ProjectLatest,
		/**
		 * 表示点击的是投资人最热
		 * */
		InvestorHot,
		/**
		 * 表示点击的是投资人最新
		 * */
		InvestorLatest,
		/**
		 * 表示点击的我已反馈投资人
		 * */
		InvestorFeedback,
		/**
		 * 不操作的默认
		 * */
		Default,
	}
	/**
	 * Starts null, not Default, because nothing assigns it until setScreenConditionType is called.
	 */
	public ScreenConditionType screenConditionType;
	/**
	 * Also stays null until it is set.
	 */
	public ScreenConditionEntity screenConditionEntity;
	
	

	public ScreenConditionEntity getScreenConditionEntity() {
		return screenConditionEntity;
	}



	public void setScreenConditionEntity(
			ScreenConditionEntity screenConditionEntity) {
		this.screenConditionEntity = screenConditionEntity;
	}



	public ScreenConditionType getScreenConditionType() {
		return screenConditionType;
	}



	public void setScreenConditionType(ScreenConditionType screenConditionType) {
		this.screenConditionType = screenConditionType;
	}
	
}
