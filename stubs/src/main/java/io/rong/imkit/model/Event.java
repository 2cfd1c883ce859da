/* Stand-in for RongCloud's io.rong.imkit.model.Event: events on RongContext's event bus. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    /** The unread count of a conversation changed. */
    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() { return type; }
    }

    /** The conversation store changed (a message came or went, a conversation changed). */
    public static class ConversationListChangedEvent {
    }
}
