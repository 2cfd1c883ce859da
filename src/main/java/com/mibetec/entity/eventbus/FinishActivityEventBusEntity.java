/*
 * Names which screen should finish, optionally with an untyped payload; the view type starts as
 * Default, but each constructor overwrites it.
 */
package com.mibetec.entity.eventbus;

public class FinishActivityEventBusEntity {

	public enum FinishViewType{
		/**
		 * 选择登录或者注册的界面
		 * */
		ChooseLoginOrRegisterActivity,
		/**
		 * 创建项目第一步的界面
		 * */
		CreateProjectStepOneActivity,
		
		/**
		 * 群聊信息界面
		 * */
		GroupChatUserInfoActivity,
		
		/**
		 * demo界面
		 * */
		DemoActivity,
		
		/**
		 * 编辑运营数据项界面
		 * */
		ProjectOperateDataTypeActivity,
		ProjectOperateDataEditorActivity,
		
		
		//我删除了协商中的一个融资BP，然后finish bp的列表管理页面
		MyBPListActivity,
		
		
		Default,
	}

	/**
	 * The Default initializer never survives construction, since both constructors assign this
	 * field; passing null leaves it null rather than Default.
	 */
	public FinishViewType finishViewType = FinishViewType.Default;
	/**
	 * Stays null when the one-argument constructor is used; a receiver has to cast it to whatever
	 * type the sender stored.
	 */
	public Object data;
	

	public FinishActivityEventBusEntity(FinishViewType finishViewType){
		this.finishViewType	= finishViewType;
	}

	public FinishActivityEventBusEntity(FinishViewType finishViewType, Object data) {
		this.finishViewType = finishViewType;
		this.data = data;
	}

	public FinishViewType getFinishViewType() {
		return finishViewType;
	}

	public void setFinishViewType(FinishViewType finishViewType) {
		this.finishViewType = finishViewType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
