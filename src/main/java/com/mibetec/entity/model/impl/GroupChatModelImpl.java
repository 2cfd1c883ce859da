package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.db.GroupChatDao;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ApiRequest.ResponseType;
import com.mibetec.welian.net.GroupChatRequests;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class GroupChatModelImpl implements IGroupChatModel {

	@Override
	public void createOrReviseGroupChatRequest(int groupchatid, String logo, String name, int type, ResponseCallback responseCallback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		// Logo and name are sent only when they are non-empty, and type only when it is positive.
		// Leaving a field out keeps whatever value the server has for that field.
		if(!TextUtils.isEmpty(logo))
			params.put("logo", logo);//群头像
		if(!TextUtils.isEmpty(name))
			params.put("name", name);//群名称
		if(type > 0)
			params.put("type", type);//群类型
		
		ApiRequest<GroupChatEntity> apiRequest = new ApiRequest<GroupChatEntity>("/groupchat/save", params, GroupChatEntity.class, ResponseType.BEAN);

		RequestManager.getInstance().send("/groupchat/save", responseCallback, apiRequest, true);
	}

	@Override
	public void joinGroupChatRequest(int groupchatid, ResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群组id
		
		// The response is returned as a plain string, with no result class.
		ApiRequest<String> apiRequest = new ApiRequest<String>("/groupchat/join", params, null, ResponseType.STRING);

		RequestManager.getInstance().send("/groupchat/join", responseCallback, apiRequest, true);
	}

	@Override
	public void searchGroupChatByNumberRequest(String number, ResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("number", number);//群组号码
		
		ApiRequest<GroupChatEntity> apiRequest = new ApiRequest<GroupChatEntity>("/groupchat/searchByNumber", params, GroupChatEntity.class, ResponseType.BEAN);

		RequestManager.getInstance().send("/groupchat/searchByNumber", responseCallback, apiRequest, true);
	}

	@Override
	public void getGroupInfoByGroupChatIdRequest(int groupchatid, ResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		
		ApiRequest<GroupChatEntity> apiRequest = new ApiRequest<GroupChatEntity>("/groupchat/get", params, GroupChatEntity.class, ResponseType.BEAN);

		// Uses sendAsync, unlike most calls here, which use send.
		RequestManager.getInstance().sendAsync("/groupchat/get", responseCallback, apiRequest, true);
	}

	@Override
	public GroupChatEntity getGroupChatEntiyById(int groupChatId) {
		// This is a local database read only; no network request is made.
		return GroupChatDao.getGroupChatById(groupChatId);
	}

	@Override
	public void logoutGroupRequest(int groupchatid, ResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupchatid", groupchatid);//群id
		
		ApiRequest<GroupChatEntity> apiRequest = new ApiRequest<GroupChatEntity>("/groupchat/quit", params, GroupChatEntity.class, ResponseType.BEAN);

		RequestManager.getInstance().send("/groupchat/quit", responseCallback, apiRequest, true);
	}

	@Override
	public void getGroupChatList(int page, int size, final ResponseCallback responseCallback) {
		
		ApiRequest<GroupChatEntity> request = GroupChatRequests.getGroupListRequest(page, size);
		
		// responseCallback is not null-checked here, so the caller must pass one.
		RequestManager.getInstance().sendAsync("/groupchat/grouplist", new RequestCallback(){

			@Override
			public <T> void onSuccess(ApiRequest<T> request, Object result) {
				
				responseCallback.onSuccess(result);
			}

			@Override
			public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
				
				responseCallback.onFailure(error);
			}
			
		}, request, true);
	}

}
