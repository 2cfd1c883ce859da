/*
 * Singleton glue between the app and the RongCloud IM kit. Its constructor registers this object
 * with RongIM as user and group info provider, conversation and conversation-list behaviour
 * listener, location provider, connection-status listener and receive-message listener, then swaps
 * the kit's DefaultExtensionModule for a CustomExtensionModule. Incoming messages go through
 * onReceived, which branches on content type to storage helpers and EventBus posts, and raises
 * system notifications when the app is not in the foreground. User and group lookups share one
 * UserGroupInfoCache. Click callbacks route location, image, link and special-id conversations to
 * app screens, and init must run before getInstance returns anything but null.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.common.BaseApplication;
import com.common.apk.BackgroundUtil;
import com.common.bean.ResponseInfo;
import com.common.util.Base64;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.common.util.NumberUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.mibetec.welian.datasource.net.bean.resp.CircleMsgEntity;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.presenter.biz.UserGroupInfoCache;
import com.mibetec.welian.ui.activity.RongPictureBrowserActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.ActivityEntrepreneureDetailActivity;
import com.mibetec.welian.ui.activity.chat.SystemPushMsgListActivity;
import com.mibetec.welian.ui.activity.dynamic.DynamicMessageListActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.map.ShowMapActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.util.NotificationUtils;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.MessageRemindDao;
import com.pelroren.entity.UpdateTabTipEntity;
import com.pelroren.utility.Constants;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.b_2;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 融云事件处理：会话界面、会话列表、连接状态、消息收发的监听，以及用户信息、群组信息的提供。
 */
