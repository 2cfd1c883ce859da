/*
 * Reports the outcome of publishing a dynamic: a success flag, a long unique flag, the circle id
 * and where to refresh.
 */
package com.mibetec.entity.eventbus;

public class PublishDynamicEventBusEntity {

	public boolean isSuccessed;
	public long uniqueFlag;
	public int circleid;
	/**
	 * 标识刷新到第一个fragment的界面还是第四个fragment的界面,方便界面数据的刷新,4表示第四个fragment的界面
	 */
	public int refreshPlace;
	
	public PublishDynamicEventBusEntity(boolean isSuccessed, long uniqueFlag, int circleid, int refreshPlace) {
		this.isSuccessed	= isSuccessed;
		this.uniqueFlag		= uniqueFlag;
		this.circleid		= circleid;
		this.refreshPlace	= refreshPlace;
	}

}
