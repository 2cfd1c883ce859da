/*
 * Reports that one friend entity was added to or deleted from a project's members.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.FriendEntity;

public class ProjectMemberChangedEventBusEntity {
	
	public enum ProjectChangeType{
		/**
		 * 添加成员
		 * */
		ADD_MEMBER,
		/**
		 * 删除成员
		 * */
		DELETE_MEMBER,
	}
	
	/**
	 * Takes the operation type first and the friend second; the fields are declared below the
	 * constructor, which has no effect because they have no initializers.
	 */
	public ProjectMemberChangedEventBusEntity(ProjectChangeType projectChangeType,FriendEntity changeFriend){
		this.mChangeFriend 		= changeFriend;
		this.mProjectChangeType	= projectChangeType;
	}
	
	public ProjectChangeType mProjectChangeType;
	public FriendEntity mChangeFriend;
	
	/**
	 * The getter and setter names drop the m prefix of the field.
	 */
	public FriendEntity getChangeFriend() {
		return mChangeFriend;
	}
	public void setChangeFriend(FriendEntity changeFriend) {
		this.mChangeFriend = changeFriend;
	}


	public ProjectChangeType getProjectChangeType() {
		return mProjectChangeType;
	}


	public void setProjectChangeType(ProjectChangeType projectChangeType) {
		this.mProjectChangeType = projectChangeType;
	}
	
}
