/*
 * Declares the dynamic item feed: a synchronous cached read keyed by rid, a paged network read
 * with type and order options, and praise and cancel-praise calls.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public interface IDynamicModel {
	//从数据库
	public List<DynamicItemEntity> getDynamicItemListFromCache(int rid);
	//搜索网络
	public void getDynamicItemListFromNet (int dynamicId, int page, int type, int orderType, OnNetResponseCallback responseCallback);
	//赞
	public void praiseDynamic (int moduleId, OnNetResponseCallback responseCallback);
	//取消赞
	public void praiseCancelDynamic (int moduleId, OnNetResponseCallback responseCallback);
}