public final class RongCloudEvent implements //
        RongIM.a_2,
        RongIM.b,
        RongIM.c,
        RongIM.g,
        RongIM.j,
        RongIM.m,
        RongIMClient.ConnectionStatusListener, // 监听用户连接状态。
        RongIMClient.OnReceiveMessageListener // 接收消息相关的监听
{

    public static final String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * Set only by init, under the class lock, and null until then.
     */
    private static RongCloudEvent instance;
    /**
     * Shared by the user and group lookups: a cache hit is returned at once, and a miss asks the
     * cache to load the entry.
     */
    private UserGroupInfoCache infoCache = new UserGroupInfoCache();
    /**
     * Context given to init, kept for the singleton's lifetime; used by the push-message helpers,
     * notifications and ConnectionManager.
     */
    private Context context;

    /**
     * Providers and listeners are registered before the extension modules are swapped. Both steps
     * run once, because only init's guarded block calls this constructor.
     */
    private RongCloudEvent(Context context) {
        this.context = context;
        registerProviders();
        setupExtensions();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        // Double-checked creation: the outer test skips the lock after the first call, and the
        // inner test stops two threads that both saw null from building two instances. A later
        // call with another context is ignored and keeps the first one.
        if (instance == null) {
            synchronized (RongCloudEvent.class) {
                if (instance == null) {
                    instance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * Null until init has run, so callers must not assume an instance.
     */
    public static RongCloudEvent getInstance() {
        return instance;
    }

    private void registerProviders() {
        // 设置用户信息提供者。
        RongIM.setUserInfoProvider(this, true);
        // 设置群组信息提供者。
        RongIM.setGroupInfoProvider(this, true);
        // 会话界面操作的监听器
        RongIM.setConversationBehaviorListener(this);
        // 地理位置设置监听
        RongIM.setLocationProvider(this);
        // 会话列表界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);
        // Each kit call sits in its own try, so an exception in one does not skip the calls after
        // it; exceptions are dropped silently.
        try {
            RongIM.getInstance().b(true);
        } catch (Exception e) {
        }
        try {
            RongIM.getInstance().c(true);
        } catch (Exception e) {
        }

        // Only this last call checks RongIM.getInstance() for null before using it.
        try {
            if (RongIM.getInstance() != null)
                RongIM.getInstance().a(this);
        } catch (Exception e) {
        }
    }

    /**
     * 注册连接状态与接收消息的监听，并用自定义模块替换默认的输入栏扩展模块。
     */
    public void setupExtensions() {

        // 融云连接状态监听
        RongIM.setConnectionStatusListener(this);

        // 融云消息监听
        RongIM.setOnReceiveMessageListener(this);

        // The module list goes to the project's TextUtils.isEmpty helper; when that reports empty,
        // no module is swapped.
        List<b_2> modules = RongExtensionManager.getInstance().a();

        if (!TextUtils.isEmpty(modules)) {
            b_2 defalutModule = null;

            // Stops at the first DefaultExtensionModule found, so only that one is removed.
            for (b_2 module : modules) {
                if (module instanceof DefaultExtensionModule) {
                    defalutModule = module;
                    break;
                }
            }
            // The custom module is added only when a default module was found and handed to the
            // manager first. With no default module, the extensions stay as the kit set them.
            if (defalutModule != null) {
                RongExtensionManager.getInstance().b(defalutModule);
                //重写插座栏
                b_2 extensionModule = new CustomExtensionModule();
                RongExtensionManager.getInstance().a(extensionModule);
            }
        }
    }

    /**
     * @param message 待发送的消息实体。
     * @return 原样返回的消息实体。
     */
    @Override
    public Message a(Message message) {
        // Returns its argument unchanged, with no edits to content or target.
        return message;
    }

    /**
     * 消息发送后的回调，按消息类型输出日志。
     *
     * @param message 已发送的消息。
     * @param code    发送失败时的错误码。
     * @return 始终为 false。
     */
    @Override
    public boolean a(Message message, RongIM.SentMessageErrorCode code) {

        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if ((code == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
            } else if ((code == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
            } else if ((code == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
            } else if ((code == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
            }
        }

        // Logging only: each known content type prints its main field at error level. The send
        // status and error code checked above change nothing.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {// 文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {// 图片信息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onSent-ImageMessage RemoteUri:" + imageMessage.getRemoteUri());
            LogUtil.e("RongCloudEvent", "onSent-ImageMessage Base64:" + imageMessage.getBase64());
        } else if (messageContent instanceof VoiceMessage) {// 语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {// 图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            LogUtil.e("RongCloudEvent", "onSent-其他消息，自己来判断处理");
        }

        // False for every content type and every send status.
        return false;
    }

    /**
     * 收到消息的时候被回调，传入的参数是具体消息实体。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Null message or null content returns false before any dispatch. Results by type:
        // information notification, system push, circle, hidden and trade messages return true
        // (circle returns false if its branch throws); text, image, voice, rich content, contact
        // notification, contact request, contact handle, dynamic list and unknown types return
        // false.
        if (message == null) {
            return false;
        }
        MessageContent messageContent = message.getContent();
        LogUtil.e("message:" + message.toString());
        LogUtil.e("message.getExtra:" + message.getExtra());
        if (messageContent == null) {
            return false;
        }

        if (messageContent instanceof TextMessage) {// 文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {// 图片信息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {// 语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {// 图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {// 小灰条消息
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
            return true;
        } else if (messageContent instanceof ContactNotificationMessage) {
            //好友请求的通知
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onReceived-ContactNotificationMessage:getExtra;" + contactNotificationMessage.getExtra());
            // The notification's extra string is handed to the push helper for saving, and false
            // is returned.
            RongCloudPushMessageHandleUtil.saveInfo(context, contactNotificationMessage.getExtra());
            return false;
        } else if (messageContent instanceof ContactRequestMessage) {
            ContactRequestMessage contactRequestMessage = (ContactRequestMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onReceived-ContactRequestMessage:getExtra;" + contactRequestMessage.toString());
            // Acts once per preference state. The first such message sets the flag and posts an
            // UpdateTabTipEntity with count 0 and type RemoveConversationFriendRequestUnreadCount.
            // Later messages only log while the flag stays set.
            if (!PreferenceUtils.getNeedHideOldVersionFriendRequest()) {
                PreferenceUtils.setNeedHideOldVersionFriendRequest();
                EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.RemoveConversationFriendRequestUnreadCount));
            }
        } else if (messageContent instanceof ContactHandleMessage) {
            ContactHandleMessage contactHandleMessage = (ContactHandleMessage) messageContent;
            LogUtil.e("RongCloudEvent", "onReceived-ContactHandleMessage:getExtra;" + contactHandleMessage.toString());
            // Handling of the request result is left entirely to the helper; this method returns
            // false afterwards.
            ContactHandleMessageHandleUtil.handleMsg(contactHandleMessage);
        } else if (messageContent instanceof SystemPushMessage) {
            SystemPushMessage systemPushMessage = (SystemPushMessage) messageContent;
            LogUtil.d("RongCloudEvent", "onReceived-SystemPushMessage:" + systemPushMessage.toString());
            // Saved together with the kit's message id. When saving yields null, nothing is posted
            // or notified, but the method still returns true.
            SystemPushMsgEntity systemPushMsgEntity = RongCloudPushMessageHandleUtil.saveSystemPushMsg(systemPushMessage, message.getMessageId());
            if (null != systemPushMsgEntity) {
                EventBus.getDefault().post(systemPushMsgEntity);
                // The notification goes out only when BackgroundUtil reports the app is not in the
                // foreground. In the foreground, the EventBus post is the only signal, and the
                // fixed string argument is passed as given.
                if (!BackgroundUtil.isForeground()) {
                    NotificationUtils.sendSystemPushMsgNotification(context, systemPushMsgEntity, "\u661f\u6865");
                }
            }
            return true;
        } else if (messageContent instanceof CircleMsgMessgeContent) {
            try {
                // Converts the content by a JSON round trip: serialize the message content, then
                // parse it as CircleMsgEntity. Any exception in conversion, logging, posting or
                // notifying is caught and turns the result into false.
                CircleMsgEntity circleMsgEntity = JSONUtil.json2Obj(JSONUtil.obj2Json(messageContent), CircleMsgEntity.class);
                LogUtil.d("RongCloudEvent", "onReceived-CircleMsgEntity:" + circleMsgEntity.toString());
                EventBus.getDefault().post(circleMsgEntity);
                if (!BackgroundUtil.isForeground()) {
                    NotificationUtils.sendCircleMsgNotification(context, circleMsgEntity);
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (messageContent instanceof HiddenMessage) {
            HiddenMessage hiddenMessage = (HiddenMessage) messageContent;
            HiddenMessageHandleUtil.handleMsg(context, hiddenMessage);
            return true;
        } else if (messageContent instanceof TradeRecordListMessage) {
            // Work happens only in the background. In the foreground the message returns true with
            // no notification.
            if (!BackgroundUtil.isForeground()) {
                // The sender id must parse as an int. A non-numeric id throws
                // NumberFormatException, which is printed, and true is still returned. A parsed id
                // of 0 skips the request.
                String targetId = message.getSenderUserId();

                try {
                    int uid = Integer.valueOf(targetId);
                    if (uid != 0) {
                        // Asynchronous profile lookup with uid and 1. The notification is sent
                        // from this callback, after onReceived has already returned.
                        new AccountDataSource().requestRadar(uid, 1, new NetCallback<ApiResponse<RadarResponse>>() {
                            @Override
                            public boolean onResponse(int reqType, int code, int requestId, ApiResponse<RadarResponse> content, ResponseInfo responseInfo) {
                                // A missing response, data or profile means no notification.
                                // Otherwise the title is the profile name, or the raw sender id
                                // when the name is empty; for example, sender "1234" with an empty
                                // name gets "1234".
                                if (content == null || content.data == null || content.data.profile == null) {
                                    //请求失败
                                } else {
                                    RadarResponse radarResponse = content.data;
                                    NotificationUtils.sendTradeMsgNotification(context, (TradeRecordListMessage) messageContent, TextUtils.isEmpty(radarResponse.profile.name) ? targetId : radarResponse.profile.name);
                                }
                                return true;
                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            return true;
        } else if (messageContent instanceof DynamicListMessage) {
            DynamicListMessage dynamicListMessage = (DynamicListMessage) messageContent;
            // Stamps the current uid from MyApplication onto the message before
            // MessageRemindDao.add stores it.
            dynamicListMessage.uid = MyApplication.getInstance().getUid();
            MessageRemindDao.add(dynamicListMessage);
            return false;
        } else {
            // Unknown content types are only logged at error level (message and content), then
            // fall through to false.
            LogUtil.e("RongCloudEvent", "onReceived-其他消息，自己来判断处理");
            LogUtil.e("RongCloudEvent", message.toString());
            LogUtil.e("RongCloudEvent", messageContent.toString());
        }
        return false;
    }

    /**
     * 获取用户信息，缓存中没有时发起加载并返回 null。
     */
    @Override
    public UserInfo a(String userId) {
        // An empty userId returns null without touching the cache. On a miss, a load is started
        // and null is returned now, so the first lookup of an uncached id yields null. A later
        // call can return the user once the load has filled the cache.
        if (!TextUtils.isEmpty(userId)) {
            UserInfo userInfo = infoCache.getCachedUserInfo(userId);
            if (userInfo != null)
                return userInfo;
            else
                infoCache.loadUserInfo(userId);
            return null;
        }

        return null;
    }

    /**
     * 获取群组信息，缓存中没有时发起加载并返回 null。
     */
    @Override
    public Group b(String groupId) {

        // Same pattern as the user lookup, but Android's TextUtils treats both null and "" as
        // empty here.
        if (!android.text.TextUtils.isEmpty(groupId)) {
            Group group = infoCache.getCachedGroup(groupId);
            if (group != null)
                return group;
            else
                infoCache.loadGroup(groupId);
            return null;
        }

        return null;
    }

    /**
     * 会话界面：点击头像后执行。
     */

    @Override
    public boolean a(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        LogUtil.e("RongCloudEvent", "----onUserPortraitClick");
        // Opens the profile only for ids that convert to 100 or more; an id "8" converts to 8 and
        // opens nothing. The context is cast to CommonBaseActivity, so the caller must be one.
        // Returns false either way.
        if (user != null && NumberUtil.convertString2Int(user.getUserId()) >= 100) {
            PersonDetailsActivity.jumpToCurrentPage((CommonBaseActivity) context, NumberUtil.convertString2Int(user.getUserId()));
        }

        return false;
    }

    /**
     * 会话界面：长按头像后执行。
     */
    @Override
    public boolean b(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        LogUtil.e("RongCloudEvent", "----onUserPortraitLongClick");
        // Only logs, then returns true.
        return true;
    }

    /**
     * 会话界面：消息点击事件
     */

    @Override
    public boolean a(Context context, View view, Message message) {
        LogUtil.e("RongCloudEvent", "----onMessageClick");
        // Location content opens ShowMapActivity with extras under "Latitude" and "Longitude".
        // Image content opens the picture browser with the clicked view, which also needs a
        // CommonBaseActivity context. Both return true; any other content returns false.
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, ShowMapActivity.class);
            LocationMessage locationMessage = (LocationMessage) message.getContent();
            intent.putExtra("Latitude", locationMessage.getLat());
            intent.putExtra("Longitude", locationMessage.getLng());
            context.startActivity(intent);
            return true;
        } else if (message.getContent() instanceof ImageMessage) {
            RongPictureBrowserActivity.jumpToCurrentPage((CommonBaseActivity) context, view, message);
            return true;
        }
        return false;
    }

    /**
     * 会话界面：链接点击
     */
    @Override
    public boolean a(Context context, String url) {

        // An empty url returns true, so nothing is opened for it.
        if (android.text.TextUtils.isEmpty(url))
            return true;

        try {
            if (!android.text.TextUtils.isEmpty(url)) {

                // Only urls starting with "http" are handled; any other url returns false.
                if (url.startsWith("http")) {
                    if (url.contains(Constants.H5_ROOT_URL)) {
                        String tmp;
                        if (url.startsWith("http://")) {
                            tmp = url.replace("http://", "");
                        } else {
                            tmp = url.replace("https://", "");
                        }
                        int s = tmp.indexOf("?");
                        if (-1 != s){
                            tmp = tmp.substring(0, s);
                        }

                        // Part 3 is URI-decoded, then Base64-decoded and read as a string. Only a
                        // non-empty, all-digit result opens a native page: event opens the
                        // entrepreneur activity detail, project opens the project detail, social
                        // opens the topic feed. A short path, unknown type or bad id falls through
                        // to the web page.
                        String[] urlParmArr = tmp.split("/");
                        //0：域名；1：类型；2：固定值detail；3：base64后id，转换
                        if (urlParmArr.length > 3 && urlParmArr[0].contains(Constants.H5_ROOT_URL)) {
                            String comeFrom = urlParmArr[1];
                            String id_64 = urlParmArr[3];
                            byte[] id_byte = Base64.decode(Uri.decode(id_64));
                            String id = null;
                            if (id_byte != null) {
                                id = new String(id_byte);
                            }
                            if ("event".equals(comeFrom) && !android.text.TextUtils.isEmpty(id) && android.text.TextUtils.isDigitsOnly(id)) {
                                ActivityEntrepreneureDetailActivity.jumpToCurrentPage((CommonBaseActivity) context, NumberUtil.convertString2Int(id));
                                return true;
                            } else if ("project".equals(comeFrom) && !android.text.TextUtils.isEmpty(id) && android.text.TextUtils.isDigitsOnly(id)) {
                                ProjectDetailActivity.jumpToCurrentPage(context, NumberUtil.convertString2Int(id));
                                return true;
                            } else if ("social".equals(comeFrom) && !android.text.TextUtils.isEmpty(id) && android.text.TextUtils.isDigitsOnly(id)) {
                                TopicDetailFeedListActivity.jumpToCurrentPage(context, NumberUtil.convertString2Int(id));
                                return true;
                            }
                        }
                    }
                    //h5页面
                    WebDetailActivity.jumpToCurrentPage((CommonBaseActivity) context, url);
                    // Every http url not opened natively above ends in WebDetailActivity and
                    // returns true.
                    return true;
                } else
                    return false;

            }

        } catch (NumberFormatException e) {
            // A NumberFormatException that reaches here is printed, and false is returned below.
            e.printStackTrace();

        }


        return false;
    }

    /**
     * 会话界面：消息长按事件
     */
    @Override
    public boolean b(Context context, View view, Message message) {

        LogUtil.e("RongCloudEvent", "----onMessageLongClick");
        // Only logs; returns false.
        return false;

    }

    /**
     * 连接状态变化：被其他设备踢下线时退出登录。
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Every status is forwarded to ConnectionManager first. Then its message text is compared
        // with that of KICKED_OFFLINE_BY_OTHER_CLIENT, and a match logs out with the shown prompt.
        LogUtil.d("RongCloudEvent", "onChanged:" + connectionStatus);
        // The older main tabs listen to the connection through ConnectionManager.
        com.mibetec.connection.ConnectionManager.getInstance(context).onStatusChanged(connectionStatus);
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())) {
            MyApplication.logout(true, "您的账号长时间未登录或者在其他设备登录");
        }
    }

    /**
     * Does nothing and returns false.
     */
    @Override
    public boolean b(Context context, Conversation.ConversationType conversationType, String userId) {
        return false;
    }

    /**
     * Does nothing and returns false.
     */
    @Override
    public boolean b(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * 当会话列表中的会话被点击后的回调方法
     *
     * @return 是否自行处理该事件。
     * true：自行处理该事件。false：使用 SDK 默认的处理逻辑。
     */
    @Override
    public boolean a(android.content.Context context, View view, UIConversation uiConversation) {
        // Compares uiConversation.l() and k() with the fixed strings "4", "10" and "7", and checks
        // only l() for "8"; the first match wins. Each matched branch calls e with i() and k() and
        // returns true. With no match, false is returned.
        boolean flags = false;
        if ("4".equals(uiConversation.l())
                || "4".equals(uiConversation.k())) {// 系统消息点击跳转
            flags = true;
            // uiConversation.b() is passed to the list page as its second argument.
            SystemPushMsgListActivity.jumpToCurrentPage(context, uiConversation.b());

//融云删除会话重置未读小红点，通知页面刷新UI
            RongIM.getInstance().e(uiConversation.i(), uiConversation.k(), null);
        } else if ("10".equals(uiConversation.l())
                || "10".equals(uiConversation.k())) {// 动态（评论）消息跳转
            flags = true;
            DynamicMessageListActivity.jumpToCurrentPage(context);

//融云删除会话重置未读小红点，通知页面刷新UI
            RongIM.getInstance().e(uiConversation.i(), uiConversation.k(), null);
        } else if ("7".equals(uiConversation.l())
                || "7".equals(uiConversation.k())) {
            flags = true;
            // "7" shows a toast and opens no screen.
            ToastUtils.showToast(R.string.bl_system_new_message_toast);
//融云删除会话重置未读小红点，通知页面刷新UI
            RongIM.getInstance().e(uiConversation.i(), uiConversation.k(), null);
        } else if ("8".equals(uiConversation.l())) {// 好友请求消息
            // Unlike the other branches, "8" calls e before opening the friend request list.
            RongIM.getInstance().e(uiConversation.i(), uiConversation.k(), null);
            FriendRequestListActivity.jumpToCurrentPage(context);
            flags = true;
        }

        return flags;
    }

    /**
     * 会话列表中按会话 id 处理点击。
     *
     * @param context 上下文。
     * @param conversationType 被点击会话的类型。
     * @param targetId 被点击会话的 id。
     * @return 是否自行处理该事件。
     * true：自行处理该事件。false：使用 SDK 默认的处理逻辑。
     */
    @Override
    public boolean a(Context context, Conversation.ConversationType conversationType, String targetId) {
        // Routes by targetId alone: "4", "10" and "8" are handled and return true. "7" is not
        // matched here, so it and any other id return false.
        boolean flags = false;
        if ("4".equals(targetId)) {// 系统消息页面跳转
            flags = true;
            // Here the system list page receives null as its second argument, where the list-item
            // path passes a value.
            SystemPushMsgListActivity.jumpToCurrentPage(context, null);

//融云删除会话重置未读小红点，通知页面刷新UI
            RongIM.getInstance().e(conversationType, targetId, null);
        } else if ("10".equals(targetId)) {// 动态消息页面跳转
            flags = true;
            DynamicMessageListActivity.jumpToCurrentPage(context);

//融云删除会话重置未读小红点，通知页面刷新UI
            RongIM.getInstance().e(conversationType, targetId, null);
        } else if ("8".equals(targetId)) {
            //好友请求消息
            RongIM.getInstance().e(conversationType, targetId, null);
            FriendRequestListActivity.jumpToCurrentPage(context);
            flags = true;
        }
        return flags;
    }
}
