/*
 * Pairs a dynamic item with whether it was added, modified or deleted.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.DynamicItemEntity;

public class DynamicChangedEventBusEntity {
	
	public static enum ChangeType{
		Add,Modify,Delete;
	}
	
	public DynamicItemEntity entity;
	
	public ChangeType type;
	
	/**
	 * Here the entity comes before the change type.
	 */
	public DynamicChangedEventBusEntity(DynamicItemEntity entity, ChangeType type) {
		super();
		this.entity = entity;
		this.type = type;
	}
	
	
}
