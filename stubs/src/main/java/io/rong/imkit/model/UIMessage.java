/* Stand-in for RongCloud's io.rong.imkit.model.UIMessage: a message as the conversation screen shows it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {

    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() { return message; }
    public int getMessageId() { return message.getMessageId(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }
    public MessageContent getContent() { return message.getContent(); }
    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }

    public UserInfo getUserInfo() {
        return message.getContent() == null ? null : message.getContent().getUserInfo();
    }
}
