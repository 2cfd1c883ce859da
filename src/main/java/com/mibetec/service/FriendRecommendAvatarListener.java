/*
 * Both image callbacks end in notify, so one notification is posted per finished load, whether or
 * not the avatar came. A failed load passes null as the picture. The notification carries the
 * entity's user name, its content as the text and the friend uid.
 */
package com.mibetec.service;

import android.app.Service;
import android.graphics.Bitmap;
import android.view.View;

import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.utility.NotificationUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * BackSendNotificationService: once the avatar is loaded (or failed, then without it), notifies
 * a recommended friend: the person's name and the recommendation, then stops the service.
 */
class FriendRecommendAvatarListener extends SimpleImageLoadingListener {

	private final Service service;
	private final FriendRequestEntity data;

	FriendRecommendAvatarListener(Service service, FriendRequestEntity data) {
		this.service = service;
		this.data = data;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		notify(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		notify(null);
	}

	/**
	 * The service stops only after the notification is posted, on both paths.
	 */
	private void notify(Bitmap bitmap) {
		NotificationUtil.notificationFriendRequest(service, bitmap, data.getUserName(), data.getContent(), data.getFriendUid());
		service.stopSelf();
	}
}
