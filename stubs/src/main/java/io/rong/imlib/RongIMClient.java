/*
 * Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient, RongCloud IM SDK). It connects
 * with a token issued by RongCloudServer and works on the connected user's in-memory store there.
 * Results reach the callbacks on the main thread, as the SDK's do. A sent message is stored,
 * then comes back like a message that arrives: handed to the receive listener and counted as
 * unread in its conversation at that moment, so a single process sees both ends of a conversation.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "not connected"),
        RC_MSG_NOT_REGISTERED(30001, "message type not registered"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() { return code; }

        public String getMessage() { return msg; }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() { return code; }

            public String getMessage() { return msg; }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Handed to onAttached: the caller tells it when the image is at its remote uri, and the message is sent. */
    public static class UploadImageStatusListener {
        private final Runnable sent;

        UploadImageStatusListener(Runnable sent) {
            this.sent = sent;
        }

        /**
         * The uri is ignored in this stub, and the message keeps the content it had; in the SDK
         * the uri given here is the image's remote address, which goes out with the message that
         * is sent.
         */
        public void success(android.net.Uri uri) {
            sent.run();
        }
    }

    public static abstract class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Told of the total unread count of its conversation types whenever a count changes. */
    public interface UnreadCountWatcher {
        void onUnreadCountChanged(int count);
    }

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static RongIMClient instance;

    private String appKey;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private final Map<UnreadCountWatcher, Conversation.ConversationType[]> unreadWatchers = new HashMap<>();
    private final List<Runnable> changeObservers = new ArrayList<>();

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /**
     * The context is ignored in this stub and only the app key is kept; the SDK's init uses the
     * context to set itself up, which does not happen here.
     */
    public static void init(Context context, String appKey) {
        getInstance().appKey = appKey;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no byte[] constructor", e);
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    static boolean isRegistered(String objectName) {
        synchronized (messageTypes) {
            return messageTypes.containsKey(objectName);
        }
    }

    /** Rebuilds a content from its bytes through the byte[] constructor of the registered type. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    /**
     * The token is read locally through RongCloudServer.userIdOf, and the user counts as connected
     * on a later main-thread turn with no network involved; the SDK sends the token to RongCloud's
     * servers, which decide whether it is incorrect.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        final String userId = RongCloudServer.userIdOf(token);
        if (userId == null) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return client;
        }
        client.status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        client.post(new Runnable() {
            @Override
            public void run() {
                client.currentUserId = userId;
                client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(userId);
                client.notifyChanged();
            }
        });
        return client;
    }

    /** For a new process: disconnected, no unread watchers or change observers. */
    public void restart() {
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        unreadWatchers.clear();
        changeObservers.clear();
    }

    /**
     * This stub treats logout the same as disconnect; in the SDK, logout also stops push
     * notifications for the device, while disconnect keeps them.
     */
    public void logout() {
        disconnect();
    }

    public void disconnect() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * This stub always returns 0; the SDK returns the difference between local time and
     * RongCloud's server time.
     */
    public long getDeltaTime() {
        return 0;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveMessageListener = listener;
    }

    /** Tells the watcher the total unread count of the types now and after every change. */
    public void addUnreadCountWatcher(UnreadCountWatcher watcher, Conversation.ConversationType... types) {
        unreadWatchers.put(watcher, types);
        notifyUnread();
    }

    /** Runs the observer on the main thread after every change of the store. */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private RongCloudServer.UserStore store() {
        return currentUserId == null ? null : RongCloudServer.storeOf(currentUserId);
    }

    // ---------------------------------------------------------------- sending and receiving

    /**
     * Stores the message as sent by the current user; null when not connected or when the type
     * is not registered. Delivery to the receive listener follows on the main thread.
     */
    public Message insertOutgoing(Message message) {
        if (currentUserId == null || message == null) {
            return null;
        }
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
        final Message stored = RongCloudServer.store(currentUserId, message, false);
        final String userId = currentUserId;
        if (stored != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    RongCloudServer.countUnread(userId, stored);
                    handToListener(stored);
                }
            });
        }
        return stored;
    }

    /** A message from senderId arrives in this client's conversation (type, targetId). */
    Message receive(String senderId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        final Message stored = RongCloudServer.store(currentUserId, message, true);
        if (stored != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handToListener(stored);
                }
            });
        }
        return stored;
    }

    private void handToListener(Message message) {
        if (receiveMessageListener != null) {
            // This stub always passes 0 for left, because each message is handed over on its own;
            // the SDK passes the number of messages still to come in the current batch.
            receiveMessageListener.onReceived(message, 0);
        }
        notifyChanged();
    }

    private ErrorCode sendError(MessageContent content) {
        if (currentUserId == null) {
            return ErrorCode.IPC_DISCONNECT;
        }
        return content == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_MSG_NOT_REGISTERED;
    }

    /**
     * This stub ignores pushContent and pushData; the SDK uses them for the push notification
     * shown to a recipient who is offline.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final Message stored = insertOutgoing(Message.obtain(targetId, type, content));
        final ErrorCode error = stored == null ? sendError(content) : null;
        post(new Runnable() {
            @Override
            public void run() {
                if (stored == null) {
                    if (resultCallback != null) resultCallback.onError(error);
                    if (callback != null) callback.onError(-1, error);
                } else {
                    if (resultCallback != null) resultCallback.onSuccess(stored);
                    if (callback != null) callback.onSuccess(stored.getMessageId());
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    /**
     * This stub uploads nothing: onAttached, a single onProgress of 100 and onSuccess follow one
     * another in one main-thread turn, whereas the SDK uploads the image first and reports
     * progress as it goes.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message outgoing = Message.obtain(targetId, type, content);
        final Message stored = insertOutgoing(outgoing);
        final ErrorCode error = stored == null ? sendError(content) : null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (stored == null) {
                    callback.onError(outgoing, error);
                } else {
                    callback.onAttached(stored);
                    callback.onProgress(stored, 100);
                    callback.onSuccess(stored);
                }
            }
        });
    }

    /**
     * In this stub the message is stored as sent, and handed to the receive listener, before
     * onAttached even runs; in the SDK the message goes out only after the caller reports the
     * upload through listener.success. Here that call only triggers onProgress(100) and onSuccess.
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageWithUploadListenerCallback callback) {
        final Message stored = insertOutgoing(message);
        final ErrorCode error = stored == null ? sendError(message == null ? null : message.getContent()) : null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (stored == null) {
                    callback.onError(message, error);
                } else {
                    callback.onAttached(stored, new UploadImageStatusListener(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(stored, 100);
                            callback.onSuccess(stored);
                        }
                    }));
                }
            }
        });
    }

    // ---------------------------------------------------------------- reading and changing the store

    private <T> void answer(final ResultCallback<T> callback, final T result, final ErrorCode error) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.onError(error);
                else callback.onSuccess(result);
            }
        });
    }

    private Conversation find(Conversation.ConversationType type, String targetId, boolean create) {
        RongCloudServer.UserStore store = store();
        if (store == null) return null;
        synchronized (RongCloudServer.class) {
            String key = RongCloudServer.key(type, targetId);
            Conversation conversation = store.conversations.get(key);
            if (conversation == null && create) {
                conversation = Conversation.obtain(type, targetId, null);
                store.conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    /** Conversations of the types (all when none given), pinned ones first, then newest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        RongCloudServer.UserStore store = store();
        List<Conversation> list = new ArrayList<>();
        if (store == null) return list;
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        synchronized (RongCloudServer.class) {
            for (Conversation conversation : store.conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        answer(callback, getConversationList(types), store() == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        answer(callback, find(type, targetId, false), store() == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    /**
     * Messages of the conversation with the object name (any when null), older than
     * oldestMessageId (all when -1), newest first, at most count.
     */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                            int oldestMessageId, int count) {
        ArrayList<Message> list = new ArrayList<>();
        RongCloudServer.UserStore store = store();
        if (store == null) return list;
        synchronized (RongCloudServer.class) {
            for (int i = store.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                RongCloudServer.Stored stored = store.messages.get(i);
                Message meta = stored.meta;
                if (meta.getConversationType() == type && meta.getTargetId().equals(targetId)
                        && (objectName == null || objectName.equals(meta.getObjectName()))
                        && (oldestMessageId <= 0 || meta.getMessageId() < oldestMessageId)) {
                    list.add(RongCloudServer.decode(stored));
                }
            }
        }
        return list;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        answer(callback, getHistoryMessages(type, targetId, objectName, oldestMessageId, count),
                store() == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = find(type, targetId, false);
        // Only a change is told: an open conversation reloads on each one and clears again.
        if (conversation != null && conversation.getUnreadMessageCount() != 0) {
            conversation.setUnreadMessageCount(0);
            notifyChanged();
        }
        answer(callback, conversation != null, store() == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        RongCloudServer.UserStore store = store();
        boolean removed = false;
        if (store != null) {
            synchronized (RongCloudServer.class) {
                removed = store.conversations.remove(RongCloudServer.key(type, targetId)) != null;
            }
            notifyChanged();
        }
        answer(callback, removed, store == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        RongCloudServer.UserStore store = store();
        if (store != null) {
            synchronized (RongCloudServer.class) {
                for (Iterator<RongCloudServer.Stored> it = store.messages.iterator(); it.hasNext(); ) {
                    Message meta = it.next().meta;
                    if (meta.getConversationType() == type && meta.getTargetId().equals(targetId)) {
                        it.remove();
                    }
                }
                Conversation conversation = store.conversations.get(RongCloudServer.key(type, targetId));
                if (conversation != null) {
                    conversation.setLatestMessage(null);
                    conversation.setUnreadMessageCount(0);
                }
            }
            notifyChanged();
        }
        answer(callback, store != null, store == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    /** Deletes the messages of these ids (of any conversation) of the connected user. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        RongCloudServer.UserStore store = store();
        boolean removed = false;
        if (store != null) {
            synchronized (RongCloudServer.class) {
                for (Iterator<RongCloudServer.Stored> it = store.messages.iterator(); it.hasNext(); ) {
                    int id = it.next().meta.getMessageId();
                    for (int messageId : messageIds) {
                        if (id == messageId) {
                            it.remove();
                            removed = true;
                            break;
                        }
                    }
                }
            }
            notifyChanged();
        }
        answer(callback, removed, store == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        Conversation conversation = find(type, targetId, true);
        if (conversation != null) {
            conversation.setTop(isTop);
            notifyChanged();
        }
        answer(callback, conversation != null, conversation == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = find(type, targetId, false);
        answer(callback, conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
                : conversation.getNotificationStatus(), store() == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = find(type, targetId, true);
        if (conversation != null) {
            conversation.setNotificationStatus(status);
            notifyChanged();
        }
        answer(callback, status, conversation == null ? ErrorCode.IPC_DISCONNECT : null);
    }

    /** Tells the unread watchers and change observers, on the main thread. */
    void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                notifyUnread();
                for (Runnable observer : new ArrayList<>(changeObservers)) {
                    observer.run();
                }
            }
        });
    }

    private void notifyUnread() {
        for (Map.Entry<UnreadCountWatcher, Conversation.ConversationType[]> entry : new HashMap<>(unreadWatchers).entrySet()) {
            entry.getKey().onUnreadCountChanged(getUnreadCount(entry.getValue()));
        }
    }
}
