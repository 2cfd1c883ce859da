/*
 * Routes JSON push payloads by their type field to handlers that update local storage, the
 * in-memory user and the UI. handleMsg parses the payload and passes friend and investor-auth
 * payloads to saveInfo. It stores system messages through saveSystemPushMsg, and turns circle and
 * hidden messages into a notification or a HiddenMessageHandleUtil call. saveInfo reparses the
 * same string and writes to the friend and friend-request controllers, the preference counters and
 * EventBus. Investor-auth changes, whether from a push or a system message, end in
 * updateUserInvestorAuth, which updates the cached user, posts events and writes the database
 * column on a background thread.
 */
package com.mibetec.welian.rongcloud;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.text.TextUtils;

import com.common.threads.SingleThreadExecutor;
import com.common.util.JSONUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.CircleMsgEntity;
import com.mibetec.welian.util.NotificationUtils;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.FriendRequestController;
import com.pelroren.dbmanager.dao.SystemPushMsgController;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.UpdateTabTipEntity;
import com.pelroren.entity.eventbus.FriendListRefreshEvent;
import com.pelroren.entity.eventbus.InvestorAuthEvent;
import com.pelroren.entity.eventbus.MePageRefreshEventBusEntity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RongCloudPushMessageHandleUtil {

    /**
     * 处理融云推送消息
     *
     * @param context
     * @param data
     * @return 消息是否已处理
     */
    public static boolean handleMsg(Context context, String data) {
        // Empty or null data returns false. Malformed JSON is caught below and also ends in false,
        // as does a payload with no type or an unknown one.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("type")) {
                String type = jsonObject.getString("type");
                // friendRequest and friendAdd hand on the raw string, so saveInfo parses it again
                // and reads the nested data itself.
                if ("friendRequest".equals(type)) {
                    saveInfo(context, data);
                    return true;
                } else if ("friendAdd".equals(type)) {
                    saveInfo(context, data);
                    return true;
                } else if ("WL:SystemPushMsg".equals(type)) {
                    // 系統通知數據
                    SystemPushMessage systemPushMessage = new SystemPushMessage(jsonObject.getString("data"));
                    // System messages are saved with isrecever 0. A notification is sent only when
                    // saving returns an entity, and the sender name falls back to "" when fromuser
                    // is missing.
                    SystemPushMsgEntity systemPushMsgEntity = saveSystemPushMsg(systemPushMessage, 0);
                    if (systemPushMsgEntity != null) {
                        NotificationUtils.sendSystemPushMsgNotification(context, systemPushMsgEntity,
                                systemPushMessage.fromuser == null ? "" : systemPushMessage.fromuser.name);
                    }
                    return true;
                } else if ("investorAuth".equals(jsonObject.getString("type"))) {
                    // 投资人认证的推送
                    saveInfo(context, data);
                } else if ("WL:CircleRequestMsg".equals(jsonObject.getString("type"))) {
                    // The data field is mapped to a CircleMsgEntity and only a notification is
                    // sent; nothing is stored here.
                    CircleMsgEntity circleMsg = JSONUtil.json2Obj(jsonObject.getString("data"), CircleMsgEntity.class);
                    NotificationUtils.sendCircleMsgNotification(context, circleMsg);
                    return true;
                } else if ("WL:HiddenMsg".equals(jsonObject.getString("type"))) {
                    // A HiddenMsg without data is still answered with true.
                    if (jsonObject.has("data")) {
                        HiddenMessage hiddenMessage = JSONUtil.json2Obj(jsonObject.getString("data"), HiddenMessage.class);
                        HiddenMessageHandleUtil.handleMsg(context, hiddenMessage);
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存响应通知
     *
     * @param data
     */
    public static void saveInfo(Context context, String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Only friendRequest, friendAdd and investorAuth are acted on, and other types are
                // ignored. Gson syntax errors from json2Obj are swallowed silently, while JSON
                // errors are printed.
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("type")) {
                    if ("friendRequest".equals(jsonObject.getString("type"))) {
                        FriendRequestEntity requestInfo = JSONUtil.json2Obj(jsonObject.getString("data"),
                                FriendRequestEntity.class);
                        // requestInfo is handed to EventBus.getDefault().post before accepteState,
                        // userInfo and createTime are set on that same object.
                        EventBus.getDefault().post(requestInfo);
                        // The request's owner is a bare UserEntity carrying only the current uid.
                        UserEntity userDetail = new UserEntity();
                        userDetail.uid = MyApplication.getInstance().getUid();
                        requestInfo.accepteState = 0;
                        requestInfo.userInfo = userDetail;
                        requestInfo.createTime = new Date();
                        // 先删除，然后再保存
                        FriendRequestController.deleteOne(requestInfo.friendUid, MyApplication.getInstance().getUid());
                        FriendRequestController.addOrUpdate(requestInfo);
                        // 更新通讯录好友请求数量
                        int requestCount = PreferenceUtils
                                .setFriendRequestCountGrowth(MyApplication.getInstance().getUid(), 1);

                        // The value returned by setFriendRequestCountGrowth(uid, 1) becomes the
                        // friend-request badge count posted on EventBus.
                        UpdateTabTipEntity updateTabEntity = new UpdateTabTipEntity();
                        updateTabEntity.count = requestCount;
                        updateTabEntity.tabType = UpdateTabTipEntity.UpdateTabType.UpdateConversationFriendRequestUnreadCount;
                        EventBus.getDefault().post(updateTabEntity);
                        // 发送通知
                        NotificationUtils.sendFriendRequestNotification(context, requestInfo);
                    } else if ("friendAdd".equals(jsonObject.getString("type"))) {
                        int uid = MyApplication.getInstance().getUid();
                        FriendEntity friend = JSONUtil.json2Obj(jsonObject.getString("data"), FriendEntity.class);
                        // A friendAdd whose data maps to no entity is skipped entirely.
                        if (friend != null) {
                            // friendState 1 and a pinyin sortLetter from the name are set before
                            // caching; the matching friend-request row is updated to state 1 for
                            // this user.
                            friend.friendState = 1;
                            friend.sortLetter = PinYinUtil.getSortLetter(friend.name);
                            // 更改请求表中的添加状态
                            FriendRequestController.update(friend.uid, uid, 1);
                            // 将好友信息设置进去
                            UserEntity userDetail = new UserEntity();
                            userDetail.uid = uid;
                            friend.userInfo = userDetail;
                            FriendController.updateCacheAndDatabase(uid, friend);
                            // 更新用户好友缓存列表中的好友数量
                            UserEntity userInfo = UserDetailDao.getUserByUserId(uid);
                            if (userInfo != null) {
                                UserDetailDao.updateSingleColumn(uid, "friendcount",
                                        userInfo.friendcount + 1);
                            }
                            EventBus.getDefault().post(new FriendListRefreshEvent());
                        }
                    } else if ("investorAuth".equals(jsonObject.getString("type"))) {
                        // investorAuth payloads without a data field are ignored.
                        if (jsonObject.has("data")) {
                            changInvestorAuth(jsonObject.getString("data"));
                        }
                    }
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                // 数据解析失败时忽略
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 改变投资人认证状态
     *
     * @param data
     */
    public static void changInvestorAuth(String data) {
        // An investorauth key is required. authmsg is optional: when present it is saved to
        // preferences as the failure reason and forwarded; otherwise "" is forwarded.
        if (!com.common.util.TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                if (object != null && object.has("investorauth")) {
                    int investorAuth = object.getInt("investorauth");
                    String failReason = "";
                    if (object.has("authmsg")) {
                        failReason = object.getString("authmsg");
                        PreferenceUtils.setInvestorAuthFailedReason(failReason);
                    }
                    RongCloudPushMessageHandleUtil.updateUserInvestorAuth(investorAuth, failReason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存系统推送消息
     *
     * @return
     */
    public static SystemPushMsgEntity saveSystemPushMsg(SystemPushMessage systemPushMessage, int isrecever) {
        // Null input returns null without writing anything. Otherwise the entity is stored through
        // addOrUpdate, and type 17 also routes wl_info through changInvestorAuth, so a system
        // message can update investor auth just as an investorAuth push does.
        if (systemPushMessage == null) {
            return null;
        }
        SystemPushMsgEntity systemPushMsgEntity = new SystemPushMsgEntity(systemPushMessage, isrecever);
        SystemPushMsgController.addOrUpdate(systemPushMsgEntity);
        if (systemPushMsgEntity.type == 17) {
            changInvestorAuth(systemPushMsgEntity.wl_info);
        }
        return systemPushMsgEntity;
    }

    /**
     * 更新用戶的投资人認證狀態
     *
     * @param auth
     */
    public static void updateUserInvestorAuth(final int auth, String reason) {
        // The in-memory user detail changes at once on the calling thread, but the investor_auth
        // column is written later on SingleThreadExecutor, so a database read right after this
        // call may still see the old value.
        if (MyApplication.getInstance().getUserDetail() != null) {
            MyApplication.getInstance().getUserDetail().investorauth = auth;
        }
        // Only auth 1 posts MePageRefreshEventBusEntity(2, 1); every value posts an
        // InvestorAuthEvent with the reason.
        if (auth == 1) {
            EventBus.getDefault().post(new MePageRefreshEventBusEntity(2, 1));
        }
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "investor_auth",
                        auth);
            }
        });

        EventBus.getDefault().post(new InvestorAuthEvent(auth, reason));
    }
}
