/*
 * Keeps two in-memory maps, users and groups, keyed by the string ids RongCloud uses. A caller
 * reads getCachedUserInfo or getCachedGroup and, on null, calls loadUserInfo or loadGroup. The
 * loaded entry is put in the map and passed to RongIM.getInstance().a(...). Nothing removes
 * entries, so a name stays cached for the life of this object. A failed or empty answer leaves the
 * map unchanged, so the next miss asks the server again.
 */
package com.mibetec.welian.presenter.biz;

import android.net.Uri;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.common.util.NumberUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * The names and portraits RongCloud shows for users and groups. A miss starts a load from the
 * server; the answer is kept here and handed to RongIM, which redraws the conversations.
 */
public class UserGroupInfoCache {

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();

    public UserInfo getCachedUserInfo(String userId) {
        return users.get(userId);
    }

    public Group getCachedGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Ids that are no number are not loaded. */
    public void loadUserInfo(final String userId) {
        // Only ids that convert to a positive number are requested; a result of 0 or below returns
        // at once.
        int uid = NumberUtil.convertString2Int(userId);
        if (uid <= 0) {
            return;
        }
        new AccountDataSource().loadUserInfo(uid, 4, new NetCallback<ApiResponse<RadarResponse>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<RadarResponse> data, ResponseInfo request) {
                // If any layer of the response is missing, the cache and RongIM are left
                // untouched.
                if (data != null && data.data != null && data.data.user != null) {
                    UserEntity user = data.data.user;
                    // Without an avatar the portrait is parsed from an empty string rather than
                    // left null. Otherwise it is the icon-size address from ALiYunPictureSizeUtil.
                    UserInfo info = new UserInfo(userId, user.name,
                            Uri.parse(TextUtils.isEmpty(user.avatar) ? "" : ALiYunPictureSizeUtil.getIcon(user.avatar)));
                    // Keyed by the original string id, not by uid, so the next getCachedUserInfo
                    // with the same text finds it.
                    users.put(userId, info);
                    if (RongIM.getInstance() != null) {
                        // The map is filled even when RongIM has no instance; only the hand-over
                        // is skipped.
                        RongIM.getInstance().a(info);
                    }
                }
                return true;
            }
        });
    }

    public void loadGroup(final String groupId) {
        int gid = NumberUtil.convertString2Int(groupId);
        if (gid <= 0) {
            return;
        }
        new FriendListApi().fetchGroupInfo(gid, new NetCallback<ApiResponse<GroupChatEntity>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<GroupChatEntity> data, ResponseInfo request) {
                if (data != null && data.data != null) {
                    GroupChatEntity chat = data.data;
                    // A group without a name gets an empty one, and its logo becomes a portrait
                    // the same way a user's avatar does.
                    Group group = new Group(groupId, TextUtils.isEmpty(chat.name) ? "" : chat.name,
                            Uri.parse(TextUtils.isEmpty(chat.logo) ? "" : ALiYunPictureSizeUtil.getIcon(chat.logo)));
                    groups.put(groupId, group);
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().a(group);
                    }
                }
                return true;
            }
        });
    }
}
