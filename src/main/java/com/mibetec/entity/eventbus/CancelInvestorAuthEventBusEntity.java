/*
 * Carries no data, so the type of the object alone is the signal.
 */
package com.mibetec.entity.eventbus;

/**
 * 描述：取消投资人认证界面实体对象
 */
public class CancelInvestorAuthEventBusEntity {
	
	public CancelInvestorAuthEventBusEntity(){
		
	}
	
}
