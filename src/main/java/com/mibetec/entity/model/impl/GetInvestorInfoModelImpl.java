/*
 * Builds and posts the investor-related requests through HttpApi.post3, which hands results
 * straight to the caller's OnNetResponseCallback. It also reads back three cached investor lists
 * from disk. The list search is the only request that sets a cache path, and it does so only for
 * page 1. The three cache paths it sets are the same files that the three FromCache methods read.
 * Those readers only find data for a sort type after a first-page search with that sort type has
 * been sent and cached.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.InvestorReceiveCountEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.InvestorAuthDataResultEntity;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.Request.BackType;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetInvestorInfoModelImpl implements IGetInvestorInfoModel {

	/**
	 * Each path is paired with one sort type in getInvestorListFromNet: 1 uses this latest file, 2
	 * the hot file and 3 the feedback file. The same constant is then read by the matching
	 * FromCache method.
	 */
	private final String latestInvestorCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "newestInvestor";//缓存路径（最新）
	private final String hotInvestorCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "hotestInvestor";//缓存路径（最热）
	private final String feedbackInvestorCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "feedbcakInvestor";//缓存路径（回馈）
	
	@Override
	public void getInvestorListFromNet(int sortType, int industryId, int assullocalId, int investStage, int page, int pageSize, final OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		// A value of -1 means "no filter", and the key is left out of the request. For example,
		// industryId=-1, assullocalId=5, investStage=-1 sends only cityid=5 plus type, page and
		// size.
		if(industryId != -1) params.put("industryid", industryId);
		if(assullocalId != -1) params.put("cityid", assullocalId);
		if(investStage != -1) params.put("stage", investStage);
		params.put("type", sortType);//列表排序方式 (1=最新，2=最热，3=回馈)
		params.put("page", page);
		params.put("size", pageSize);// 每页大小
		
		Request<Investor> apiRequest = new Request<Investor>("/investor/search", params, Investor.class, BackType.LIST);

		// Only the first page is written to cache, so each cache file holds one page of results
		// rather than an accumulated list.
		if(1 == page){
			//只有当前页码为第一页时才对列表数据进行缓存
			apiRequest.setCache(true);
			// A sortType other than 1, 2 or 3 still turns caching on but sets no path here.
			switch(sortType){
			case 1:
				apiRequest.setCachePath(latestInvestorCachePath);
				break;
			case 2:
				apiRequest.setCachePath(hotInvestorCachePath);
				break;
			case 3:
				apiRequest.setCachePath(feedbackInvestorCachePath);
				break;
			}
			
		}
		
		
		HttpApi.getInstance().post3("/investor/search", responseCallback, apiRequest, true);
	}

	@Override
	public List<Investor> getLastestInvestorListFromCache() {

		List<Investor> investorEntities = new ArrayList<Investor>();
		
		if (!TextUtils.isEmpty(latestInvestorCachePath)) {
			String responseString = FileUtils.readFile(latestInvestorCachePath);
			if (!TextUtils.isEmpty(responseString)) {
				try {
					// The anonymous TypeToken subclass captures the full generic type, so Gson
					// builds a List of Investor objects instead of raw maps.
					BaseHttpResultEntity<List<Investor>> response = JsonUtils.fromJson(responseString, new TypeToken<BaseHttpResultEntity<List<Investor>>>() {
					}.getType());
					// A null wrapper or null data leaves the list empty. A JsonException is
					// printed and swallowed, so every path returns a non-null list, possibly
					// empty.
					if (null != response && null != response.getData()) {
						investorEntities.addAll(response.getData());
					}
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}
		
		return investorEntities;
	}
	
	@Override
	public List<Investor> getHotestInvestorListFromCache() {

		List<Investor> investorEntities = new ArrayList<Investor>();
		
		if (!TextUtils.isEmpty(hotInvestorCachePath)) {
			String responseString = FileUtils.readFile(hotInvestorCachePath);
			if (!TextUtils.isEmpty(responseString)) {
				try {
					BaseHttpResultEntity<List<Investor>> response = JsonUtils.fromJson(responseString, new TypeToken<BaseHttpResultEntity<List<Investor>>>() {
					}.getType());
					if (null != response && null != response.getData()) {
						investorEntities.addAll(response.getData());
					}
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}
		
		return investorEntities;
	}
	
	@Override
	public List<Investor> getFeedbcakInvestorListFromCache() {

		List<Investor> investorEntities = new ArrayList<Investor>();
		
		if (!TextUtils.isEmpty(feedbackInvestorCachePath)) {
			String responseString = FileUtils.readFile(feedbackInvestorCachePath);
			if (!TextUtils.isEmpty(responseString)) {
				try {
					BaseHttpResultEntity<List<Investor>> response = JsonUtils.fromJson(responseString, new TypeToken<BaseHttpResultEntity<List<Investor>>>() {
					}.getType());
					if (null != response && null != response.getData()) {
						investorEntities.addAll(response.getData());
					}
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}
		
		return investorEntities;
	}

	@Override
	public void getInvestorInfoWhenInInvestCenter(int uid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		
		// The response is parsed as a single bean, not a list. No cache path is set, so this
		// result is never stored by this class.
		Request<InvestorAuthDataResultEntity> apiRequest = new Request<InvestorAuthDataResultEntity>("/user/loadinvestor", params, InvestorAuthDataResultEntity.class, BackType.BEAN);
		
		HttpApi.getInstance().post3("/user/loadinvestor", responseCallback, apiRequest, true);
	}

	@Override
	public void searchInvestorRequest(String keyword, int page, int size, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("size", size);
		
		// Keyword search is paged like the filtered search, but none of its pages are cached.
		Request<Investor> apiRequest = new Request<Investor>("/investor/searchbykeyword", params, Investor.class, BackType.LIST);
		
		HttpApi.getInstance().post3("/investor/searchbykeyword", responseCallback, apiRequest, true);
	}

	@Override
	public void getInvestorDetail(int uid, int pid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("pid", pid);
		
		// Both the investor uid and the project pid are sent, and the result is parsed as one
		// Investor bean.
		Request<Investor> apiRequest = new Request<Investor>("/investor/get", params, Investor.class, BackType.BEAN);
		
		HttpApi.getInstance().post3("/investor/get", responseCallback, apiRequest, true);
	}

	@Override
	public void getProjectListToDelivery(int uid, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		
		// Returns a list of the projects that can be sent to the investor with this uid.
		Request<ProjectEntity> apiRequest = new Request<ProjectEntity>("/investor/projects", params, ProjectEntity.class, BackType.LIST);
		
		HttpApi.getInstance().post3("/investor/projects", responseCallback, apiRequest, true);
	}

	@Override
	public void agreeOrIngoreTalk(int uid, int pid, int status, OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("pid", pid);
		params.put("status", status);
		
		// No result class is given and BackType.JSONELEMENT is used, so the callback receives the
		// raw JSON element rather than a mapped entity.
		Request<Object> apiRequest = new Request<Object>("/investor/requiredstatus", params, null, BackType.JSONELEMENT);
		
		HttpApi.getInstance().post3("/investor/requiredstatus", responseCallback, apiRequest, true);
	}

	@Override
	public void getInvestorReceiveCount(OnNetResponseCallback responseCallback) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		// The request is sent with an empty parameter map; the endpoint takes no arguments from
		// this method.
		Request<InvestorReceiveCountEntity> apiRequest = new Request<InvestorReceiveCountEntity>("/investor/receivecount", params, InvestorReceiveCountEntity.class, BackType.BEAN);
		
		HttpApi.getInstance().post3("/investor/receivecount", responseCallback, apiRequest, true);
	}

}
