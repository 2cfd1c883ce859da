/*
 * Tells which page, UpdateToNoInterestingPage or UpdateToTalkingPage, should be updated with a
 * given received-delivery entity.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.InvestorGetDeliveryEntity;

/**
 * 描述：更新收到的投递
 */
public class UpdateInvestorGetDeliveryEventBusEntity {
	
	
	public enum UpdateWhichPage {
		/**
		 * 更新到不感兴趣的界面
		 * */
		UpdateToNoInterestingPage,
		/**
		 * 更新到洽谈中的界面
		 * */
		UpdateToTalkingPage
	}

	/**
	 * Takes the entity first and the page second; declaring the fields after the constructor has
	 * no effect on construction.
	 */
	public UpdateInvestorGetDeliveryEventBusEntity(InvestorGetDeliveryEntity investorGetDeliveryEntity,UpdateWhichPage updateWhichPage) {
		this.investorGetDeliveryEntity = investorGetDeliveryEntity;
		this.updateWhichPage = updateWhichPage;
	}

	//要更新的哪一个界面
	public UpdateWhichPage updateWhichPage;
	
	public InvestorGetDeliveryEntity investorGetDeliveryEntity;

}
