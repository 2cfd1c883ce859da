package com.mibetec.entity.model;

import com.mibetec.welian.callback.ResponseCallback;

/**
 * Shared reference data, feedback and version checks; project parameters can be read from cache or
 * network.
 */
public interface IGetCommonInfoModel {
	//从网络获取项目融资轮次、行业领域数据
	public void getProjectParamsDataFromNet(ResponseCallback responseCallback);
	//从缓存获取项目融资轮次、行业领域数据
	public void getProjectParamsDataFromCache(ResponseCallback responseCallback);
    //反馈与举报
	public void reportRequest(int from, int type, String content, ResponseCallback responseCallback);
	//版本更新
	public void versionUpdateRequest(String version, ResponseCallback responseCallback);
	
}
