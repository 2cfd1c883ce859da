/*
 * Carries one personal-info edit as a revise type plus an untyped value; which class that value
 * has is up to the sender for each revise type.
 */
package com.mibetec.entity.eventbus;

/**
 * 描述：修改个人信息的EventBus跳转实体
 */
public class RevisePrivateInfoEventBusEntity {
	
	public enum ReviseType{
		/**
		 * 修改个人邮箱
		 * */
		ReviseEmail,
		/**
		 * 修改个人电话
		 * */
		ReviseMobile,
		/**
		 * 修改个人项目名称
		 * */
		ReviseProjectName,
		/**
		 * 修改个人项目领域
		 * */
		ReviseProjectField,
		/**
		 * 修改个人城市
		 * */
		ReviseCityByLetter,
		/**
		 * 修改个人城市
		 * */
		ReviseCity,
		/**
		 * 修改投资人姓名
		 * */
		RevisePriName,
		/**
		 * 修改投资人偏好阶段
		 * */
		ReviseInvestorStage,
	}

	/**
	 * Stores both arguments as given; a receiver that casts object to the wrong class gets a
	 * ClassCastException.
	 */
	public RevisePrivateInfoEventBusEntity(ReviseType reviseType,Object object){
		this.reviseType	= reviseType;
		this.object		= object;
	}

	/**
	 * Public, and also reachable through the accessors below.
	 */
	public ReviseType reviseType;

	public Object object;

	public ReviseType getReviseType() {
		return reviseType;
	}

	public void setReviseType(ReviseType reviseType) {
		this.reviseType = reviseType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
