/*
 * Pairs a project progress entity with whether it was added, revised or deleted, exposing both as
 * public fields and through accessors.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.ProjectProgressEntity;

public class ProjectHistoryEventBusEntity {
	
	public enum HistoryOperateType{
		/**
		 * 添加历史进展
		 * */
		Add,
		/**
		 * 修改历史进展
		 * */
		Revise,
		/**
		 * 删除历史进展
		 * */
		Delete
	}
	
	//操作类型
	public HistoryOperateType historyOperateType;
	//数据实体
	public ProjectProgressEntity entity;
	
	/**
	 * Takes the operation first; neither argument is checked, so a null is stored as it is.
	 */
	public ProjectHistoryEventBusEntity(HistoryOperateType	historyOperateType, ProjectProgressEntity entity) {
		this.historyOperateType	= historyOperateType;
		this.entity = entity;
	}
	
	
	public HistoryOperateType getHistoryOperateType() {
		return historyOperateType;
	}

	public void setHistoryOperateType(HistoryOperateType historyOperateType) {
		this.historyOperateType = historyOperateType;
	}

	public ProjectProgressEntity getEntity() {
		return entity;
	}

	public void setEntity(ProjectProgressEntity entity) {
		this.entity = entity;
	}


	@Override
	public String toString() {
		// The entity part uses the entity's own toString, or the text null when it is unset.
		return "ProjectHistoryEventBusEntity [historyOperateType="
				+ historyOperateType + ", entity=" + entity + "]";
	}
	
	
}
