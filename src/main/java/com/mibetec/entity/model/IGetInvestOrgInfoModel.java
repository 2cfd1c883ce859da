/*
 * Declares investment organization lists: a cached list reported through an OnNetResponseCallback,
 * plus paged network lists of organizations and of one organization's investors and cases by
 * orgId, and a search. The network calls use a LoadDataHandler.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetInvestOrgInfoModel {
	//从缓存获取投资机构信息
	public void getInvestOrgListFromCache(OnNetResponseCallback responseCallback);
	//从网络获取投资机构信息
	public void getInvestOrgListFromNet(int page, int pageSize, LoadDataHandler requestCallback);
	//机构投资人列表
	public void getInvestOrgInvestorListRequest(int page, int pageSize, int orgId, LoadDataHandler callback);
	//机构投资案例列表
	public void getInvestOrgInstanceListRequest(int page, int pageSize, int orgId, LoadDataHandler callback);
	//搜索请求
	public void searchInvestOrgRequest(String item, int role, int page, LoadDataHandler callback);
    
}
