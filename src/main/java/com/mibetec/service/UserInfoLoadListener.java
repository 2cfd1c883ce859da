/*
 * The token is saved with the current time before connecting. Any other outcome stops the service
 * without connecting: a failed request, a result of another type, a missing userInfo or an empty
 * token.
 */
package com.mibetec.service;

import android.text.TextUtils;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.im.ImTokenStore;

/**
 * ConnectRongIMService: the user's detail from the server carries the IM token; it is stored and
 * the service connects with it.
 */
class UserInfoLoadListener implements OnNetResponseCallback {

	private final ConnectRongIMService service;

	UserInfoLoadListener(ConnectRongIMService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(Object result) {
		// instanceof also rejects a null result, so the casts that follow can't fail.
		if (result instanceof UserDetail && ((UserDetail) result).userInfo != null
				&& !TextUtils.isEmpty(((UserDetail) result).userInfo.getRyToken())) {
			String token = ((UserDetail) result).userInfo.getRyToken();
			ImTokenStore.getInstance().saveToken(token, System.currentTimeMillis());
			service.connectRongIM(token);
		} else {
			service.stopSelf();
		}
	}

	@Override
	public void onFailure(BaseErrorResponseEntity error) {
		service.stopSelf();
	}
}
