package com.mibetec.entity.model.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.model.IGetScreenConditionModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ApiRequest.ResponseType;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.json.JsonException;
import com.json.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;

public class GetScreenConditionModelImpl implements IGetScreenConditionModel {

	/**
	 * This is the file where getScreenConditonFromNet stores the response, and it is the same file
	 * getScreenConditonFromCache reads.
	 */
	private String cachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestFilterCondition";
	
	/**
	 * Returns null, not an empty object, when there is no cache, the JSON cannot be parsed or the
	 * data is missing, so callers must check for null.
	 */
	@Override
	public InvestFilterCondition getScreenConditonFromCache() {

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
	public void getScreenConditonFromNet(final ResponseCallback responseCallback) {
		
		ApiRequest<InvestFilterCondition> apiRequest = new ApiRequest<InvestFilterCondition>("/common/select", new HashMap<String, Object>(), InvestFilterCondition.class, ResponseType.BEAN);
		apiRequest.setCacheable(true);
		apiRequest.setCachePath(cachePath);
		
		// sendAsync takes a RequestCallback. This adapter drops the request argument and forwards
		// the result to the plain ResponseCallback.
		RequestManager.getInstance().sendAsync("/common/select", new RequestCallback() {
			
			@Override
			public <T> void onSuccess(ApiRequest<T> request, Object result) {
				if(null != responseCallback){
					responseCallback.onSuccess(result);
				}
			}
			
			@Override
			public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
				if(null != responseCallback){
					responseCallback.onFailure(error);
				}
			}
		}, apiRequest, true);
	}

}
