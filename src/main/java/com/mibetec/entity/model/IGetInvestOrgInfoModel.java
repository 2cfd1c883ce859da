package com.mibetec.entity.model;

import com.mibetec.welian.callback.RequestCallback;
import com.mibetec.welian.callback.ResponseCallback;

/**
 * Investment organisation lists; the organisation investor and case lists are paged by page and
 * pageSize for the given orgId.
 */
public interface IGetInvestOrgInfoModel {
	//从缓存获取投资机构信息
	public void getInvestOrgListFromCache(ResponseCallback responseCallback);
	//从网络获取投资机构信息
	public void getInvestOrgListFromNet(int page, int pageSize, RequestCallback requestCallback);
	//机构投资人列表
	public void getInvestOrgInvestorListRequest(int page, int pageSize, int orgId, RequestCallback callback);
	//机构投资案例列表
	public void getInvestOrgInstanceListRequest(int page, int pageSize, int orgId, RequestCallback callback);
	//搜索请求
	public void searchInvestOrgRequest(String item, int role, int page, RequestCallback callback);
    
}
