/*
 * Drives a person-detail screen. loadDetail shows any cached user at once, then fetches the
 * profile and keeps it in userDetail, which the friend, chat, avatar and report actions depend on.
 * The friend button picks an action from the user's friendship value. Its network case, like
 * deleteFriend, ends by updating local data: addFriendLocal writes a friend row, and
 * removeFriendLocal clears the friend from the database, phone book and chat and broadcasts
 * EventBus events. setUserId must be called before loadDetail, deleteFriend or the friendship
 * update.
 */
package com.mibetec.welian.presenter.biz.friend;

import de.greenrobot.event.EventBus;
import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.UserInfoResponse;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.PinYinUtil;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.FriendRequestController;
import com.pelroren.dbmanager.dao.PhoneBookController;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.ActivityCloseEvent;
import com.pelroren.entity.eventbus.FeedEvent;
import com.pelroren.entity.eventbus.FriendListRefreshEvent;
import com.pelroren.entity.eventbus.UserInfoChangedEventBusEntity;

import org.jalvedex.R;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

public class PersonDetailsPresenter extends BasePresenter<PersonDetailsActivity> {
    /**
     * Stays 0 until setUserId runs.
     */
    private int userId;
    /**
     * Set only by a successful fetch; while it is null, each action that reads it shows a retry
     * toast instead.
     */
    private UserInfoResponse userDetail;

