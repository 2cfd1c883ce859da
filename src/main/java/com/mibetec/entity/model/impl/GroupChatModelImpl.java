/*
 * Sends the group chat requests for saving, joining, searching, fetching, quitting and listing
 * groups, and reads a single group from the local DAO. Most calls go through HttpApi.post3 with
 * the caller's callback. The group list uses post2 with an inline LoadDataHandler that drops the
 * request argument. getGroupChatEntiyById is the one synchronous, local-only method.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.ChatApi;
import android.text.TextUtils;

import com.mibetec.dao.GroupChatControllerDao;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.Request.BackType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class GroupChatModelImpl implements IGroupChatModel {

	@Override
	public void createOrReviseGroupChatRequest(int groupchatid, String logo, String name, int type, OnNetResponseCallback responseCallback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		// groupchatid is always sent. Logo and name are sent only when non-empty, and type only
		// when greater than 0, so a partial update sends just the fields that were given.
		if(!TextUtils.isEmpty(logo))
			params.put("logo", logo);//群头像
		if(!TextUtils.isEmpty(name))
			params.put("name", name);//群名称
		if(type > 0)
			params.put("type", type);//群类型
		
		Request<GroupChatEntity> apiRequest = new Request<GroupChatEntity>("/groupchat/save", params, GroupChatEntity.class, BackType.BEAN);

		HttpApi.getInstance().post3("/groupchat/save", responseCallback, apiRequest, true);
	}

	@Override
	public void joinGroupChatRequest(int groupchatid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群组id
		
		// No result class is given with BackType.STRING, so the callback receives the response as
		// a plain string.
		Request<String> apiRequest = new Request<String>("/groupchat/join", params, null, BackType.STRING);

		HttpApi.getInstance().post3("/groupchat/join", responseCallback, apiRequest, true);
	}

	@Override
	public void searchGroupChatByNumberRequest(String number, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("number", number);//群组号码
		
		Request<GroupChatEntity> apiRequest = new Request<GroupChatEntity>("/groupchat/searchByNumber", params, GroupChatEntity.class, BackType.BEAN);

		HttpApi.getInstance().post3("/groupchat/searchByNumber", responseCallback, apiRequest, true);
	}

	@Override
	public void getGroupInfoByGroupChatIdRequest(int groupchatid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		
		Request<GroupChatEntity> apiRequest = new Request<GroupChatEntity>("/groupchat/get", params, GroupChatEntity.class, BackType.BEAN);

		HttpApi.getInstance().post3("/groupchat/get", responseCallback, apiRequest, true);
	}

	@Override
	public GroupChatEntity getGroupChatEntiyById(int groupChatId) {
		// The group is read straight from the local store on the calling thread; no request is
		// made.
		return GroupChatControllerDao.getEntityByGroupId(groupChatId);
	}

	@Override
	public void logoutGroupRequest(int groupchatid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		
		Request<GroupChatEntity> apiRequest = new Request<GroupChatEntity>("/groupchat/quit", params, GroupChatEntity.class, BackType.BEAN);

		HttpApi.getInstance().post3("/groupchat/quit", responseCallback, apiRequest, true);
	}

	@Override
	public void getGroupChatList(int page, int size, final OnNetResponseCallback responseCallback) {
		
		// ChatApi builds this request from page and size, so its parameters are set outside this
		// class.
		Request<GroupChatEntity> request = ChatApi.groupChatList(page, size);
		
		HttpApi.getInstance().post2("/groupchat/grouplist", new LoadDataHandler(){

			// Unlike the screen-condition adapter, neither branch checks for null, so
			// responseCallback must not be null here.
			@Override
			public <T> void onSuccess(Request<T> request, Object result) {
				
				responseCallback.onSuccess(result);
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				
				responseCallback.onFailure(error);
			}
			
		}, request, true);
	}

}
