/*
 * Wraps the RongCloud IM SDK for the app. initRong starts the SDK and registers the custom message
 * types with their display templates. connect obtains a stored or freshly fetched token and opens
 * the connection, and its results leave the class as EventBus events. After a successful connect,
 * an unread-count listener is installed that posts tab badge updates. The send helpers build card
 * or image content and route all of it through sendMessage. Most public methods first check
 * RongIM.getInstance() for null and then silently do nothing; the enter-chat methods show a
 * connect_fail toast instead.
 */
package com.mibetec.welian.rongcloud;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.util.ApplicationUtils;
import com.common.util.LogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.SimpleUserEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.bean.resp.RongTokenResponse;
import com.mibetec.welian.datasource.net.bean.resp.UserInfoResponse;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.base.BaseUser;
import com.pelroren.entity.UpdateTabTipEntity;
import com.pelroren.entity.eventbus.ConnectionStateEvent;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

public class RongCloudManager {

    /**
     * Read only by initRong when it calls RongIM.init, so a new value must be assigned before
     * initRong runs to have any effect.
     */
    public static String appKey = "YOUR_RONG_APP_KEY";

    /**
     * Can be called from any process and decides by process name. RongIM.init runs in the main
     * process and in the io.rong.push process; the main process is the one whose name equals the
     * package name, or an unknown one when getCurProcessName returns null. For example, in a
     * process named io.rong.push the SDK is initialised but nothing below is registered.
     */
    public static void initRong(Context context) {
        String packageName = context.getPackageName();
        String currentProcess = ApplicationUtils.getCurProcessName(context.getApplicationContext());
        if (currentProcess == null || packageName.equals(currentProcess) || "io.rong.push".equals(currentProcess)) {
            RongIM.init(context, appKey);
            // Only the main process, or an unknown one, goes on to the app-level setup; the push
            // process stops after RongIM.init.
            if (currentProcess == null || packageName.equals(currentProcess)) {
                //融云初始化
                RongCloudEvent.init(context);
                WeLianContext.init(context);
                RongIM.getInstance().a(true);
                // Each type is followed by its template provider. One exception here aborts the
                // rest of the list and is only printed, so every type after the failing one stays
                // unregistered.
                try {
                   // HiddenMessage and ContactHandleMessage are registered as types without a
                   // template provider.
                   RongIM.registerMessageType(HiddenMessage.class);
                    RongIM.registerMessageType(ContactHandleMessage.class);
                    RongIM.registerMessageType(CardMessage.class);// 聊天名片
                    RongIM.registerMessageTemplate(new CardMessageProvider());

                    RongIM.registerMessageType(CardListMessage.class);// 聊天名片列表
                    RongIM.registerMessageTemplate(new CardMessageListProvider());

                    RongIM.registerMessageType(ContactRequestMessage.class);// 请求加好友
                    RongIM.registerMessageTemplate(new ContactRequestMessageProvider());

                    RongIM.registerMessageType(SystemPushMessage.class);// 系统推送
                    RongIM.registerMessageTemplate(new SystemPushMessageProvider());

                    RongIM.registerMessageType(CircleMsgMessgeContent.class);// 协会通知
                    RongIM.registerMessageTemplate(new CircleMsgProvider());

                    RongIM.registerMessageType(TradeRecordListMessage.class);// 成交记录
                    RongIM.registerMessageTemplate(new TradeRecordListMessageProvider());

                    RongIM.registerMessageType(DynamicListMessage.class);// 好友动态
                    RongIM.registerMessageTemplate(new DynamicListMessageProvider());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 更新融云个人消息缓存， 确保融云复用时， UserInfoProvider 中是最新信息。
     * (融云内部使用)
     * 如果可以取到头像，就给出头像；
     * 如果无头像，就用空字符串，这样便于区分哪些是没有头像的
     *
     * @param response
     */
    public static void refreshUserInfoCache(UserInfoResponse response) {
        // Only response.user is checked, so response itself must be non-null. The uid becomes the
        // string id by concatenation, so uid 42 gives the id "42".
        if (response.user != null) {
            UserInfo mUserInfo;
            // A non-empty avatar is first passed through ALiYunPictureSizeUtil.getIcon, and the
            // returned string is parsed into the Uri.
            if (!TextUtils.isEmpty(response.user.avatar)) {
                mUserInfo = new UserInfo("" + response.user.uid, response.user.name,
                        Uri.parse(ALiYunPictureSizeUtil.getIcon(response.user.avatar)));
            } else {
                //如果查不到头像，就留空字符串
                mUserInfo = new UserInfo("" + response.user.uid, response.user.name,
                        Uri.parse(""));
            }

            // The built UserInfo is handed to the RongIM instance's a method only when an instance
            // exists; otherwise it is dropped.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().a(mUserInfo);
            }
        }
    }

    /**
     * 更新融云个人消息缓存， 确保融云复用时， UserInfoProvider 中是最新信息。
     * (融云内部使用)
     * 如果可以取到头像，就给出头像；
     * 如果无头像，就用空字符串，这样便于区分哪些是没有头像的
     *
     * @param userEntity
     */
    public static void refreshUserInfoCache(SimpleUserEntity userEntity) {
        // Same mapping as the UserInfoResponse overload, but the entity is read directly; a null
        // entity does nothing at all.
        if (userEntity != null) {
            UserInfo mUserInfo;
            if (!TextUtils.isEmpty(userEntity.avatar)) {
                mUserInfo = new UserInfo("" + userEntity.uid, userEntity.name,
                        Uri.parse(ALiYunPictureSizeUtil.getIcon(userEntity.avatar)));
            } else {
                //如果查不到头像，就留空字符串
                mUserInfo = new UserInfo("" + userEntity.uid, userEntity.name, Uri.parse(""));
            }

            if (RongIM.getInstance() != null) {
                RongIM.getInstance().a(mUserInfo);
            }
        }
    }

    /**
     * Unlike the two overloads above, a null entity still reaches the RongIM instance's a method,
     * with a null UserInfo.
     */
    public static void refreshUserInfoCache(UserEntity userEntity) {
        UserInfo mUserInfo = null;
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.avatar)) {
                mUserInfo = new UserInfo("" + userEntity.uid, userEntity.name,
                        Uri.parse(ALiYunPictureSizeUtil.getIcon(userEntity.avatar)));
            } else {
                //如果查不到头像，就留空字符串
                mUserInfo = new UserInfo("" + userEntity.uid, userEntity.name, Uri.parse(""));
            }
        }

        if (RongIM.getInstance() != null) {
            RongIM.getInstance().a(mUserInfo);
        }
    }

