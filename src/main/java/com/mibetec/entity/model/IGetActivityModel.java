/*
 * Declares activity data access. Discovery and city lists come as cache and network pairs, with
 * the cache call reporting through an OnNetResponseCallback and the network call through a
 * LoadDataHandler. getMyActivityListFromNet, unlike the other network list calls, takes an
 * OnNetResponseCallback. The user's joined, created and collected lists are read synchronously
 * from cache. submitTicketsOrder requires an ArrayList, so a List of another kind must be copied
 * into one first.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity operations mixing cached reads and network requests; network list calls take a
 * LoadDataHandler, single-item calls a OnNetResponseCallback.
 */
public interface IGetActivityModel {
	//获取缓存的推荐活动列表
	public void getDiscoveryActivityListFromCache(OnNetResponseCallback responseCallback);
	//获取网络的推荐活动列表
	public void getDiscoveryActivityListFromNet(int page, int pageSize, int city,
			int type, LoadDataHandler requestCallback);
	//获取缓存的活动城市列表
	public void getActivityCityListFromCache(OnNetResponseCallback responseCallback);
	//获取网络的活动城市列表
	public void getActivityCityListFromNet(LoadDataHandler requestCallback);
	//获取网络的我参与的或者我创建的活动列表
	public void getMyActivityListFromNet (int type, int page, int pageSize, OnNetResponseCallback responseCallback);
	//获取缓存的我参与或我创建的活动列表
	public List<ActivityDetailEntity> getMyJoinedActivityListFromCache();
	/**
	 * Returns the cached list of activities the user created directly, with no callback.
	 */
	public List<ActivityDetailEntity> MyCreatedActivityListFromCache();
	/**
	 * Returns the cached list of collected activities directly, with no callback.
	 */
	public List<ActivityDetailEntity> getMyCollectionActivityListFromCache();
	//活动详情
	public void getActivityDetail(int activityId, OnNetResponseCallback responseCallback);
	//收藏活动
	public void collectionActivity(int activityId, OnNetResponseCallback responseCallback);
	//取消收藏活动
	public void cancelCollectionActivity(int activityId, OnNetResponseCallback responseCallback);
	//取消已报名的活动
	public void cancelSignUpActivity(int activityId, OnNetResponseCallback responseCallback);
	//报名参与活动
	public void signUpActivity(int activityId, OnNetResponseCallback responseCallback);
	//获取网络的称号关系为参与者的报名者列表
	public void getActivitySignUperListFromNet(int activityId,  int role, int page, LoadDataHandler requestCallback);
	//获取场次列表
	public void getTicketsList(int activityId, OnNetResponseCallback responseCallback);
	//获取用户状态，是否加入和是否已购票
	public void getUserStatus(int activtyId, OnNetResponseCallback responseCallback);
	//提交门票订单
	public void submitTicketsOrder(int activityId, ArrayList<ActivityTicketEntity> tickets,OnNetResponseCallback responseCallback);
	//获取我的门票列表
	public void getMyTicketsList(int activityId, OnNetResponseCallback responseCallback);

  
}
