/*
 * Declares investor responses to delivered projects, where investorFeedbackToProject is overloaded
 * with an extra type argument. It also declares a network list of the deliveries an investor has
 * received.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IInvestorOpreateModel {
	//反馈投递项目或者投递项目
	public void investorFeedbackToProject(int status, int projectId, int investorId, String content, OnNetResponseCallback responseCallback);
	//反馈投递项目或者投递项目
	public void investorFeedbackToProject(int status, int projectId, int investorId, String content, int type, OnNetResponseCallback responseCallback);
	//从网络获取投资人收到的投递列表
	public void investGetDeliveryFromNet(int investorId, int pageCount, int i, int type, OnNetResponseCallback responseCallback);
    
}
