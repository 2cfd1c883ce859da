/*
 * Bundles a delivered project with its feedback value, its order id and the code of the page the
 * message came from, all public fields set by the single constructor.
 */
package com.mibetec.entity.eventbus;

import com.mibetec.entity.ProjectEntity;

public class ProjectOfDeliveryChangedEventBusEntity{
	
	//发送消息来自从哪一个页面
	public int whichPageFrom;
	//投递项目实体
	public ProjectEntity projectEnity;
	//项目反馈(1：点过赞 2：未点赞) 
	public int feedback;
	//投递关系Id
	public int order_id;
	public ProjectOfDeliveryChangedEventBusEntity(int whichPageFrom,ProjectEntity projectEnity,int feedback,int order_id) {
		this.whichPageFrom = whichPageFrom;
		this.projectEnity = projectEnity;
		this.feedback = feedback;
		this.order_id = order_id;
	}
	
}