    public PersonDetailsPresenter(PersonDetailsActivity activity) {
        super(activity);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void loadDetail(){
        // A fresh response wraps the cached user, so the screen has something to show before the
        // network answers.
        UserInfoResponse response = new UserInfoResponse();
        UserEntity userEntity = UserDetailDao.getUserByUserId(userId);
        if(userEntity!=null){
            response.user=userEntity;
            activity.showUserInfo(response);
        }
        activity.showLoading(R.string.loading);
        new AccountDataSource().fetchUserDetail(userId, new NetCallback<ApiResponse<UserInfoResponse>>() {
            @Override
            public void onStart() {
                activity.hideProgress();
            }

            @Override
            public boolean interceptResult(int pageCode, int page, int pageSize, ApiResponse<UserInfoResponse> netData, ResponseInfo responseInfo) {
                if(netData!=null&&netData.data!=null){
                    userDetail = netData.data;
                    // The database write is sent to the single-thread executor, while the cache
                    // refresh, the display and the event post happen here.
                    SingleThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UserDetailDao.addOrUpdateUserDetail(userDetail.user);
                        }
                    });
                    RongCloudManager.refreshUserInfoCache(userDetail);
                    activity.showUserInfo(userDetail);
                    // The response object itself is posted, so subscribers to UserInfoResponse
                    // receive the fresh profile.
                    EventBus.getDefault().post(userDetail);
                }
                return true;
            }

        });
    }

    public void onFriendButtonClick(){
        if(userDetail!=null&&userDetail.user!=null){
            UserEntity user = userDetail.user;
            // friendship 0 or 2 sends a request and 1 accepts one. -2 asks the server to set the
            // value to 0 and then adds the friend locally. Any other value does nothing.
            switch (user.friendship){
                case 0:
                case 2:
                    activity.sendFriendRequest(userId);
                    break;
                case 1:
                    activity.acceptFriendRequest(user);
                    break;
                case -2:
                    this.activity.showProgress();
                    AddFriendRequest addFriendRequest = new AddFriendRequest();
                    // The friend is written locally only after the server succeeds; addFriendLocal
                    // reads userDetail again at that point.
                    addFriendRequest.updateFriendShip(userId, 0, new NetCallback<ApiResponse2>() {
                        @Override
                        public void onStart() {
                            activity.hideProgress();
                        }

                        @Override
                        public boolean interceptResult(int pageCode, int page, int pageSize, ApiResponse2 netData, ResponseInfo responseInfo) {
                            activity.hideProgress();
                            addFriendLocal();
                            return true;
                        }
                    });
                    break;
                default:
                    break;
            }
        }else{
            activity.showToast("请求此用户信息失败,请重试");
        }

    }

    public void onChatClick() {
        if(userDetail!=null&&userDetail.user!=null){
            activity.openChat(userDetail.user);
        }else{
            activity.showToast("请求此用户信息失败,请重试");
        }

    }

    public void onAvatarClick(){
        if(userDetail!=null&&userDetail.user!=null){
            activity.showAvatar(userDetail.user.avatar);
        }else{
            activity.showToast("请求此用户信息失败,请重试");
        }
    }

    public void deleteFriend() {
        this.activity.showProgress();
        AddFriendRequest addFriendRequest = new AddFriendRequest();
        // The local cleanup, which also closes this screen, runs only after the server confirms.
        addFriendRequest.deleteFriend(userId, new NetCallback<ApiResponse2>() {
            @Override
            public void onStart() {
                activity.hideProgress();
            }

            @Override
            public boolean interceptResult(int pageCode, int page, int pageSize, ApiResponse2 netData, ResponseInfo responseInfo) {
                activity.hideProgress();
                removeFriendLocal();
                return true;
            }

        });
    }


    public void reportUser(String reportReason){
        if(userDetail!=null&&userDetail.user!=null){
            this.activity.showProgress();
            ReportApi reportApi = new ReportApi();
            // Reports the fetched user's uid with type 1, not the userId field.
            reportApi.report(userDetail.user.uid, 1, reportReason, new NetCallback<ApiResponse2>() {
                @Override
                public void onStart() {
                    activity.hideProgress();
                }

                @Override
                public boolean interceptResult(int pageCode, int page, int pageSize, ApiResponse2 netData, ResponseInfo responseInfo) {
                    activity.hideProgress();
                    activity.showToast("举报成功");
                    return true;
                }

            });
        }else{
            activity.showToast("请求此用户信息失败,请重试");
        }

    }

    private void addFriendLocal() {
        if(userDetail!=null&&userDetail.user!=null){
            UserEntity user = userDetail.user;
            FriendEntity friendEntity = new FriendEntity();
            friendEntity.avatar = user.avatar;
            friendEntity.name = user.name;
            friendEntity.uid = user.uid;
            // Only the card fields, plus a sort letter derived from the name, are copied into the
            // new friend row.
            friendEntity.sortLetter = PinYinUtil.getSortLetter(user.name);
            friendEntity.position = user.position;
            friendEntity.company = user.company;
            // The owner entity is a bare UserEntity with only the current uid set.
            UserEntity userInfo = new UserEntity();
            userInfo.uid = MyApplication.getInstance().getUid();
            friendEntity.userInfo = userInfo;
            // The friend-request record for this user is set to state 1 before the friend cache
            // and database are updated.
            FriendRequestController.update(user.uid, MyApplication.getInstance().getUid(), 1);
            FriendController.updateCacheAndDatabase(MyApplication.getInstance().getUid(), friendEntity);
        }else{
            activity.showToast("请求此用户信息失败,请重试");
        }

    }


    private void removeFriendLocal() {
        // Works from userId, so the cleanup runs even if the profile fetch never succeeded.
        int uid = userId;
        FriendController.deleteOne(uid, MyApplication.getInstance().getUid());
        // The request record goes back to state 0, and its time is refreshed.
        FriendRequestController.update(uid, MyApplication.getInstance().getUid(), 0);
        FriendRequestController.updateTime(uid, MyApplication.getInstance().getUid());

        Contact contact = PhoneBookController.findByUserId(MyApplication.getInstance().getUid(), uid);
        if (contact != null) {
            // A matching phone-book contact, if there is one, goes back to friendship 0.
            contact.friendship = 0;
            PhoneBookController.update(contact);
        }
        RongCloudManager.deleteUserAtChatList(String.valueOf(uid));
        RongCloudManager.deleteUserChatCache(String.valueOf(uid));
        // Close events 2 and 3 are posted, the second carrying the uid, before the change, feed
        // and friend-list refresh events.
        EventBus.getDefault().post(new ActivityCloseEvent(2));

        EventBus.getDefault().post(new ActivityCloseEvent(3, String.valueOf(uid)));

        //发送好友改变事件，给自己的好友列表
        EventBus.getDefault().post(new UserInfoChangedEventBusEntity(UserInfoChangedEventBusEntity.UserInfoChangeType.DELETE, new UserEntity(uid)));

        //刷新动态列表
        EventBus.getDefault().post(new FeedEvent(0));

        //修改好友个数
        UserEntity user = UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid());
        if (user != null) {
            // Lowers the stored count by one, so 12 becomes 11; if no user is stored, the count is
            // left alone.
            UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "friendcount", user.friendcount - 1);
        }
        // 刷新好友列表
        EventBus.getDefault().post(new FriendListRefreshEvent());

        // finish runs last, after all database updates and events have been issued on this thread.
        activity.finish();
    }
}
