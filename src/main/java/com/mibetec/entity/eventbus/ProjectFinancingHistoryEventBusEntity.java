/*
 * Carries a financing history entity and whether it was added, revised or deleted; the fields are
 * public and are also wrapped by getters and setters.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.FinancingHistoryEntity;

public class ProjectFinancingHistoryEventBusEntity {
	
	public enum FinancingHistoryOperateType{
		/**
		 * 添加历史融资
		 * */
		Add,
		/**
		 * 修改历史融资
		 * */
		Revise,
		/**
		 * 删除历史融资
		 * */
		Delete
	}
	
	//操作类型
	public FinancingHistoryOperateType historyOperateType;
	//数据实体
	public FinancingHistoryEntity entity;
	
	/**
	 * Takes the operation type before the entity, the same order as the BP and progress-history
	 * holders.
	 */
	public ProjectFinancingHistoryEventBusEntity(FinancingHistoryOperateType historyOperateType,FinancingHistoryEntity entity){
		this.historyOperateType	= historyOperateType;
		this.entity				= entity;
	}

	public FinancingHistoryOperateType getHistoryOperateType() {
		return historyOperateType;
	}

	public void setHistoryOperateType(FinancingHistoryOperateType historyOperateType) {
		this.historyOperateType = historyOperateType;
	}

	public FinancingHistoryEntity getEntity() {
		return entity;
	}

	public void setEntity(FinancingHistoryEntity entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		// With Revise and a null entity the result is ProjectFinancingHistoryEventBusEntity
		// [historyOperateType=Revise, entity=null].
		return "ProjectFinancingHistoryEventBusEntity [historyOperateType="
				+ historyOperateType + ", entity=" + entity + "]";
	}
	
	
}
