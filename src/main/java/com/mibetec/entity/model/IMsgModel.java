/*
 * Declares notification lookups and deletions, each reporting through an OnNetResponseCallback.
 * deleteCircleMsg takes no id, while deleteMsg removes one notification by id.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IMsgModel {
	 //通过精确查找朋友圈通知
	public void findCircleMsg(int t, int index, OnNetResponseCallback callback);
	
	//通过精确查找朋友通知
	public void findFriendMsg(int seq, int index, OnNetResponseCallback callback);
	
	//删除圈通知
	public void deleteCircleMsg( OnNetResponseCallback callback);
	
	//删除通知
	public void deleteMsg( int id, OnNetResponseCallback callback);
	
}
