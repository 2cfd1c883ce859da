/*
 * Declares a cache and network pair for the banner list, both reporting through an
 * OnNetResponseCallback; only the network call takes a type.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetBannerListModel {
	//从缓存获取banner列表数据
	public void getBannerListFromCache(OnNetResponseCallback responseCallback);
	//从网络获取banner列表数据
	public void getBannerListFromNet(int type, OnNetResponseCallback responseCallback);
}
