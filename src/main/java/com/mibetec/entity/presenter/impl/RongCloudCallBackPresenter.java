/*
 * Answers RongIM's requests for group and user display info and pushes what it finds into RongIM's
 * info caches. For a group it first reads the locally stored group entity, and it asks the server
 * instead when no entity is stored or the stored name is empty. For a user it checks, in order,
 * the signed-in user, that user's friend records, the UserDao cache and then the network. A
 * network result is saved through UserDao, so the next lookup is served from the cache. Network
 * failures are ignored, and nothing is refreshed in that case.
 */
package com.mibetec.entity.presenter.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.presenter.IRongCloudCallBackPresenter;
import com.mibetec.utility.StringUtil;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.braberia.manager.RongUserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class RongCloudCallBackPresenter implements IRongCloudCallBackPresenter {
    private IGroupChatModel iGroupChatModel;
    private IGetUserInfoModel getUserInfoModel;

    public RongCloudCallBackPresenter() {
        iGroupChatModel = new GroupChatModelImpl();
        getUserInfoModel = new GetUserInfoModelImpl();
    }

    @Override
    public void findGroupById(final String groupId) {
        // An empty id returns at once. A non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        if (StringUtil.isEmpty(groupId)) {
            return;
        }
        GroupChatEntity groupChatEntity = iGroupChatModel.getGroupChatEntiyById(Integer.valueOf(groupId));
        if (groupChatEntity != null) {
            if (!TextUtils.isEmpty(groupChatEntity.logo)) {
                ImageUrlHelper.getImageUrl(groupChatEntity.logo);
            }
            // Logo and name default to empty strings when the stored entity lacks them.
            String logoUrl = "";
            if (!TextUtils.isEmpty(groupChatEntity.logo)) {
                logoUrl = ImageUrlHelper.getImageUrl(groupChatEntity.logo);
            }
            String groupChatName = "";
            if (!TextUtils.isEmpty(groupChatEntity.name)) {
                groupChatName = groupChatEntity.name;
            }

            // groupId was already checked above, so in practice this branch runs when the stored
            // name is empty, which triggers a fetch from the server.
            if(StringUtil.isEmpty(groupId)||StringUtil.isEmpty(groupChatName)){
                iGroupChatModel.getGroupInfoByGroupChatIdRequest(Integer.valueOf(groupId), new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if(o!=null && o instanceof GroupChatEntity){
                            GroupChatEntity groupChatEntity = (GroupChatEntity) o;
                            String logoUrl = "";
                            if (!TextUtils.isEmpty(groupChatEntity.logo)) {
                                logoUrl = ImageUrlHelper.getImageUrl(groupChatEntity.logo);
                            }
                            String groupChatName = "";
                            if (!TextUtils.isEmpty(groupChatEntity.name)) {
                                groupChatName = groupChatEntity.name;
                            }
                            // A server entity with no name is dropped and RongIM's cache is left
                            // unchanged.
                            if(StringUtil.isEmpty(groupId)||StringUtil.isEmpty(groupChatName)){
                                return;
                            }
                            Group group = new Group(groupId, groupChatName, Uri.parse(logoUrl));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity entity) {

                    }
                });
            }else{
                // A stored entity with a name is applied right away, without any network call.
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupChatName, Uri.parse(logoUrl)));
            }
        } else {
            // No local record exists, so the server is asked. Its result is handled the same way
            // as in the empty-name branch above.
            iGroupChatModel.getGroupInfoByGroupChatIdRequest(Integer.valueOf(groupId), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    if(o!=null && o instanceof GroupChatEntity){
                        GroupChatEntity groupChatEntity = (GroupChatEntity) o;
                        String logoUrl = "";
                        if (!TextUtils.isEmpty(groupChatEntity.logo)) {
                            logoUrl = ImageUrlHelper.getImageUrl(groupChatEntity.logo);
                        }
                        String groupChatName = "";
                        if (!TextUtils.isEmpty(groupChatEntity.name)) {
                            groupChatName = groupChatEntity.name;
                        }
                        if(StringUtil.isEmpty(groupId)||StringUtil.isEmpty(groupChatName)){
                            return;
                        }
                        Group group = new Group(groupId, groupChatName, Uri.parse(logoUrl));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {

                }
            });
        }
    }

    @Override
    public void findUserInfoById(final String userId) {
        UserInfo mUserInfo = MyApplication.getInstance().getCurrentUser();
        // With no signed-in user or an empty id, nothing is looked up.
        if (mUserInfo != null&&!TextUtils.isEmpty(userId)) {
            // The comparison is done on strings, so uid 15 matches userId "15".
            if(String.valueOf(mUserInfo.getUid()).equals(userId)) {
                RongUserInfoManager.refreshUserInfo(mUserInfo);
            }else{
                // The friend lookup is scoped to the signed-in user's uid.
                FriendEntity friendEntity = FriendController.queryUserByFriendUid(mUserInfo.getUid(), Integer.valueOf(userId));

                if (friendEntity != null) {
                    RongUserInfoManager.refreshUserInfo(friendEntity);
                } else {
                    User cacheUser = UserDao.getUser(Integer.valueOf(userId));
                    if (cacheUser != null) {
                        RongUserInfoManager.refreshUserInfo(cacheUser);
                    } else {
                        getUserInfoModel.getUserInfoByUidFromNet2(Integer.valueOf(userId), new OnNetResponseCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                if(o!=null && o instanceof UserInfo){
                                    UserInfo userInfo = (UserInfo) o;
                                    // Only name, avatar and uid are saved to the cache, while
                                    // RongIM is refreshed with the full UserInfo.
                                    User user = new User();
                                    user.setName(userInfo.getName());
                                    user.setAvatar(userInfo.getAvatar());
                                    user.setUid(userInfo.getUid());
                                    UserDao.saveUser(user);
                                    RongUserInfoManager.refreshUserInfo(userInfo);
                                }
                            }

                            @Override
                            public void onFailure(BaseErrorResponseEntity entity) {

                            }
                        });
                    }

                }
            }
        }
    }
}
