/*
 * Pairs a project entity with one of five operations: Revise, Add, Delete, Collection or
 * CancelCollection.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.ProjectEntity;

public class ProjectChangedEventBusEntity{
	public  enum  ProjectOperateType{
			/**
			 * 修改项目的数据
			 * */
		    Revise,
		    /**
			 * 添加项目的数据
			 * */
		    Add,
		    /**
			 * 删除项目的数据
			 * */
		    Delete,
		   /**
			 * 收藏项目的数据
			 * */
			Collection,
		   /**
			 * 取消收藏项目的数据
			 * */
		    CancelCollection,
	}
	
	public ProjectOperateType projectOperateType;
	public ProjectEntity projectEntity;
	/**
	 * Takes the entity first and the operation second; both fields are public and have no
	 * accessors.
	 */
	public ProjectChangedEventBusEntity(ProjectEntity projectEntity,ProjectOperateType projectOperateType){
		this.projectEntity		= projectEntity;
		this.projectOperateType	= projectOperateType;
	}
	
}
