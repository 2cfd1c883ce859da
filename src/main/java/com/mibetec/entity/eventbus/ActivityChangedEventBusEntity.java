/*
 * Pairs an activity detail with the operation applied to it, so one object tells a receiver both
 * which activity changed and how.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.ActivityDetailEntity;

public class ActivityChangedEventBusEntity{
	 public  enum  ActvitiyOpreateType{
		 Collection, CancelCollection,SignUp,CancelSignUp,Delete
	}
	public ActvitiyOpreateType actvitiyOpreateType;
	public ActivityDetailEntity activityDetailEntity;
	/**
	 * Takes the entity first and the operation second.
	 */
	public ActivityChangedEventBusEntity(ActivityDetailEntity activityDetailEntity,ActvitiyOpreateType actvitiyOpreateType){
		this.activityDetailEntity	= activityDetailEntity;
		this.actvitiyOpreateType	= actvitiyOpreateType;
	}
	
	
	
}
