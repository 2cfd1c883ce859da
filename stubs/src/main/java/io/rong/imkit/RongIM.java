/*
 * Stand-in for RongCloud's IM kit entry (io.rong.imkit.RongIM, RongCloud IM SDK), over the
 * in-memory RongIMClient. The program calls the shrunk build's names; the other versions call
 * the plain ones, kept beside them. Listener interfaces, shrunk: a_2 conversation screen clicks,
 * b conversation list clicks, c group info provider, g location provider (its callback g.a_2),
 * h unread count listener, j send listener, m user info provider.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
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

public class RongIM {

    /** ConversationBehaviorListener: portrait click/long click, message click, link click, message long click. */
    public interface a_2 {
        boolean a(Context context, Conversation.ConversationType type, UserInfo user);

        boolean b(Context context, Conversation.ConversationType type, UserInfo user);

        boolean a(Context context, View view, Message message);

        boolean a(Context context, String link);

        boolean b(Context context, View view, Message message);
    }

    /** ConversationListBehaviorListener: portrait click/long click, item click/long click. */
    public interface b {
        boolean a(Context context, Conversation.ConversationType type, String targetId);

        boolean b(Context context, Conversation.ConversationType type, String targetId);

        boolean a(Context context, View view, UIConversation conversation);

        boolean b(Context context, View view, UIConversation conversation);
    }

    /** GroupInfoProvider. */
    public interface c {
        Group b(String groupId);
    }

    /** LocationProvider; the kit here has no location plugin that starts it. */
    public interface g {
        /** LocationCallback. */
        interface a_2 {
            void a(LocationMessage message);

            void a(String reason);
        }
    }

    /** OnReceiveUnreadCountChangedListener. */
    public interface h {
        void a(int count);
    }

    /** OnSendMessageListener: a(message) before sending (null cancels), a(message, code) after. */
    public interface j {
        Message a(Message message);

        boolean a(Message message, SentMessageErrorCode code);
    }

    /** UserInfoProvider. */
    public interface m {
        UserInfo a(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String reason);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED
    }

    private static RongIM instance;
    static a_2 conversationBehaviorListener;
    static b conversationListBehaviorListener;
    static g locationProvider;
    private j sendMessageListener;
    private boolean messageAttachedUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private final Context context;

    private RongIM(Context context) {
        this.context = context;
    }

    /**
     * Once per process. A new Application (a new process, as each Robolectric test starts one)
     * starts from a clean in-memory server and a disconnected client; the listeners and providers
     * set before are kept, as they are set once per process by the app.
     */
    public static void init(Context context, String appKey) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance != null && RongContext.getInstance().getBaseContext() == app) {
            return;
        }
        if (instance != null) {
            RongIMClient.getInstance().restart();
            io.rong.imlib.RongCloudServer.reset();
        }
        RongContext.init(context);
        RongIMClient.init(context, appKey);
        Class<?>[] builtIn = {TextMessage.class, ImageMessage.class, VoiceMessage.class, RichContentMessage.class,
                InformationNotificationMessage.class, ContactNotificationMessage.class, LocationMessage.class};
        for (Class<?> type : builtIn) {
            RongIMClient.registerMessageType(type.asSubclass(MessageContent.class));
        }
        instance = new RongIM(RongContext.getInstance());
        RongIMClient.getInstance().addChangeObserver(new Runnable() {
            @Override
            public void run() {
                RongContext.getInstance().getEventBus().post(new Event.ConversationListChangedEvent());
            }
        });
    }

    /** Null until init runs. */
    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(m provider, boolean cache) {
        // The cache flag is ignored: users the provider returns are always cached here, whereas
        // the kit caches them only when the flag is true.
        RongContext.getInstance().userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(c provider, boolean cache) {
        // The cache flag is ignored here as well; groups are always cached once the provider
        // returns them.
        RongContext.getInstance().groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(a_2 listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(b listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setLocationProvider(g provider) {
        locationProvider = provider;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static b getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    // ---------------------------------------------------------------- settings

    /** setMessageAttachedUserInfo */
    public void a(boolean attached) {
        // Only stored: nothing here reads this or the two icon switches below, whereas the kit
        // attaches the current user's info to sent messages and shows the new-message and
        // unread-message icons on the conversation screen.
        messageAttachedUserInfo = attached;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        a(attached);
    }

    /** enableNewComingMessageIcon */
    public void b(boolean enabled) {
        newComingMessageIcon = enabled;
    }

    /** enableUnreadMessageIcon */
    public void c(boolean enabled) {
        unreadMessageIcon = enabled;
    }

    /** setSendMessageListener */
    public void a(j listener) {
        sendMessageListener = listener;
    }

    /** refreshUserInfoCache; a null user is ignored. */
    public void a(UserInfo userInfo) {
        if (userInfo != null) {
            RongContext.getInstance().putUserInfo(userInfo);
            RongContext.getInstance().getEventBus().post(new Event.ConversationListChangedEvent());
        }
    }

    /** refreshGroupInfoCache */
    public void a(Group group) {
        if (group != null) {
            RongContext.getInstance().putGroupInfo(group);
            RongContext.getInstance().getEventBus().post(new Event.ConversationListChangedEvent());
        }
    }

    public void refreshGroupInfoCache(Group group) {
        a(group);
    }

    /** setOnReceiveUnreadCountChangedListener */
    public void a(final h listener, Conversation.ConversationType... types) {
        RongIMClient.getInstance().addUnreadCountWatcher(new RongIMClient.UnreadCountWatcher() {
            @Override
            public void onUnreadCountChanged(int count) {
                listener.a(count);
            }
        }, types);
    }

    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        RongIMClient.getInstance().addUnreadCountWatcher(new RongIMClient.UnreadCountWatcher() {
            @Override
            public void onUnreadCountChanged(int count) {
                listener.onMessageIncreased(count);
            }
        }, types);
    }

    // ---------------------------------------------------------------- connection

    /** getCurrentConnectionStatus */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus c() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /** getDeltaTime */
    public long e() {
        return RongIMClient.getInstance().getDeltaTime();
    }

    /** logout */
    public void b() {
        RongIMClient.getInstance().logout();
    }

    public void logout() {
        b();
    }

    // ---------------------------------------------------------------- sending

    private Message beforeSend(Message message) {
        return sendMessageListener == null ? message : sendMessageListener.a(message);
    }

    private void afterSend(Message message) {
        if (sendMessageListener != null && message != null) {
            sendMessageListener.a(message, null);
        }
    }

    /** sendMessage: the send listener sees the message before and after it is stored. */
    public void a(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                  String pushData, final RongIMClient.SendMessageCallback callback,
                  final RongIMClient.ResultCallback<Message> resultCallback) {
        Message message = beforeSend(Message.obtain(targetId, type, content));
        if (message == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(),
                pushContent, pushData, callback, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message sent) {
                        afterSend(sent);
                        if (resultCallback != null) resultCallback.onSuccess(sent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed send never reaches the send listener's a(message, code) here,
                        // whereas the kit reports failures to it with their SentMessageErrorCode.
                        if (resultCallback != null) resultCallback.onError(errorCode);
                    }
                });
    }

    /** sendImageMessage for content not yet uploaded. */
    public void a(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                  String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message message = beforeSend(Message.obtain(targetId, type, content));
        if (message != null) {
            RongIMClient.getInstance().sendImageMessage(message.getConversationType(), message.getTargetId(),
                    message.getContent(), pushContent, pushData, callback);
        }
    }

    /** sendImageMessage for a message whose image is already uploaded. */
    public void a(Message message, String pushContent, String pushData,
                  RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        Message checked = beforeSend(message);
        if (checked != null) {
            RongIMClient.getInstance().sendImageMessage(checked, pushContent, pushData, callback);
        }
    }

    // ---------------------------------------------------------------- conversations

    /** removeConversation */
    public void b(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /** clearMessages */
    public void d(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    /** clearMessagesUnreadStatus */
    public void e(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    /** getConversation */
    public void a(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    /** getConversationNotificationStatus */
    public void g(Conversation.ConversationType type, String targetId,
                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, callback);
    }

    /** getHistoryMessages */
    public void a(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                  int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        a(type, targetId, objectName, oldestMessageId, count, callback);
    }

    // ---------------------------------------------------------------- screens

    /** startPrivateChat */
    public void a(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** startGroupChat */
    public void b(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        a(context, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        b(context, targetId, title);
    }

    /** Opens the conversation screen, rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        // An explicit intent to ConversationActivity, whereas the kit sends an ACTION_VIEW intent
        // with this URI that the app's manifest resolves to its own conversation screen.
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
