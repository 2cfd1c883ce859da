/*
 * Declares shared lookups: the project parameter data as a cache and network pair, plus feedback
 * reporting and a version update check. Each method reports through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetCommonInfoModel {
	//从网络获取项目融资轮次、行业领域数据
	public void getProjectParamsDataFromNet(OnNetResponseCallback responseCallback);
	//从缓存获取项目融资轮次、行业领域数据
	public void getProjectParamsDataFromCache(OnNetResponseCallback responseCallback);
    //反馈与举报
	public void reportRequest(int from, int type, String content, OnNetResponseCallback responseCallback);
	//版本更新
	public void versionUpdateRequest(String version, OnNetResponseCallback responseCallback);
	
}
