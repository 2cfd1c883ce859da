package com.mibetec.entity.model;

import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * Friend lookups across first and second degree, WeChat, contacts and search; list requests take a
 * LoadDataHandler, single actions a OnNetResponseCallback.
 */
public interface IGetFriendInfoModel {
	//从网络获取第一度的朋友圈
	public void getFirstFriendListFromNet(int uid, LoadDataHandler requestCallback);
	//从网络获取第二度的朋友圈
	public void getSecondFriendListFromNet(int uid, int role, int page, LoadDataHandler requestCallback);
	//从数据库获取第二度的朋友圈
	public void getSecondFriendListFromCache(OnNetResponseCallback responseCallback);
	//获取微信好友列表
	public void getWeChatFriendList(OnNetResponseCallback responseCallback);
	//获取共同好友的列表
	public void getCommonFriendList(int page, int uid, int role, LoadDataHandler requestCallback);
	//获取手机通讯录里的好友
	public void getMobileContactList(List<PhoneBookFriendEntity> list, OnNetResponseCallback responseCallback);
	//获取手机通讯录里的好友
	public void getLargeQuantityMobileContactList(List<PhoneBookFriendEntity> list, OnNetResponseCallback responseCallback);
	//请求申请好友接口
	public void requestAddFriend(int uid, String text, OnNetResponseCallback responseCallback);
	//邀请好友加入微聊 
	public void inviteWechatFriend(int uid, OnNetResponseCallback responseCallback);
	//搜索好友
	public void searchFriendRequest(String keyword, int role, int page, LoadDataHandler callback);
	//同意或者忽略对方的请求
	public void friendConfirm(int friendId, int status, OnNetResponseCallback responseCallback);
	//通过精确查找朋友通知
	public void findFriendMsg(int id, int index, OnNetResponseCallback callback);
}
