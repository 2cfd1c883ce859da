/*
 * Declares group chat access. getGroupChatEntiyById returns a cached GroupChatEntity directly by
 * id. Listing, lookup by gid or by number, creating or revising, joining and leaving are requests
 * that report through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.GroupChatEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGroupChatModel {
	
	//直接从Cache获取群聊程单
	public GroupChatEntity getGroupChatEntiyById (int entityId);
	
	//获取群聊单
	public void getGroupChatList (int pageIndex, int count, OnNetResponseCallback callback);
	
	//获取群聊（群聊编号）
	public void getGroupInfoByGroupChatIdRequest (int gid, OnNetResponseCallback callback);
	
	//创建群聊
	public void createOrReviseGroupChatRequest (int gid, String name, String photo, int type, OnNetResponseCallback callback);

	//根据群聊编号搜索群聊
	public void searchGroupChatByNumberRequest (String number, OnNetResponseCallback callback);
	
	//加入群聊
	public void joinGroupChatRequest(int gid, OnNetResponseCallback callback);
	
	//退出群聊
	public void logoutGroupRequest(int gid, OnNetResponseCallback callback);
}
