/*
 * Couples a group chat entity with the kind of change made to it, exposed both as public fields
 * and through getters and setters.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.GroupChatEntity;

public class GroupChatChangedEventBusEntity {
	public  enum  GroupChatChangeType{
		/**
		 * 添加一个群聊数据
		 * */
		Add,
		/**
		 * 删除一个群聊数据
		 * */
		Delete,
		/**
		 * 修改一个群聊数据
		 * */
		Reivse,
		/**
		 * 更新数据一个群聊数据(不更新自身的数据，更新相关依赖与自身的数据，比如最后一个数据的修改)
		 * */
		Update,
		/**
		 * 其他类型
		 * */
		None
		
	}
	
	public GroupChatChangeType	groupChatChangeType;
	public GroupChatEntity		groupChatEntity;
	
	/**
	 * Takes the entity first and the change type second, unlike some sibling holders; because the
	 * two types differ, swapping the arguments does not compile.
	 */
	public GroupChatChangedEventBusEntity(GroupChatEntity groupChatEntity,
			GroupChatChangeType groupChatChangeType) {
		this.groupChatEntity	= groupChatEntity;
		this.groupChatChangeType= groupChatChangeType;
	}
	
	public GroupChatEntity getGroupChatEntity() {
		return groupChatEntity;
	}

	public void setGroupChatEntity(GroupChatEntity groupChatEntity) {
		this.groupChatEntity = groupChatEntity;
	}

	public GroupChatChangeType getGroupChatChangeType() {
		return groupChatChangeType;
	}

	public void setGroupChatChangeType(GroupChatChangeType groupChatChangeType) {
		this.groupChatChangeType = groupChatChangeType;
	}
	
	
}
