/*
 * Connects the RongCloud IM SDK to the app through one shared instance. After init, that instance
 * is the SDK's user and group info provider, conversation and conversation-list behavior listener,
 * location provider and push listener; setOtherListener also makes it the receive, send and
 * connection-status listener. Pushes and messages are sorted by content class or by a JSON "type"
 * field. Friend requests, friend additions, investor-auth changes, system pushes and circle
 * invitations are written to local DAOs, posted on EventBus and, where the code says so, shown as
 * notifications through UIHelper. Click callbacks turn location, image, link and conversation taps
 * into app screens, and init must run before getInstance returns anything.
 */
package com.braberia.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.FriendRequestController;
import com.mibetec.dao.SystemPushMsgController;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserInfoDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.eventbus.LogoutEventBusEntity;
import com.mibetec.entity.presenter.IRongCloudCallBackPresenter;
import com.mibetec.entity.presenter.impl.RongCloudCallBackPresenter;
import com.mibetec.enums.NotificationJumpType;
import com.mibetec.pay.Base64;
import com.mibetec.utility.ApplicationUtils;
import com.mibetec.utility.SortLetterUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.chat.CircleMsgListActivity;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.activity.map.BaiduSharedMapActivity;
import com.mibetec.welian.activity.map.BaseMapActivity;
import com.mibetec.welian.entity.User;
import com.google.gson.JsonParseException;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;
import com.ypy.eventbus.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云相关监听
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIM.ConversationBehaviorListener,
        RongIMClient.ConnectionStatusListener, RongIM.LocationProvider, RongIMClient.OnReceivePushMessageListener,RongIM.ConversationListBehaviorListener {

    public static final String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * Set once by init and never cleared, so getInstance returns null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;
    /**
     * Context from the first init call, kept for the life of the instance; it is used for
     * notification services, background checks and string lookup.
     */
    private Context mContext;

    /**
     * getUserInfo and getGroupInfo hand their lookups to this presenter, and each RongCloudEvent
     * has exactly one.
     */
    private IRongCloudCallBackPresenter iRongCloudCallBackPresenter = new RongCloudCallBackPresenter();

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        // Assigned before the listeners are registered, so mContext is already set when any
        // registered callback runs.
        mContext = context;
        //融云自带回调接口
        initDefaultListener();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {

        // Double-checked creation. The outer test skips the lock after the first init, and the
        // inner test stops a thread that waited on the lock from building a second instance. Later
        // calls with another context are ignored.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取 RongCloudEvent 实例 。
     *
     * @return RongCloudEvent 。
     */
    public static RongCloudEvent getInstance() {
        // Null if init has not been called yet.
        return mRongCloudInstance;
    }

    /**
     * 融云默认回调接口
     */
    private void initDefaultListener() {
        //设置用户信息和群组信息的提供者
        RongIM.setUserInfoProvider(this, true);
        // Registers this object for each default SDK callback. setMessageAttachedUserInfo(true)
        // makes messages carry the sender's user info.
        RongIM.setGroupInfoProvider(this, true);
        //设置会话界面操作的监听器
        RongIM.setConversationBehaviorListener(this);
        //地理位置提供者
        RongIM.setLocationProvider(this);
        //会话列表界面操作的监听器
        RongIM.setConversationListBehaviorListener(this);
        //设置消息体内是否携带用户信息。
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        //融云推送监听
        RongIM.setOnReceivePushMessageListener(this);
    }

    /**
     * 融云额外回调接口
     */
    public void setOtherListener() {

        //设置接收消息的监听器。
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
        //设置发送消息的监听器。
        RongIM.getInstance().setSendMessageListener(this);
        //连接状态监听器，以获取与服务器的连接状态
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);

        //输入框按钮扩展事件代码

        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new NewCameraInputProvider(RongContext.getInstance()),//相机
                new LocationInputProvider(RongContext.getInstance()),
        };
        // The same three-provider array is installed for private and group chats, giving image,
        // camera and location buttons in that order. Conversation types not reset here are
        // untouched by this method.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
    }

    /**
     * 推送消息
     *
     * @param msg
     * @return boolean
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage msg) {
        // The boolean result tells the SDK whether this listener treated the push as handled.
        LogUtil.setLogWithE(TAG,"onReceived-onPushMessageArrive:" + msg.getPushData());
        // Null or empty push data skips parsing and falls through to return false.
        if (!TextUtils.isEmpty(msg.getPushData())) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(msg.getPushData());
                // The push data is a JSON object whose "type" string picks the branch. A missing
                // type or an unknown value reaches the final return false.
                if (customJson.has("type")) {
                    if ("friendRequest".equals(customJson.getString("type"))) {//好友请求消息，保存到本地数据库，等待用户确认对方请求
                        // The raw string is passed on, not the parsed object, because saveInfo
                        // parses it again and switches on the same "type" values.
                        saveInfo(msg.getPushData());
                        return true;
                    } else if ("friendAdd".equals(customJson.getString("type"))) {//好友添加消息，保存到本地数据库
                        saveInfo(msg.getPushData());
                        return true;
                    } else if ("WL:SystemPushMsg".equals(customJson.getString("type"))) {
                        //系统推送信息
                        JSONObject jsonObj = new JSONObject(msg.getPushData());
                        // The "data" field is the payload for the SystemPushMessage constructor.
                        // If the field is missing, JSONException jumps to the catch and the push
                        // reports false.
                        SystemPushMessage mSystemPushMessage = new SystemPushMessage(jsonObj.getString("data"));
                        LogUtil.setLogWithE(TAG,"onReceived-onPushMessageArrive mSystemPushMessage:" + mSystemPushMessage.toString());
                        /**保存推送消息到本地数据库*/
                        SystemPushMsgEntity entity = saveSystemPushMsg(mSystemPushMessage,msg.getMessageId());
                        // Here the notification is raised whatever the app's state, while
                        // onReceived raises it only in the background. The sender name falls back
                        // to "" when fromuser is null.
                        if (entity != null
                                &&mSystemPushMessage!=null) {
                            UIHelper.openBackSendNotificationService(mContext, entity,mSystemPushMessage.getFromuser()==null?"":mSystemPushMessage.getFromuser().getName());
                        }

                        return true;
                    } else if ("investorAuth".equals(customJson.getString("type"))) {//投资认证
                        // This branch has no return true, so after saving, control reaches the
                        // final return false.
                        saveInfo(msg.getPushData());
                    }else if ("WL:CircleRequestMsg".equals(customJson.getString("type"))) {//圈子邀请推送信息
                        JSONObject jsonObj = new JSONObject(msg.getPushData());
                        // The circle invitation is built straight from the "data" string and sent
                        // to the notification service. This path writes nothing to the database.
                        CircleMsgEntity msgEntity = new CircleMsgEntity(jsonObj.getString("data"));
                        if (msgEntity != null) {
                            UIHelper.openBackSendNotificationService(mContext, msgEntity);
                        }

                        return true;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed, and the push is reported as not handled.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Gets the bitmap behind the application icon, loaded through RongContext's package manager.
     */
    private Bitmap getAppIcon() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
        Bitmap appIcon = bitmapDrawable.getBitmap();
        return appIcon;
    }

    /**
     * 接收消息。
     *
     * @param message 接收到的消息的实体信息。
     * @param left    剩余未拉取消息数目。
     *                return, true   不拉取后续未拉取的 SDK 消息，false 继续拉取未拉取的消息。
     *
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Dispatches on the concrete content class. Only SystemPushMessage and CircleMsgEntity
        // return true; every other class, including the ones with side effects, returns false.
        MessageContent messageContent = message.getContent();
        LogUtil.setLogWithD("message:" + message.toString());
        LogUtil.setLogWithD("message.getExtra:" + message.getExtra());
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
            // Only text messages whose sender id is the string "5" change investor auth, and the
            // message extra is read as JSON.
            if ("5".equals(message.getSenderUserId())) {//修改该用户投资者认证状态
                changInvestorAuth(textMessage.getExtra());
            }
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {//小灰条消息
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (messageContent instanceof ContactNotificationMessage) {//好友请求消息，保存到本地数据库
            // Contact notifications carry in their extra the same typed JSON that pushes carry in
            // their data, so saveInfo handles both.
            ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
            Log.e(TAG, "onReceived-ContactNotificationMessage:getExtra;" + contactContentMessage.getExtra());
            Log.e(TAG, "onReceived-ContactNotificationMessage:+getmessage:" + contactContentMessage.getMessage().toString());
            saveInfo(contactContentMessage.getExtra());
        } else if (messageContent instanceof SystemPushMessage) {//系统推送信息
            SystemPushMessage mSystemPushMessage = (SystemPushMessage) messageContent;
            LogUtil.setLogWithD(TAG,"onReceived-SystemPushMessage:" + mSystemPushMessage.toString());
            /**保存推送消息到本地数据库*/
            SystemPushMsgEntity entity = saveSystemPushMsg(mSystemPushMessage,message.getMessageId());
            // entity is non-null only when a message came in and was saved. List screens get it on
            // EventBus, and a notification is raised only while the app is in the background.
            if (entity != null) {//有效推送消息,列表更新
                EventBus.getDefault().post(entity);
                if (ApplicationUtils.isBackground(mContext) &&mSystemPushMessage!=null) {
                    UIHelper.openBackSendNotificationService(mContext, entity, mSystemPushMessage.getFromuser() == null ? "" : mSystemPushMessage.getFromuser().getName());
                }
            }
            return true;
        }else if(messageContent instanceof CircleMsgEntity){//圈子邀请推送信息
            CircleMsgEntity entity = (CircleMsgEntity) messageContent;
            LogUtil.setLogWithD(TAG, "onReceived-CircleMsgEntity:" + entity.toString());
            // Circle invitations are posted to EventBus without being saved. As with system
            // pushes, a notification is raised only in the background.
            EventBus.getDefault().post(entity);
            if(ApplicationUtils.isBackground(mContext)&&entity!=null){
                UIHelper.openBackSendNotificationService(mContext, entity);
            }
            return true;
        } else {
            LogUtil.setLogWithD(TAG, "onReceived-其他消息，自己来判断处理");
        }
        return false;
    }

    /**
     * 保存推送消息到本地数据库
     *
     * @param mSystemPushMessage
     * @param rongid
     * @return
     */
    private SystemPushMsgEntity saveSystemPushMsg(SystemPushMessage mSystemPushMessage, int rongid) {
        // Null input gives null, so callers test a single value. Otherwise the entity is built
        // from the message plus the Rong message id, written through addOrUpdate and returned.
        SystemPushMsgEntity entity;
        if (mSystemPushMessage == null) {
            entity = null;
        } else {
            entity = new SystemPushMsgEntity(mSystemPushMessage, rongid);
            SystemPushMsgController.addOrUpdate(entity);
        }
        return entity;
    }


    /**
     * 改变投资者认证状态
     *
     * @param strExtra
     */
    private void changInvestorAuth(String strExtra) {
        // Expects JSON with an integer "investorauth", for example {"investorauth":2}. The value 2
        // is written to the in-memory account UserInfo and saved through UserInfoDao, and also to
        // the cached User row for the current uid. A missing key changes nothing, and a
        // non-integer value throws JSONException, which is caught and printed.
        if (!StringUtils.isEmpty(strExtra)) {
            try {
                JSONObject jsonExtra = new JSONObject(strExtra);
                if (jsonExtra != null) {
                    if (jsonExtra.has("investorauth")) {
                        int investorAuth = jsonExtra.getInt("investorauth");
                        LogUtil.setLogWithD("changInvestorAuth investorauth:" + investorAuth);
                        //修改当前用户的认证状态
                        if (MyApplication.getInstance().getAccountUserInfo() != null) {
                            // Account info and the user-detail cache are separate copies, so both
                            // are updated. Each update is skipped on its own if its record is
                            // absent.
                            MyApplication.getInstance().getAccountUserInfo().setInvestorauth(investorAuth);
                            UserInfoDao.update(MyApplication.getInstance().getAccountUserInfo());
                        }
                        //修改缓存中当前用户的认证状态
                        User mUser = UserDetailDao.getUserByUserId(MyApplication.getInstance().getCurrentUid());
                        if (mUser != null) {
                            mUser.investorauth = investorAuth;
                            UserDetailDao.addOrUpdateUser(mUser);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存好友请求或添加好友信息到数据库
     *
     * @param extra 推送消息的extra信息
     */
    private void saveInfo(String extra) {
        // Takes the same typed JSON from push data or from a contact notification extra, and does
        // nothing when that is null or empty.
        if (!TextUtils.isEmpty(extra)) {
            JSONObject customJson;
            try {
                // A JsonParseException during deserialization is caught by this inner try and ends
                // processing quietly. JSONException and AppException reach the outer catches and
                // are printed.
                try {
                    customJson = new JSONObject(extra);
                    if (customJson.has("type")) {
                        if ("friendRequest".equals(customJson.getString("type"))) {//好友请求回调
                            // The "data" field is deserialized into a FriendRequestEntity and
                            // posted to refresh the conversation list. The fields set below go
                            // onto that same object.
                            FriendRequestEntity entity = JsonParser.deserializeByJson(customJson.getString("data"), FriendRequestEntity.class);
                            EventBus.getDefault().post(entity);//刷新对话列表界面数据
                            //好友请求信息插入到数据库
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(MyApplication.getInstance().getCurrentUid());
                            // State 0 marks the request as not yet acted on. The request is owned
                            // by the current user and stamped with the current time.
                            entity.setAccepteState(0);//未操作状态
                            entity.setUserInfo(userInfo);
                            entity.setCreateTime(new Date());
                            // Any earlier request from the same friend to this user is deleted
                            // before the insert, so a repeated request replaces the old row and
                            // resets its state to 0.
                            FriendRequestController.deleteOne(entity.friendUid, MyApplication.getInstance().getCurrentUid());
                            FriendRequestController.addOrUpdate(entity);
                            //显示通讯录未处理的好友请求提示点
                            MyApplication.getInstance().getPreferenceUtils().setFriendRequestCountGrowth(MyApplication.getInstance().getCurrentUid(), 1);
                            // 刷新Tab界面数据(通讯录tab和对话列表页面上显示未处理好友请求个数)
                            UpdateTabTipEntity tip = new UpdateTabTipEntity();
                            // The preference counter grows by 1 for each request, and the tab tip
                            // carries a count of 1 for the friend-request unread badge.
                            tip.setCount(1);
                            tip.setUpdateTabType(UpdateTabTipEntity.UpdateTabType.UpdateConversationFriendRequestUnreadCount);
                            EventBus.getDefault().post(tip);
                            // The friend-request notification is raised every time, with no
                            // background check.
                            UIHelper.openBackSendNotificationService(mContext, NotificationJumpType.FriendRequestJump, entity);
                        } else if ("friendAdd".equals(customJson.getString("type"))) {//添加好友回调
                            // The sender becomes a friend: friendship is set to 1, a sort letter
                            // is taken from the name for the contact index, and the pending
                            // request from that uid is set to state 1.
                            int loginUid = MyApplication.getInstance().getCurrentUid();
                            FriendEntity friendEntity = JsonParser.deserializeByJson(customJson.getString("data"), FriendEntity.class);
                            if (friendEntity != null) {
                                friendEntity.setFriendship(1);//非好友转换为好友
                                friendEntity.setSortLetter(SortLetterUtil.getSortLetter(friendEntity.getName()));

                                FriendRequestController.update(friendEntity.getUid(), loginUid, 1);
                                // notifyChange on the friend-request URI lets observers of that
                                // content reload after the state change.
                                MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getFriendRequestUri(loginUid), null);
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUid(loginUid);
                                friendEntity.setUserInfo(userInfo);
                                // 更新联系人好友列表数据和缓存
                                FriendController.updateCacheAndDatabase(loginUid, friendEntity);
                                // The self user's friend count goes up by one, for example 10
                                // becomes 11, but only if a cached self record exists.
                                User selfUser = UserDetailDao.getUserByUserId(loginUid);
                                if (selfUser != null) {
                                    UserDetailDao.updateFirstFriend(loginUid, selfUser.getFriendcount() + 1);//更新用户Self信息里面的好友总数
                                }
                            }
                        } else if ("investorAuth".equals(customJson.getString("type"))) {//投资者认证回调
                            // investorAuth pushes carry the investorauth JSON as a string under
                            // "data", which changInvestorAuth parses again.
                            if (customJson.has("data")) {
                                changInvestorAuth(customJson.getString("data"));//修改该用户投资者认证状态
                            }
                        }
                    }
                } catch (JsonParseException e) {
                }
            } catch (JSONException e) {
                // Bad outer JSON and deserialization failures are printed, and nothing is saved or
                // posted.
                e.printStackTrace();
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送消息
     *
     * @param message 发送消息的实体信息。
     * @return message 已发送的消息。
     */
    @Override
    public Message onSend(Message message) {
        //按照自己的需求对消息进行修改后，返回message。
        return message;
    }

    /**
     * 发送消息后，通知调用者消息的发送终态，并且返回消息信息（加入数据库后的）。
     *
     * @param message
     * @param sentMessageErrorCode 消息发送后错误信息, 成功时返回null。
     * @return true: 调用者将在 OnReceiveMessageListener 中收到消息。 false: 调用者将不会在 OnReceiveMessageListener 中收到消息。
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
            }
        }
        // Logs by content type. The result is always false, whatever the send status or error
        // code.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.e(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.e(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.e(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.e(TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    /**
     * 根据用户ID提供用户信息
     *
     * @param userId 用户ID。
     * @return 用户信息。
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
        Log.e(TAG, "userId: " + userId);
        // 根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
        iRongCloudCallBackPresenter.findUserInfoById(userId);//返回用户ID，其他详情信息从数据库获取
        return null;
    }

    /**
     * 根据群组ID提供群组信息
     *
     * @param groupId 群组ID。
     * @return 群组信息。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        Log.e(TAG, "----groupId:" + groupId);
        //返回群ID，其他详情信息从数据库获取
        iRongCloudCallBackPresenter.findGroupById(groupId);
        return null;
    }

    /**
     * 用户头像点击监听
     *
     * @param context
     * @param conversationType
     * @param user
     * @return
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, io.rong.imlib.model.UserInfo user) {
        Log.e(TAG, "----onUserPortraitClick");
        if (user != null) {
            // The user id is parsed as an integer. Ids below 100, such as "42", open no profile,
            // while "100" and above open the data details page. The method returns false either
            // way.
            if (Integer.valueOf(user.getUserId()) >= 100) {//ID小于100的账号不跳转个人主页
                UIHelper.jumpToDataDetails(context, Integer.valueOf(user.getUserId()), "返回", false);
            }
        }

        return false;
    }

    /**
     * 用户长按头像监听
     *
     * @param context
     * @param conversationType
     * @param userInfo
     * @return
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, io.rong.imlib.model.UserInfo userInfo) {
        Log.e(TAG, "----onUserPortraitLongClick");
        // Reports every long press on a portrait as handled.
        return true;
    }

    /**
     * 消息监听
     *
     * @param context
     * @param view
     * @param message
     * @return
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        Log.e(TAG, "----onMessageClick");
        // 位置消息点击
        if (message.getContent() instanceof LocationMessage) {
            // Location taps open the map screen with the message's coordinates as the "Latitude"
            // and "Longitude" extras.
            Intent intent = new Intent(context, BaseMapActivity.class);
            LocationMessage locationMessage = (LocationMessage) message.getContent();
            intent.putExtra("Latitude", locationMessage.getLat());
            intent.putExtra("Longitude", locationMessage.getLng());
            context.startActivity(intent);
            return true;
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Photo photo = new Photo();
            // The local copy is preferred over the remote URI. If both are null, the tap is left
            // unhandled.
            Uri uri = imageMessage.getLocalUri() == null ? imageMessage
                    .getRemoteUri() : imageMessage.getLocalUri();
            if (uri != null) {
                photo.setPhoto(uri.toString());
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(photo);
                // Opens the picture browser on a one-photo list at index 0.
                UIHelper.jumpToPictureBrowser(context, photos, 0, 0);
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        // In-app links are routed to event, project or circle screens. Any other link with no
        // scheme, or with an http or https scheme, opens in the web view. Other schemes return
        // false.
        boolean res = false;
        if (!TextUtils.isEmpty(s)) {
            try {
                //应用内链接
                if (!TextUtils.isEmpty(s)&&s.startsWith("http://")&&s.contains("h5.app.example")){
                    String msg = s;
                    msg = msg.replace("http://", "");
                    int temIndex_wenhao = msg.indexOf("?");
                    if (-1 != temIndex_wenhao) {
                        msg = msg.substring(0, temIndex_wenhao);
                    }

                    String[] str = msg.split("/");
                    // At least four segments are needed, for example host, "project", "a" and
                    // "ENC". Segment 3 is URL-decoded and then passed to Base64.decode; str[2] is
                    // never read.
                    if (str.length > 3&&str[0].contains("h5.app.example")) {
                        String content = Uri.decode(str[3]);
                        byte[] bytes = Base64.decode(content);
                        String mContent = null;
                        // A null decode leaves mContent null, and that fails every branch below.
                        if (bytes != null) {
                            mContent = new String(bytes);
                        }

                        // The decoded text must be all digits, for example "42", which becomes the
                        // activity, project or circle id depending on str[1].
                        if ("event".equals(str[1])
                                && !TextUtils.isEmpty(mContent)
                                && TextUtils.isDigitsOnly(mContent)) {
                            ActivityDetailEntity info = new ActivityDetailEntity();
                            info.setActiveid(Integer.valueOf(mContent));
                            UIHelper.jumpToActivityDetail(context, info, mContext.getString(R.string.back));
                            return true;
                        } else if ("project".equals(str[1])
                                && !TextUtils.isEmpty(mContent)
                                && TextUtils.isDigitsOnly(mContent)) {
                            ProjectEntity projectInfoEntity = new ProjectEntity();
                            projectInfoEntity.setPid(Integer.valueOf(mContent));
                            ProjectDetailActivity.jumpToCurrentPage(context, projectInfoEntity, 3, 0);
                            return true;
                        } else if ("social".equals(str[1])
                                && !TextUtils.isEmpty(mContent)
                                && TextUtils.isDigitsOnly(mContent)) {

                            // The circle screen gets a CircleEntity built from the decoded id.
                            CircleDetailActivity.jumpToCurrentPage(context, new CircleEntity(Integer.valueOf(mContent).intValue()));
                            return true;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // A digit string too long for an int, such as "99999999999", throws here. It is
                // printed, and processing goes on to the web-link fallback.
                e.printStackTrace();
            }
            //其他网页链接用网页打开
            if (!isWebLink(s)) {
                return false;
            }
            WebEntity webEntity = new WebEntity();
            webEntity.setWebSiteUrl(s);
            webEntity.setDisplayName("网址");
            UIHelper.jumpToWebDetail(context, webEntity, "返回");
            res = true;
        }

        return res;
    }

    private boolean isWebLink(String link) {
        String scheme = Uri.parse(link.trim()).getScheme();
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.e(TAG, "----onMessageLongClick");
        return false;
    }

    /**
     * 连接状态监听
     *
     * @param connectionStatus
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        // Statuses are compared by their message text. Only being kicked off by another client
        // posts a logout event; every other state is just logged.
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())) {
            //被其他设备踢下线，通知登出
            EventBus.getDefault().post(new LogoutEventBusEntity("你的账号已退出，请重新登录"));
        }

    }

    /**
     * 保存回调并打开地图页面选择地理位置
     *
     * @param context
     * @param locationCallback
     */
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        // The callback is stored on WeLianContext so the map screen started below can return the
        // chosen location through it. NEW_TASK allows starting from a non-Activity context.
        WeLianContext.getInstance().setLastLocationCallback(locationCallback);
        Intent intent = new Intent(context, BaiduSharedMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        //会话列表点击监听
        boolean res =false;
        // A conversation whose sender or target id is the string "4" opens the system push message
        // list, and "7" opens the circle message list. Both clear that conversation's unread
        // status and report the click as handled; any other conversation returns false.
        if("4".equals(uiConversation.getConversationSenderId())||"4".equals(uiConversation.getConversationTargetId())){
            UIHelper.jumpToSystemPushMsgActivity(context,uiConversation.getUIConversationTitle());
            res =true;
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(uiConversation.getConversationType(),uiConversation.getConversationTargetId(),null);
        }else if("7".equals(uiConversation.getConversationSenderId())||"7".equals(uiConversation.getConversationTargetId())){
            CircleMsgListActivity.jumpToCurrentPage(context,uiConversation.getUIConversationTitle());
            res =true;
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(uiConversation.getConversationType(),uiConversation.getConversationTargetId(),null);
        }
        return res;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        //会话列表长按监听
        return false;
    }
}