    /**
     * 清空群组聊天
     *
     * @param groupId
     */
    public static void removeGroupConversation(String groupId) {
        // Passes GROUP and the group id to the instance's b method. Both callback branches are
        // empty, so the outcome is never reported back to the caller.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().b(io.rong.imlib.model.Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    //删除和他人的聊天
    public static void deleteUserAtChatList(String uid) {
        // Same call as removeGroupConversation, but with PRIVATE and the other user's id; the
        // result is ignored.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().b(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }

    //删除和他人的历史聊天记录
    public static void deleteUserChatCache(String uid) {
        // Uses the instance's d method rather than b, again with PRIVATE; both outcomes are
        // ignored.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().d(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }


//------------------------以下是融云聊天有关的操作--------------------

    /**
     * 清除当前会话未读的消息数
     *
     * @param conversationType
     * @param targetId
     */
    public static void clearMessagesUnreadStatus(final Conversation.ConversationType conversationType, String targetId) {
        if (RongIM.getInstance() != null) {
            // A null callback is passed, so the result of this call is not observed.
            RongIM.getInstance().e(conversationType, targetId, null);
        }
    }


    /**
     * 发送名片消息
     *
     * @param baseActivity
     * @param chatType
     * @param msg
     * @param touid
     * @param cardEntity
     * @param pushData
     */
    public static void sendCardMessage(CommonBaseActivity baseActivity,
                                       int chatType, String msg, int touid, CardEntity cardEntity, String pushData) {
        // cardEntity and the logged-in user from getUserDetail are dereferenced without null
        // checks, so both must be present when the SDK instance exists.
        if (RongIM.getInstance() != null) {

            CardMessage cardMessage = new CardMessage();
            Card card = new Card();
            // Boxed CardEntity fields are unboxed with 0 as the default; for example, a card
            // without a cid is sent with cardId 0.
            card.cardId = cardEntity.cid == null ? 0 : cardEntity.cid;
            card.type = cardEntity.type == null ? 0 : cardEntity.type;
            card.subtype = cardEntity.subtype == null ? 0 : cardEntity.subtype;
            card.title = cardEntity.title;
            card.url = cardEntity.url;
            card.intro = cardEntity.intro;
            card.relationId = cardEntity.relationid == null ? 0 : cardEntity.relationid;
            card.logo = cardEntity.logo;
            // The sender block is filled from the logged-in user's uid, name and avatar.
            UserEntity userEntity = MyApplication.getInstance().getUserDetail();
            BaseUser fromuser = new BaseUser();
            fromuser.uid = userEntity.uid;
            fromuser.name = userEntity.name;
            fromuser.avatar = userEntity.avatar;
            cardMessage.fromuser = fromuser;
            cardMessage.card = card;
            cardMessage.touser = touid;
            cardMessage.msg = msg;
            Conversation.ConversationType converType;
            // chatType 2 selects a group conversation; any other value, including 0, sends
            // privately.
            switch (chatType) {
                case 2:
                    converType = Conversation.ConversationType.GROUP;
                    break;
                default:
                    converType = Conversation.ConversationType.PRIVATE;
                    break;
            }
            // The push text is the current user name followed by a phrase picked by card.type.
            // Types not listed, such as 0, leave it as an empty string, and that empty text is
            // what gets sent.
            String pushContent = "";
            switch (card.type) {
                case 10:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你推荐了一个项目";
                    break;
                case 20:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你推荐了一个项目集";
                    break;
                case 3:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你推荐了一个创业活动";
                    break;
                case 22:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你推荐了一个融资活动";
                    break;
                case 21:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你推荐了一个投资人";
                    break;
                case 11:
                    pushContent = MyApplication.getInstance().getUserName() + ":向你发送了一个链接";
                    break;
                case 16:
                    pushContent= MyApplication.getInstance().getUserName() + ":向你发送了一个话题";
                    break;
            }
            // touid is used as the target id for both private and group conversations.
            RongCloudManager.sendMessage(baseActivity, converType, String.valueOf(touid), cardMessage,
                    pushContent, "", pushData);
        }
    }

    /**
     * imgData must be non-null because startsWith is called on it.
     */
    public static void sendPicMessage(CommonBaseActivity baseActivity,
                                      int chatType, String thumImgData, String imgData, int touid) {
        if (RongIM.getInstance() != null) {
            WeakReference<CommonBaseActivity> activity = new WeakReference<>(baseActivity);
            Conversation.ConversationType converType;
            switch (chatType) {
                case 2:
                    converType = Conversation.ConversationType.GROUP;
                    break;
                default:
                    converType = Conversation.ConversationType.PRIVATE;
                    break;
            }
            // Notifies the activity through the weak reference; sendMessage below notifies it
            // again through its own reference.
            if (activity.get() != null) {
                activity.get().onMessageSending();
            }

            ImageMessage imageMessage;
            // 网络图片直接设置缩略图和远程地址
            boolean isHead = imgData.startsWith("http");
            if (isHead) {
                imageMessage = ImageMessage.obtain();
                imageMessage.setThumUri(Uri.parse(thumImgData));
                imageMessage.setRemoteUri(Uri.parse(imgData));
            } else {
                imageMessage = ImageMessage.obtain(Uri.parse(thumImgData), Uri.parse(imgData));
            }

            RongCloudManager.sendMessage(baseActivity, converType, String.valueOf(touid), imageMessage,
                    "", "", "");
        }
    }


    /**
     * Central send path. It notifies the activity, turns a null push text or push data into an
     * empty string, then picks one of three SDK calls by content type and remote Uri, and finally
     * clears the unread count. It returns without doing anything when the SDK instance or msg is
     * null. Every callback is empty, so failures never reach callers.
     */
    public static void sendMessage(CommonBaseActivity baseActivity,
                                   Conversation.ConversationType chatType, String targetid, MessageContent msg,
                                   String pushContent, String objectName, String pushData) {
        if (RongIM.getInstance() != null && msg != null) {
            WeakReference<CommonBaseActivity> activity = new WeakReference<>(baseActivity);
            if (activity.get() != null) {
                activity.get().onMessageSending();
            }
            // The SDK calls below always receive non-null strings, because null push content or
            // data becomes "".
            String pushContentTemp = (pushContent == null) ? "" : pushContent;
            String pushDataTemp = (pushData == null) ? "" : pushData;

            if (msg instanceof ImageMessage) {
                final Uri uri = ((ImageMessage) msg).getRemoteUri();
                // An image that already has a remote Uri takes the upload-listener variant. In
                // onAttached the listener is told the upload succeeded with that same Uri, so the
                // message carries the existing remote address.
                if (uri != null) {
                    RongIM.getInstance().a(
                            Message.obtain(targetid, chatType, msg), pushContentTemp, pushDataTemp,
                            new RongIMClient.SendImageMessageWithUploadListenerCallback() {

                                @Override
                                public void onAttached(Message message, RongIMClient.UploadImageStatusListener uploadListener) {
                                    // 消息保存到本地库中时的回调。
                                    uploadListener.success(uri);
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // 发送消息成功的监听。
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // 发送消息失败的监听。

                                }

                                @Override
                                public void onProgress(Message message, int progress) {
                                    // 当前的上传进度
                                }
                            });
                } else {
                    // With no remote Uri, the image goes through the SDK's own image send with a
                    // SendImageMessageCallback.
                    RongIM.getInstance().a(chatType, targetid, msg, pushContentTemp, pushDataTemp,
                            new RongIMClient.SendImageMessageCallback() {

                                @Override
                                public void onAttached(Message message) {
                                    // 消息保存到本地库中时的回调。

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // 发送消息成功的监听。

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // 发送消息失败的监听。

                                }

                                @Override
                                public void onProgress(Message message, int progress) {
                                    // 当前的上传进度
                                }

                            }
                    );
                }
            } else {
                // Non-image content uses the call that takes both a SendMessageCallback and a
                // ResultCallback<Message>; both are empty.
                RongIM.getInstance().a(chatType, targetid, msg, pushContentTemp, pushDataTemp,
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onSuccess(Integer data) {
                                // 发送消息成功的监听。

                            }

                            @Override
                            public void onError(Integer errorCode, RongIMClient.ErrorCode error) {
                                // 发送消息失败的监听。

                            }

                        },
                        new RongIMClient.ResultCallback<Message>() {

                            @Override
                            public void onSuccess(final Message data) {
                                // 发送消息成功的监听。

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode error) {
                                // 发送消息失败的监听。

                            }
                        });
            }
            // Runs as soon as the send call returns, without waiting for any callback, so the
            // target conversation's unread count is cleared after every send attempt.
            if (RongIM.getInstance() != null) {
                clearMessagesUnreadStatus(chatType, targetid);
            }
        }
    }


    /**
     * Subtracts the value returned by the instance's e method from the local clock in
     * milliseconds; a delta of 1500 gives a Date 1.5 s before System.currentTimeMillis(). Any
     * exception, including one from a null instance, leaves delta at 0, so the plain local time is
     * returned.
     */
    public static Date getCurrentTime() {
        long delta = 0;
        try {
            delta = RongIM.getInstance().e();
        } catch (Exception e) {

        }
        return new Date(System.currentTimeMillis() - delta);
    }

    /**
     * 和融云服务器建立连接
     */
    public static void connect() {
        // Nothing happens when the status is already CONNECTED or CONNECTING, so repeated calls do
        // not start another connect; other states reconnect with the stored token. With no stored
        // token, a token is requested and the connect happens in that request's callback.
        // Exceptions are logged, not thrown.
        try {
            String token;
            if (RongIM.getInstance() != null) {
                token = PreferenceUtils.getRongToken();
                if (!TextUtils.isEmpty(token)) {
                    RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIM
                            .getInstance().c();

                    if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                            && connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                        connectRongCloud(token);
                    }
                } else {
                    //获取用户融云token
                    getRongToken();
                }
            }
        } catch (Exception e) {
            LogUtil.e("RongCloudManager", e);
        }

    }
    /**
     * 获取融云 token
     */
    private static void getRongToken() {
        // Only a successful answer carrying a token stores it and connects. A failed request
        // and the content-only overload do nothing, so no retry starts here.
        new AccountDataSource().getRongToken(MyApplication.getInstance().getUid(), new NetCallback<ApiResponse<RongTokenResponse>>() {
            @Override
            public boolean onResponse(int requestId, int code, int message, ApiResponse<RongTokenResponse> response, ResponseInfo info) {
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.token)) {
                    String token = response.data.token;
                    // The token is stored before connecting, so a later connect() finds it and
                    // skips the server request.
                    PreferenceUtils.setRongToken(token);
                    connectRongCloud(token);
                }
                return false;
            }

            public boolean onResponse(int statusCode, String content, ResponseInfo info) {
                return false;
            }
        });
    }

    /**
     * Opens the connection with the given token. onTokenIncorrect loops back to getRongToken,
     * which stores a new token and calls this method again if the server returns one.
     */
    private static void connectRongCloud(final String token) {
        // Success and error each pass a ConnectionStateEvent, 1 and 2 respectively, to
        // the default EventBus. An incorrect token triggers a fresh token request.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String obj) {
                LogUtil.e("rongimonSuccess onSuccess");
                LogUtil.e("rongimonSuccess arg0:" +obj);
                // The unread listener is installed before the success event is posted.
                setSuccessConnected();
                EventBus.getDefault().post(new ConnectionStateEvent(1));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors are reported to Umeng analytics with the error code, message and current
                // uid. A null errorCode skips the report but still posts the failure event.
                if (null != errorCode){
                    MobclickAgent.reportError(BaseApplication.appContext,new RuntimeException("Connect Rong onError"+errorCode.getValue() + ":" + errorCode.getMessage() + " uid:" + MyApplication.getInstance().getUid()));
                }
                LogUtil.e("rongimonError onError");
                EventBus.getDefault().post(new ConnectionStateEvent(2));
            }

            @Override
            public void onTokenIncorrect() {
                //此处需要重新获取 token
                LogUtil.e("rongimonTokenIncorrect onTokenIncorrect");
                // The stored token is overwritten and a reconnect happens only when the server
                // answer carries a non-empty token.
                getRongToken();
            }

        });
    }

    /**
     * Called only after a successful connect, with PRIVATE and GROUP types; the unread count goes
     * to the message tab's badge.
     */
    private static void setSuccessConnected() {
        RongIM.getInstance().a(new RongIM.h() {
            @Override
            public void a(int count) {
                // Each count the listener receives is posted unchanged as
                // UpdateConversationPrivateUnreadCount.
                EventBus.getDefault().post(new UpdateTabTipEntity(count, UpdateTabTipEntity.UpdateTabType.UpdateConversationPrivateUnreadCount));
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }


    /**
     * 进入融云群组聊天页面
     *
     * @param mContext
     * @param gid
     */
    public static void enterGroupChat(Activity mContext, int gid, String title) {
        // gid becomes the string target id by concatenation, so 15 gives "15". With no SDK
        // instance, a connect_fail toast is shown instead.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().b(mContext, gid + "", title);
        } else {
            ToastUtils.showToast(R.string.connect_fail);
        }
    }

    /**
     * 跳转群组聊天page
     * @param mContext
     * @param chatID 群组ID
     */
    public static void enterGroupChat(Activity mContext, String chatID) {
        // Same as the int overload, but with an already-string id and an empty title.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().b(mContext, chatID, "");
        } else {
            ToastUtils.showToast(R.string.connect_fail);
        }
    }


    /**
     * 进入融云私聊页面
     *
     * @param mContext
     * @param chatID 对方的userID
     */
    public static void enterChat(Activity mContext, String chatID) {

        if (RongIM.getInstance() != null) {
            // chatID is passed as the other user's id with an empty title.
            RongIM.getInstance().a(mContext, chatID, "");
        } else {
            ToastUtils.showToast(R.string.connect_fail);
        }
    }

}
