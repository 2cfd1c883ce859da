/*
 * Sends again the profile edits kept locally for the current user. Each start loads the pending
 * record from NetErrorSendInfoDao and builds a parameter map from its set fields. It then posts
 * that map to "/user/save" with a SaveUserInfoCallback that is given this service. With no pending
 * record the service stops itself at once.
 */
package com.mibetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.NetErrorSendInfoDao;
import com.mibetec.entity.NetErrorSendPriInfoEntity;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class BackNoNetConnectService extends Service {

	/**
	 * Holds the record loaded on the last start; it is replaced every time onStartCommand runs.
	 */
	private NetErrorSendPriInfoEntity pendingInfo;
	NetErrorSendInfoDao netErrorStore;
	int userId;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		userId = MyApplication.getInstance().getUserId();
		netErrorStore = new NetErrorSendInfoDao(this);
		pendingInfo = netErrorStore.get(userId);

		if (pendingInfo != null) {
			Map<String, Object> params = new HashMap<String, Object>();

			// Empty strings and a cityId of 0 are left out, so the request carries only fields
			// that hold a value; a record with name and email only sends those two keys.
			if (!TextUtils.isEmpty(pendingInfo.address))
				params.put("address", pendingInfo.address);

			if (!TextUtils.isEmpty(pendingInfo.position))
				params.put("position", pendingInfo.position);

			if (!TextUtils.isEmpty(pendingInfo.email))
				params.put("email", pendingInfo.email);

			if (!TextUtils.isEmpty(pendingInfo.name))
				params.put("name", pendingInfo.name);

			if (!TextUtils.isEmpty(pendingInfo.company))
				params.put("company", pendingInfo.company);

			if (pendingInfo.cityId != 0)
				params.put("cityid", pendingInfo.cityId);

			Request<JsonElement> request = PersonCenterApi.modifyUserBase(params);
			// The service is not stopped on this path; the callback receives this service once the
			// post completes.
			HttpApi.getInstance().post2("/user/save", new SaveUserInfoCallback(this),
					request, true);
		} else {
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
