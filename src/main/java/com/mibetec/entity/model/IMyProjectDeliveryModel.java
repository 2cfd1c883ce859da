/*
 * Declares the deliveries of the user's projects as a cache and network pair, both filtered by a
 * threeKind value.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IMyProjectDeliveryModel {
	//从缓存获取我的项目的投递列表
	public void getMyProjectDeliveryFromCache(int threeKind, OnNetResponseCallback responseCallback);
	//从网络获取我的项目的投递列表
	public void getMyProjectDeliveryFromNet(int role, int pageCount, int threeKind, OnNetResponseCallback responseCallback);
}
