/*
 * Uploads a client snapshot made of the current time and network category, with a header built
 * from the token. Before each upload it checks whether a new session is due. If the request fails,
 * the snapshot is saved to a file under "start" together with the token.
 */
package com.common.customanalyze;

import android.content.Context;

import com.common.bean.ClientInfo;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ClientdataManager {
	private Context context;

	public ClientdataManager(Context context) {
		this.context = context;
	}

	ClientSnapshot buildClientData() {
		ClientSnapshot clientData = new ClientSnapshot();
		clientData.timestamp = System.currentTimeMillis();
		// Uses ClientInfo's cached network type, which this does not refresh.
		clientData.networkCategory = ClientInfo.getInstance().getNetworkCategory();
		return clientData;
	}

	// 在上传Clientdata之前，判断是否需要重新生成Session
	public void judgeSession(Context context) {
		LogUtil.i("LogUtil", ClientdataLog.class, "judgeSession on clientdata");
		// 满足条件则生成新session
		try {
			// Failures in the session check are only logged, so the upload still goes ahead.
			if (CommonUtil.isNewSession(context)) {
				LogUtil.i("LogUtil", ClientdataLog.class, "New Sessionid is " + CommonUtil.generateSession(context));
			}
		} catch (Exception e) {
			LogUtil.e("LogUtil", e);
		}
	}

	public void upload(final String token) {
		// 先判断session
		judgeSession(context);
		final ClientSnapshot snapshot = buildClientData();
		ClientDataRequest request = new ClientDataRequest();
		RequestSender sender = new RequestSender<>();
		request.snapshots = new ArrayList<ClientSnapshot>();
		request.snapshots.add(snapshot);
		request.header = CommonUtil.getHeaderEntity(token);
		sender.send(JSONUtil.getJsonObjFromT(request), new RequestSender.RequestCallback() {

			@Override
			public void onFailure() {
				try {
					new JsonObject();
					// Only the single snapshot is saved, not the whole request with its header.
					CommonUtil.saveInfoToFile("start", JSONUtil.getJsonObjFromT(snapshot), context, token);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("LogUtil", e);
				}
			}

			@Override
			public void onSuccess() {

			}
		}, null);
	}
}
