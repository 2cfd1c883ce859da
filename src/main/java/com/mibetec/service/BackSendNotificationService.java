/*
 * Shows one status-bar notification per start, chosen by a NotificationJumpType extra. System and
 * circle messages are turned into text and shown at once through NotificationUtil, and the service
 * then stops itself. The three friend types first load the avatar at 80x80 through Universal Image
 * Loader, and a listener given this service and the entity takes over from there. A missing intent
 * or type stops the service at once.
 */
package com.mibetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.util.LogUtil;
import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.enums.NotificationJumpType;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class BackSendNotificationService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationJumpType notificationJumpType = null;



		if(intent !=null && intent.hasExtra("notificationJumpType"))
		{
			notificationJumpType = (NotificationJumpType)intent.getSerializableExtra("notificationJumpType");
		}

		if(intent!=null && notificationJumpType !=null)
		{
			// Each case reads its entity from its own extra key; the circle message is a
			// Parcelable extra while the others are Serializable.
			switch (notificationJumpType)
			{
				case FriendHasPassedJump:
				{
					showFriendPassedNotification((FriendEntity) intent.getSerializableExtra("friendEntity"));
				}
				break;
				case FriendRecommandJump:
				{
					showFriendRecommendNotification((FriendRequestEntity) intent.getSerializableExtra("friendRequestEntity"));
				}
				break;

				case FriendRequestJump:
					showFriendRequestNotification((FriendRequestEntity) intent.getSerializableExtra("friendRequestEntity"));
				break;

				case SystemPushMsg:
				{
					SystemPushMsgEntity systemPushMsgEntity = (SystemPushMsgEntity) intent.getSerializableExtra("SystemPushMsgEntity");
					showSystemNotification(systemPushMsgEntity,intent.getStringExtra("title"));//其他系统消息
				}
				break;
				case CircleMsg:
					showCircleNotification((CircleMsgEntity) intent.getParcelableExtra("CircleMsgEntity"));
					break;
			}
		}else{
			stopSelf();
		}


		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 系统消息
	 *
	 * @param msgEntity
	 *            消息实体类
	 */
	public void showSystemNotification(SystemPushMsgEntity msgEntity,String title) {
		if (msgEntity != null) {
			String content;
			// View type 1 with a non-zero uid gives the friend-joined text built from the name;
			// uid 0, view type 0 and every other value show the message, with null turned into "".
			switch (msgEntity.getViewType()) {
				case 0:

				default:
					content = StringUtils.nullToEmpty(msgEntity.getMsg());
					break;

				case 1:
					if(msgEntity.getUid() == 0){
						content = StringUtils.nullToEmpty(msgEntity.getMsg());
					}else{
						content = "您的好友 " + StringUtils.nullToEmpty(msgEntity.getName()) + " 加入了微链,快去打个招呼吧";
					}

					break;
			}

			NotificationUtil.showNotification(BackSendNotificationService.this, title,
							content,
					1006);

			// The service stops only after a notification has been shown, since this call sits
			// inside the null check.
			this.stopSelf();
		}
	}

	/**
	 * 圈子消息
	 *
	 * @param msgEntity
	 */
	public void showCircleNotification(CircleMsgEntity msgEntity) {
		if (msgEntity != null) {

			LogUtil.e("sendCircleMsgNotification:" + msgEntity);
			// The sender name is the title, and the body names the applicant and the circle.
			String title = msgEntity.getSendername();

			// The body needs both circle and applicant, so applicant "A" and circle "B" give "A
			// 申请加入 B".
			if (msgEntity != null && msgEntity.getCircle() != null && msgEntity.getFromuser() != null) {
				StringBuffer content = new StringBuffer();
				content.append(StringUtils.nullToEmpty(msgEntity.getFromuser().getName()))
						.append(" ")
						.append("申请加入 ")
						.append(StringUtils.nullToEmpty(msgEntity.getCircle().getName()));
				NotificationUtil.showNotification(this, title,
						content.toString(),
						1007);
				this.stopSelf();
			}

		}

	}


	/**
	 * 
	 * 功能描述：显示一条好友请求的推送
	 * 
	 * 返回： void
	 */
	public void showFriendRequestNotification(final FriendRequestEntity data)
	{
		// The avatar loads asynchronously, and FriendRequestAvatarListener receives this service
		// and the entity.
		ImageSize imageSize = new ImageSize(80, 80);

		ImageLoader.getInstance().loadImage(data.getAvatarUrl(), imageSize, new FriendRequestAvatarListener(this, data));
	}
	
	/**
	 * 
	 * 功能描述：显示一条好友推荐的推送
	 * 
	 * 返回： void
	 */
	public void showFriendRecommendNotification(final FriendRequestEntity data)
	{
		ImageSize imageSize = new ImageSize(80, 80);

		// Same flow as the friend request, with FriendRecommendAvatarListener receiving the
		// result.
		ImageLoader.getInstance().loadImage(data.getAvatarUrl(), imageSize, new FriendRecommendAvatarListener(this, data));
	}
	
	/**
	 * 
	 * 功能描述：显示一条好友请求通过的推送
	 * 
	 * 返回： void
	 */
	public void showFriendPassedNotification(final FriendEntity data)
	{
		ImageSize imageSize = new ImageSize(80, 80);

		// Same flow, using FriendEntity's avatar and FriendPassedAvatarListener.
		ImageLoader.getInstance().loadImage(data.getAvatar(), imageSize, new FriendPassedAvatarListener(this, data));
	}

}
