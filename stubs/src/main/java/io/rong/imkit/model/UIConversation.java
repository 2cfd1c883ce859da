/*
 * Stand-in for RongCloud's io.rong.imkit.model.UIConversation, a conversation as the list shows
 * it, with the shrunk build's getter names: b() title, c() portrait, d() content summary,
 * g() unread count, h() pinned, i() type, k() target id, l() sender id of the latest message,
 * m() gathered (shown with the default portrait), q() how unread messages are shown.
 */
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private String title;
    private Uri portrait;
    private Spannable content;
    private int unreadCount;
    private boolean top;
    private Conversation.ConversationType type;
    private String targetId;
    private String senderId;
    private boolean gathered;
    private long time;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.type = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.senderId = conversation.getSenderUserId();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        ui.gathered = gathered;
        ui.time = conversation.getSentTime();
        ui.title = conversation.getConversationTitle();
        RongContext context = RongContext.getInstance();
        if (context != null) {
            if (ui.type == Conversation.ConversationType.GROUP || ui.type == Conversation.ConversationType.DISCUSSION) {
                Group group = context.getGroupInfoFromCache(ui.targetId);
                if (group != null) {
                    ui.title = group.getName();
                    ui.portrait = group.getPortraitUri();
                }
            } else {
                UserInfo user = context.getUserInfoFromCache(ui.targetId);
                if (user != null) {
                    ui.title = user.getName();
                    ui.portrait = user.getPortraitUri();
                }
            }
        }
        if (ui.title == null) {
            ui.title = ui.targetId;
        }
        MessageContent latest = conversation.getLatestMessage();
        Spannable summary = null;
        if (latest != null && context != null) {
            IContainerItemProvider.MessageProvider provider = context.getMessageTemplate(latest.getClass());
            if (provider != null) {
                summary = provider.getContentSummary(latest);
            }
        }
        if (summary == null && latest instanceof TextMessage) {
            // The kit's own text template shows the text itself.
            summary = new SpannableString(((TextMessage) latest).getContent() == null ? "" : ((TextMessage) latest).getContent());
        }
        ui.content = summary != null ? summary : new SpannableString("");
        if (conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            ui.unreadType = UnreadRemindType.REMIND_ONLY;
        }
        return ui;
    }

    public String b() { return title; }
    public Uri c() { return portrait; }
    public Spannable d() { return content; }
    public int g() { return unreadCount; }
    public boolean h() { return top; }
    public Conversation.ConversationType i() { return type; }
    public String k() { return targetId; }
    public String l() { return senderId; }
    public boolean m() { return gathered; }
    public long n() { return time; }
    public UnreadRemindType q() { return unreadType; }
}
