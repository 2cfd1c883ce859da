/*
 * Stand-in for RongCloud's io.rong.imkit.RongContext: the kit's context. It keeps the message
 * templates registered for each content class, the conversation templates (a(type)) and their
 * tags (b(type)), the user and group info caches filled from the app's providers, and the kit's
 * own event bus.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import de.greenrobot.event.EventBus;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.a_2;
import io.rong.imkit.widget.provider.DefaultConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.k;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, k> conversationTemplates = new HashMap<>();
    private final Map<String, a_2> conversationTags = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final EventBus eventBus = new EventBus();
    RongIM.m userInfoProvider;
    RongIM.c groupInfoProvider;

    private RongContext(Context base) {
        super(base);
    }

    /** A new context keeps the user and group info providers of the one before. */
    static void init(Context context) {
        Context app = context.getApplicationContext();
        RongContext previous = instance;
        instance = new RongContext(app == null ? context : app);
        if (previous != null) {
            instance.userInfoProvider = previous.userInfoProvider;
            instance.groupInfoProvider = previous.groupInfoProvider;
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no ProviderTag");
        }
        messageTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    /** The conversation template of a conversation type name. */
    public k a(String conversationType) {
        k template = conversationTemplates.get(conversationType);
        if (template == null) {
            // Every conversation type falls back to DefaultConversationProvider here, whereas the
            // kit registers its own template for private, group and other types.
            template = new DefaultConversationProvider();
            conversationTemplates.put(conversationType, template);
        }
        return template;
    }

    /** The tag of a conversation type's template: the portrait stands on the left. */
    public a_2 b(String conversationType) {
        a_2 tag = conversationTags.get(conversationType);
        if (tag == null) {
            // The same fixed tag is built for every type here; the kit takes each template's tag
            // from its own annotation.
            tag = new a_2(conversationType, 1);
            conversationTags.put(conversationType, tag);
        }
        return tag;
    }

    /** The cached user, else what the user info provider gives (cached when not null). */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo user = userCache.get(userId);
        if (user == null && userInfoProvider != null && userId != null) {
            user = userInfoProvider.a(userId);
            if (user != null) userCache.put(userId, user);
        }
        return user;
    }

    public Group getGroupInfoFromCache(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && groupId != null) {
            group = groupInfoProvider.b(groupId);
            if (group != null) groupCache.put(groupId, group);
        }
        return group;
    }

    void putUserInfo(UserInfo user) {
        userCache.put(user.getUserId(), user);
    }

    void putGroupInfo(Group group) {
        groupCache.put(group.getId(), group);
    }
}
