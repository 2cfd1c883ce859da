/*
 * Connects the app to RongIM. With a token state flagged true and a non-empty token it connects
 * directly. Otherwise, when a current user exists, it fetches that user's info from the server,
 * and UserInfoLoadListener, given this service, continues from there. setUnreadListener registers
 * UnreadCountListener for unread counts in private and group conversations.
 */
package com.mibetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.welian.im.ImTokenStore;
import com.braberia.manager.RongConnectionHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ConnectRongIMService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w("ConnectRongIMService", "ConnectRongIMService");

		// first is the flag that the stored token can be used and second is the token string;
		// getTokenState is called again for each part.
		if (ImTokenStore.getInstance().getTokenState().first
				&& !TextUtils.isEmpty(ImTokenStore.getInstance().getTokenState().second))
			connectRongIM(ImTokenStore.getInstance().getTokenState().second);
		else if (MyApplication.getInstance().getCurrentUser() != null) {
			// otherwise load the user info from the server
			new GetUserInfoModelImpl().getUserInfoByUidFromNet(
					MyApplication.getInstance().getUserId(),
					new UserInfoLoadListener(this));
		}


		return super.onStartCommand(intent, flags, startId);
	}

	final void connectRongIM(String token) {
		// Each empty branch skips the connection, so a missing RongIM instance, a missing
		// RongConnectionHelper or an empty token does nothing.
		if (RongIM.getInstance() == null) {

		} else if (RongConnectionHelper.getInstance() == null) {

		} else if (TextUtils.isEmpty(token)) {

		} else {
			// RongConnectCallback receives this service and the token.
			RongIM.connect(token, new RongConnectCallback(this, token));
		}
	}

	final void setUnreadListener() {
		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
				new UnreadCountListener(this), Conversation.ConversationType.PRIVATE,
				Conversation.ConversationType.GROUP);
	}

}
