/*
 * Handles the user-detail reply of a user's page. On a valid reply it keeps the profile on the
 * activity, saves the detail, copies a few fields into any stored User, and stores the current
 * relation. refreshData runs last, so the redraw reads what was just saved.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.dao.UserDao;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.entity.FriendShip;
import com.mibetec.welian.entity.User;

/**
 * The user detail of a user's page: the profile is kept (the add-friend dialog reads it), the user
 * and the relation to them are stored, and the page is drawn again from what is stored.
 */
class UserDetailCallback implements RequestCallback {

    private final PersonDetailsActivity activity;

    UserDetailCallback(PersonDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object result) {
        activity.hideProgress();
        // Progress is hidden first, so a reply that is not a UserDetail, or that has no userInfo,
        // ends quietly without a redraw.
        if (!(result instanceof UserDetail) || ((UserDetail) result).userInfo == null) {
            return;
        }
        UserDetail detail = (UserDetail) result;
        UserInfo profile = detail.userInfo;
        activity.profile = profile;
        UserDao.saveUserDetail(detail);
        User user = UserDao.getUserById(profile.uid);
        if (user != null) {
            user.cityname = profile.cityname;
            user.checked = profile.checked;
            user.feedcount = profile.feedcount;
            UserDao.update(user);
        }
        int me = MyApplication.getInstance().getUserId();
        FriendShip friendShip = UserDao.getFriendShip(me, profile.uid);
        // When no relation is stored yet, a new one is built from the current user to the
        // profile's user, so the save below creates it rather than updating an existing one.
        if (friendShip == null) {
            friendShip = new FriendShip();
            friendShip.fromUserId = me;
            friendShip.toUserId = profile.uid;
        }
        friendShip.friendship = profile.relationship;
        UserDao.saveFriendShip(friendShip);
        activity.refreshData();
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "获取用户信息失败");
    }
}
