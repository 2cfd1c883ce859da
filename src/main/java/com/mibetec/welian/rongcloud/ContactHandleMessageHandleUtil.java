/*
 * Applies an incoming ContactHandleMessage to local data. When it reports that the friend request
 * was agreed to, the new friend is stored, the request is marked, the current user's friend count
 * is raised, and listeners are told to refresh. A null message or any other type does nothing.
 */
package com.mibetec.welian.rongcloud;

import de.greenrobot.event.EventBus;

import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.PinYinUtil;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.FriendRequestController;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.FriendListRefreshEvent;

public class ContactHandleMessageHandleUtil {

    public static void handleMsg(final ContactHandleMessage msg) {

        if (msg != null) {
            switch (msg.type) {
                case ContactHandleMessage.TYPE_FRIEND_AGREE: // 同意
                    // 将好友添加到数据库和缓存中
                    final int myUid = MyApplication.getInstance().getUid();

                    final FriendEntity friend = new FriendEntity();
                    friend.avatar = msg.avatar;
                    friend.uid = msg.uid;
                    friend.name = msg.name;
                    friend.type = 1;
                    friend.sortLetter = PinYinUtil.getSortLetter(friend.name);

                    // The database writes and the event post are queued on SingleThreadExecutor
                    // rather than run here.
                    SingleThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            FriendRequestController.update(friend.uid, myUid, 1);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = myUid;
                            friend.userInfo = userEntity;
                            FriendController.updateCacheAndDatabase(myUid, friend);

                            UserEntity myUserInfo = UserDetailDao.getUserByUserId(myUid);
                            // The count goes up by one only when the user's own row is found;
                            // otherwise it is left unchanged.
                            if (myUserInfo != null)
                                UserDetailDao.updateSingleColumn(myUid, "friendcount", myUserInfo.friendcount + 1);

                            // Posted once the writes above are done, so a reload finds the friend.
                            EventBus.getDefault().post(new FriendListRefreshEvent());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
