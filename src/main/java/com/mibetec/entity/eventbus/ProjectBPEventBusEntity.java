/*
 * Carries one BP entity together with whether it was added, revised or deleted, with accessors and
 * a toString for printing.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.BPEntity;

public class ProjectBPEventBusEntity {
	
	public enum BPOperateType{
		/**
		 * 添加bp
		 * */
		Add,
		/**
		 * 修改bp
		 * */
		Revise,
		/**
		 * 删除bp
		 * */
		Delete
	}
	
	//操作类型
	public BPOperateType operateType;
	//数据实体
	public BPEntity entity;
	
	/**
	 * Takes the operation type first, then the entity.
	 */
	public ProjectBPEventBusEntity(BPOperateType operateType,BPEntity entity){
		this.operateType= operateType;
		this.entity		= entity;
	}
	
	
	public BPOperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(BPOperateType operateType) {
		this.operateType = operateType;
	}

	public BPEntity getEntity() {
		return entity;
	}

	public void setEntity(BPEntity entity) {
		this.entity = entity;
	}


	@Override
	public String toString() {
		// For Delete with no entity this yields ProjectBPEventBusEntity
		// [historyOperateType=Delete, entity=null].
		return "ProjectBPEventBusEntity [historyOperateType="
				+ operateType + ", entity=" + entity + "]";
	}
}
