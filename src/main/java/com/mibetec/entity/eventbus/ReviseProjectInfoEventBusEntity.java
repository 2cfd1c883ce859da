/*
 * Signals one kind of edit to a project's details, from praise and comments to progress,
 * financing, members, operating data and BP, with an untyped value attached.
 */
package com.mibetec.entity.eventbus;

public class ReviseProjectInfoEventBusEntity {

	public enum ReviseProjectType{
		/**
		 * 修改项目的赞赏的数据信息
		 * */
		Praise,
		/**
		 * 修改项目的团队规模的数据信息
		 * */
		ReviseTeamScale,
		/**
		 * 添加一条评论
		 * */
		AddComment,
		/**
		 * 删除一条评论
		 * */
		DeleteComment,
		/**
		 * 修改项目进展信息 
		 * "projectProgressIds": 29,39,49 表示此次编辑操作后剩余的项目投资阶段ids
		 * */
		ReviseProjectProgresses,
		/**
		 * 修改项目融资信息
		 * "projectFinancingIds": 31，41,51 表示此次编辑操作后剩余的项目投资阶段ids
		 * */
		ReviseProjectFinancingHistory,
		/**
		 * 修改项目的最高的融资阶段
		 * */
		ProjectFinancingHistoryHighestStage,
		/**
		 * 修改项目团队成员
		 * */
		ReviseProjectMembers,
		/**
		 * 修改项目团队图描述内容
		 * */
		ReviseProjectPictureDescription,
		/**
		 * 修改项目运营数据
		 * */
		ReviseProjectOperateData,
		/**
		 * 添加项目运营数据数据
		 * */
		ReviseProjectOperateDataAdd,
		/**
		 * 修改项目运营数据数据
		 * */
		ReviseProjectOperateDataRevise,
		/**
		 * 修改项目BP
		 * */
		ReviseProjectBP,
		/**
		 * 添加或者修改项目融资信息的金额
		 * */
		AddOReviseProjectFinancingAmount,
		/**
		 * 添加或者修改融资历史信息的投资机构列表
		 * */
		ReviseProjectFinancingHistoryInvestOrg,
		/**
		 * 添加或者修改项目融资信息和修改为暂无融资的状态
		 * */
		ReviseFinancingInfoAndState,
	}

	/**
	 * No setter exists, so only the constructor or a direct write to this public field sets it.
	 */
	public ReviseProjectType	reviseType;

	/**
	 * Its runtime class is whatever the sender chose for the given revise type; setObject can
	 * replace it after construction.
	 */
	public Object				object;

	/**
	 * Both arguments are stored unchecked, so a null type reaches receivers unchanged.
	 */
	public ReviseProjectInfoEventBusEntity(ReviseProjectType reviseType,Object object) {
		this.reviseType	=reviseType;
		this.object		= object;
	}

	public ReviseProjectType getReviseType() {
		return reviseType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object	= object;
	}
}
