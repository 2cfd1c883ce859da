/*
 * Stand-in for RongCloud's server side (its token API and message store), which the app reaches
 * only through the SDK. Tokens are issued for a user id (the app's API server hands them out at
 * login and on /rongtoken requests) and name that user when the SDK connects; any other string
 * is an incorrect token. Each user's conversations and messages are kept in memory; a message is
 * kept as its object name and the bytes of its encode(), and is rebuilt through the byte[]
 * constructor of the type registered under that name.
 */
package io.rong.imlib;

import java.util.Base64;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RongCloudServer {

    private static final String TOKEN_PREFIX = "rcsi1.";

    /** Messages and conversations of one user. */
    static final class UserStore {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final List<Stored> messages = new ArrayList<>();
    }

    /** A stored message: its state without content, plus the content's encoded bytes. */
    static final class Stored {
        final Message meta;
        final byte[] data;

        Stored(Message meta, byte[] data) {
            this.meta = meta;
            this.data = data;
        }
    }

    private static final Map<String, UserStore> stores = new HashMap<>();
    private static int nextMessageId = 1;

    private RongCloudServer() {
    }

    /** The token for a user id, as RongCloud's server API issues it to the app's server. */
    public static String getToken(String userId) {
        return TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
    }

    /** The user id a token was issued for, or null for a string that is no token of ours. */
    public static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        try {
            String userId = new String(Base64.getUrlDecoder().decode(token.substring(TOKEN_PREFIX.length())), StandardCharsets.UTF_8);
            return userId.isEmpty() ? null : userId;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A message from senderId arrives for userId in the conversation (type, targetId): it is
     * stored there and, when that user is the one connected, handed to the receive listeners.
     * For a private conversation the target is the sender, e.g. the system account "4".
     */
    public static Message deliver(String userId, String senderId, Conversation.ConversationType type,
                                  String targetId, MessageContent content) {
        RongIMClient client = RongIMClient.getInstance();
        if (userId.equals(client.getCurrentUserId())) {
            return client.receive(senderId, type, targetId, content);
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        return store(userId, message, true);
    }

    /** Drops every user's conversations and messages. */
    public static synchronized void reset() {
        stores.clear();
    }

    static synchronized UserStore storeOf(String userId) {
        UserStore store = stores.get(userId);
        if (store == null) {
            store = new UserStore();
            stores.put(userId, store);
        }
        return store;
    }

    static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * Stores the message in the user's conversation and returns a copy rebuilt from the stored
     * bytes, or null when the content's type is not registered or its encode() gives nothing.
     */
    static synchronized Message store(String userId, Message message, boolean countUnread) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || !RongIMClient.isRegistered(tag.value())) {
            return null;
        }
        byte[] data = content.encode();
        if (data == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Message meta = copyState(message);
        meta.setMessageId(nextMessageId++);
        meta.setObjectName(tag.value());
        meta.setSentTime(now);
        meta.setReceivedTime(now);
        Stored stored = new Stored(meta, data);
        UserStore store = storeOf(userId);
        boolean persisted = (tag.flag() & MessageTag.ISPERSISTED) != 0;
        if (persisted) {
            store.messages.add(stored);
        }
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
            store.conversations.put(key, conversation);
        }
        Message decoded = decode(stored);
        if (persisted) {
            conversation.setLatestMessage(decoded.getContent());
            conversation.setLatestMessageId(meta.getMessageId());
            conversation.setObjectName(tag.value());
            conversation.setSenderUserId(meta.getSenderUserId());
            conversation.setSentTime(now);
            conversation.setReceivedTime(now);
        }
        if (countUnread && tag.flag() == MessageTag.ISCOUNTED) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return decoded;
    }

    /** Counts a stored message as unread in its conversation, as store(..., true) does. */
    static synchronized void countUnread(String userId, Message message) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        Conversation conversation = storeOf(userId).conversations.get(key(message.getConversationType(), message.getTargetId()));
        if (tag != null && tag.flag() == MessageTag.ISCOUNTED && conversation != null) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    static Message decode(Stored stored) {
        Message message = copyState(stored.meta);
        message.setContent(RongIMClient.decode(stored.meta.getObjectName(), stored.data));
        return message;
    }

    private static Message copyState(Message from) {
        Message to = Message.obtain(from.getTargetId(), from.getConversationType(), null);
        to.setMessageId(from.getMessageId());
        to.setObjectName(from.getObjectName());
        to.setSenderUserId(from.getSenderUserId());
        to.setMessageDirection(from.getMessageDirection());
        to.setSentStatus(from.getSentStatus());
        to.setSentTime(from.getSentTime());
        to.setReceivedTime(from.getReceivedTime());
        to.setExtra(from.getExtra());
        return to;
    }
}
