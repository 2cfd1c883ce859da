/*
 * Holds one circle detail together with the kind of change, exposed as public fields, through
 * getters and setters, and in a readable toString.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.CircleManageDetailEntity;

public class CircleChangedEventBusEntity {
	public  enum  CircleChangeType{
		/**
		 * 添加一个圈子
		 * */
		ADD,
		/**
		 * 修改一个圈子(对预留的圈子应该)
		 * */
		MODIFY,
		/**
		 * 删除一个圈子
		 * */
		DELETE,
		/**
		 * 刷新所有圈子数据
		 * */
		REFRESH,
		/**
		 * 获取到圈子数据列表
		 * */
		GET,
		
		/**
		 * 请求圈子数据列表
		 * */
		REQUEST,
		
		/**
		 * 获取到圈子推荐列表
		 * */
		RECOMMEND_ADD,
	}
	
	//数据类型
	public CircleChangeType changeType;
	//数据操作实体
	public CircleManageDetailEntity entity;
	
	/**
	 * Takes the change type first and the entity second; the explicit super() call only runs
	 * Object's constructor.
	 */
	public CircleChangedEventBusEntity(CircleChangeType changeType, CircleManageDetailEntity entity) {
		super();
		this.changeType = changeType;
		this.entity = entity;
	}

	public CircleChangeType getChangeType() {
		return changeType;
	}
	public void setChangeType(CircleChangeType changeType) {
		this.changeType = changeType;
	}
	public CircleManageDetailEntity getEntity() {
		return entity;
	}
	public void setEntity(CircleManageDetailEntity entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		// Concatenation turns a null field into the text null, so ADD with no entity prints
		// CircleChangedEventBusEntity{changeType=ADD, entity=null}.
		return "CircleChangedEventBusEntity{" +
				"changeType=" + changeType +
				", entity=" + entity +
				'}';
	}
}
