package com.mibetec.entity.model;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.welian.callback.ResponseCallback;

import java.util.List;

/**
 * Dynamic feed operations; the cached list is read synchronously by rid, the network list arrives
 * through the callback.
 */
public interface IDynamicModel {
	//从数据库
	public List<DynamicItemEntity> getDynamicItemListFromCache(int rid);
	//搜索网络
	public void getDynamicItemListFromNet (int dynamicId, int page, int type, int orderType, ResponseCallback responseCallback);
	//赞
	public void praiseDynamic (int moduleId, ResponseCallback responseCallback);
	//取消赞
	public void praiseCancelDynamic (int moduleId, ResponseCallback responseCallback);
}
