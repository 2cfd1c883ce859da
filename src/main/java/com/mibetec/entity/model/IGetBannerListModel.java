package com.mibetec.entity.model;

import com.mibetec.welian.callback.ResponseCallback;

/**
 * Banner list source; cache and network reads both report through the callback.
 */
public interface IGetBannerListModel {
	//从缓存获取banner列表数据
	public void getBannerListFromCache(ResponseCallback responseCallback);
	//从网络获取banner列表数据
	public void getBannerListFromNet(int type, ResponseCallback responseCallback);
}
