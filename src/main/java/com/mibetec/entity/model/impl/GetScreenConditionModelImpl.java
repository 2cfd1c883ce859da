/*
 * Fetches the investment filter conditions from "/common/select" and reads back the cached copy.
 * The network request turns caching on with the same cachePath that getScreenConditonFromCache
 * parses. The reader therefore returns null until a fetch has stored a response. The network
 * result goes through post2, so an inline LoadDataHandler adapts it to the plain callback.
 */
package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetScreenConditionModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.Request.BackType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;

public class GetScreenConditionModelImpl implements IGetScreenConditionModel {

	/**
	 * This single file is both where the fetch stores its response and what the cache reader
	 * parses.
	 */
	private String cachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestFilterCondition";
	
	@Override
	public InvestFilterCondition getScreenConditonFromCache() {

		// The method returns null, not an empty object, when the file is missing or empty, the
		// JSON fails to parse, or the wrapper has no data.
		InvestFilterCondition investFilterCondition = null;
		
		if (!TextUtils.isEmpty(cachePath)) {
			String responseString = FileUtils.readFile(cachePath);
			if (!TextUtils.isEmpty(responseString)) {
				try {
					BaseHttpResultEntity<InvestFilterCondition> response = JsonUtils.fromJson(responseString, new TypeToken<BaseHttpResultEntity<InvestFilterCondition>>() {
					}.getType());
					if (null != response && null != response.getData()) {
						investFilterCondition = response.getData();
					}
				} catch (JsonException e) {
					e.printStackTrace();
				}
			}
		}
		
		return investFilterCondition;
	}

	@Override
	public void getScreenConditonFromNet(final OnNetResponseCallback responseCallback) {
		
		// The request carries no parameters, and BackType.BEAN maps the response to one
		// InvestFilterCondition.
		Request<InvestFilterCondition> apiRequest = new Request<InvestFilterCondition>("/common/select", new HashMap<String, Object>(), InvestFilterCondition.class, BackType.BEAN);
		apiRequest.setCache(true);
		apiRequest.setCachePath(cachePath);
		
		// sendAsync takes a LoadDataHandler. This adapter drops the request argument and forwards
		// the result to the plain OnNetResponseCallback.
		HttpApi.getInstance().post2("/common/select", new LoadDataHandler() {
			
			// A null callback is allowed: the request still runs and its response can still be
			// cached, but nothing is reported.
			@Override
			public <T> void onSuccess(Request<T> request, Object result) {
				if(null != responseCallback){
					responseCallback.onSuccess(result);
				}
			}
			
			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				if(null != responseCallback){
					responseCallback.onFailure(error);
				}
			}
		}, apiRequest, true);
	}

}
