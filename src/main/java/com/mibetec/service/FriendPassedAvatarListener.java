/*
 * Both image callbacks end in notify, so one notification is posted per finished load, whether or
 * not the avatar came. A failed load passes null as the picture. The text is the friend's name
 * followed by a fixed message, and the friend's id goes with the notification.
 */
package com.mibetec.service;

import android.app.Service;
import android.graphics.Bitmap;
import android.view.View;

import com.mibetec.entity.FriendEntity;
import com.mibetec.utility.NotificationUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * BackSendNotificationService: once the avatar is loaded (or failed, then without it), notifies
 * an accepted friend request, then stops the service.
 */
class FriendPassedAvatarListener extends SimpleImageLoadingListener {

	private final Service service;
	private final FriendEntity data;

	FriendPassedAvatarListener(Service service, FriendEntity data) {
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
	 * stopSelf follows the notification, so the service ends even when the avatar fails.
	 */
	private void notify(Bitmap bitmap) {
		NotificationUtil.notificationFriendHasAdded(service, bitmap, data.getName() + " 已通过你的好友请求", data.getId());
		service.stopSelf();
	}
}
