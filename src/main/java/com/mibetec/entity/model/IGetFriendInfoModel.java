package com.mibetec.entity.model;

import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.welian.callback.RequestCallback;
import com.mibetec.welian.callback.ResponseCallback;

import java.util.List;

/**
 * Friend lookups across first and second degree, WeChat, contacts and search; list requests take a
 * RequestCallback, single actions a ResponseCallback.
 */
public interface IGetFriendInfoModel {
	//从网络获取第一度的朋友圈
	public void getFirstFriendListFromNet(int uid, RequestCallback requestCallback);
	//从网络获取第二度的朋友圈
	public void getSecondFriendListFromNet(int uid, int role, int page, RequestCallback requestCallback);
	//从数据库获取第二度的朋友圈
	public void getSecondFriendListFromCache(ResponseCallback responseCallback);
	//获取微信好友列表
	public void getWeChatFriendList(ResponseCallback responseCallback);
	//获取共同好友的列表
	public void getCommonFriendList(int page, int uid, int role, RequestCallback requestCallback);
	//获取手机通讯录里的好友
	public void getMobileContactList(List<PhoneBookFriendEntity> list, ResponseCallback responseCallback);
	//获取手机通讯录里的好友
	public void getLargeQuantityMobileContactList(List<PhoneBookFriendEntity> list, ResponseCallback responseCallback);
	//请求申请好友接口
	public void requestAddFriend(int uid, String text, ResponseCallback responseCallback);
	//邀请好友加入微聊 
	public void inviteWechatFriend(int uid, ResponseCallback responseCallback);
	//搜索好友
	public void searchFriendRequest(String keyword, int role, int page, RequestCallback callback);
	//同意或者忽略对方的请求
	public void friendConfirm(int friendId, int status, ResponseCallback responseCallback);
	//通过精确查找朋友通知
	public void findFriendMsg(int id, int index, ResponseCallback callback);
}
