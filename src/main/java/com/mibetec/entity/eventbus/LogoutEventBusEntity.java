/*
 * Carries the reason for logging out as a single string.
 */
package com.mibetec.entity.eventbus;

/**
 * 描述：注销退出的数据传递
 */
public class LogoutEventBusEntity {
	//注销的理由
	public String logoutReseon = "";
	/**
	 * The only constructor replaces the field's initial value, so a null reason stays null.
	 */
	public LogoutEventBusEntity(String logoutReseon){
		this.logoutReseon = logoutReseon;
	}
}
