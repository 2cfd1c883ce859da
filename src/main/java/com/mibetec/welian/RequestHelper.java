/*
 * Sends one chat message to the IM endpoint and reports the outcome through the OnRequestCallback
 * set by setCallback. With no connection it reports InternetUnconnected and makes no request.
 * Otherwise it posts a JSON form field, and the response's state selects either Success, tagged
 * type 0 or -1, or Failure. Each report carries the message and the resend flag, and a null
 * callback drops it.
 */
package com.mibetec.welian;

import android.content.Context;

import com.mibetec.entity.MessageEntity;
import com.mibetec.enums.RequestSeverType;
import com.mibetec.enums.ResultType;
import com.mibetec.itf.OnRequestCallback;
import com.common.util.DateUtil;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.welian.client.HttpApi;
import com.google.gson.JsonObject;
import com.solrebex.AppException;
import com.solrebex.net.Request;
import com.solrebex.net.callback.StringCallback;
import com.solrebex.utilities.CallbackInfo;
import com.solrebex.utilities.LogUtil;

import java.util.ArrayList;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
	private Context context;
	private OnRequestCallback callback;

	public RequestHelper(Context context) {
		this.context = context;
	}
	
	public void setCallback(OnRequestCallback callback){
		this.callback = callback;
	}

	public boolean isInternetUnconnected() {
		return !NetConnectUtil.isConnectingToInternet(context);
	}

	/**
	 * fileData is used only for Picture messages; Txt messages send message.content. Any other
	 * type sends data containing only touser.
	 */
	public void requestSendChat(final MessageEntity message, String fileData, final boolean isResend) {
		if(isInternetUnconnected()){
			if(callback != null){
				CallbackInfo callbackInfo = new CallbackInfo();
				callbackInfo.putInfo("message", message);
				callbackInfo.putInfo("is_resend", isResend);
				callback.onRequest(RequestSeverType.IM,ResultType.InternetUnconnected, callbackInfo);
			}
		}else{
			// The session id stored in preferences is appended directly after "sessionid=" in the
			// query string.
			String url = HttpApi.getAbsPathUrl("/server/im?sessionid=") + PreferenceUtils.getInstance(context).getSessionId();
			Request request = new Request(url, Request.RequestMethod.POST);
			
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			JsonObject json = new JsonObject();
			JsonObject data = new JsonObject();
			data.addProperty("touser", message.receiverId);
			switch (message.type) {
			case Txt:
				data.addProperty("msg", message.content);
				data.addProperty("type", 0);
				break;
			case Picture:
				data.addProperty("msg", fileData);
				data.addProperty("type", 1);
				data.addProperty("title", "jpg");
				break;
			default:
				break;
			}
			json.add("data", data);
			json.addProperty("type", "IM");
			// The body is a single form field named json, e.g.
			// {"data":{"touser":7,"msg":"hi","type":0},"type":"IM"}. Pictures use type 1 and add
			// "title":"jpg".
			params.add(new BasicNameValuePair("json",json.toString()));
			request.setEntity(params);
			request.setCallback(new StringCallback() {
				@Override
				public void onSuccess(String result) {
					LogUtil.setLogWithW("reponse", result.toString());
					try {
						JSONObject res = new JSONObject(result);
						int state = res.getInt("state");
						// For state 0, "data" holds a JSON string that is parsed a second time.
						// Its created timestamp replaces message.time only on a first send, so a
						// resent message keeps its earlier time.
						if (state ==0 ) {
							JSONObject object = new JSONObject(res.getString("data"));
							if(object.has("created")){
								if(!isResend){
									message.time = DateUtil.getDate(object.getString("created"), "yyyy-MM-dd HH:mm:ss");
								}
							}
							// The early return sits inside the null check. With no callback,
							// control falls through to the Failure block, which also does nothing.
							if(callback != null){
								CallbackInfo callbackInfo = new CallbackInfo();
								callbackInfo.putInfo("message", message);
								callbackInfo.putInfo("type", 0);
								callbackInfo.putInfo("is_resend", isResend);
								callback.onRequest(RequestSeverType.IM,ResultType.Success, callbackInfo);
								return;
							}
						}else if(state == -1){
							if(callback != null){
								CallbackInfo callbackInfo = new CallbackInfo();
								callbackInfo.putInfo("type", -1);
								callbackInfo.putInfo("is_resend", isResend);
								callbackInfo.putInfo("message", message);
								callback.onRequest(RequestSeverType.IM, ResultType.Success, callbackInfo);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(callback != null){
						CallbackInfo callbackInfo = new CallbackInfo();
						callbackInfo.putInfo("message", message);
						callbackInfo.putInfo("is_resend", isResend);
						callback.onRequest(RequestSeverType.IM, ResultType.Failure, callbackInfo);
					}
				}
				
				@Override
				public void onFailure(AppException exception) {
					if(callback != null){
						CallbackInfo callbackInfo = new CallbackInfo();
						callbackInfo.putInfo("message", message);
						callbackInfo.putInfo("is_resend", isResend);
						callback.onRequest(RequestSeverType.IM, ResultType.Failure, callbackInfo);
					}
				}
			});
			request.execute();
		}
	}
}
