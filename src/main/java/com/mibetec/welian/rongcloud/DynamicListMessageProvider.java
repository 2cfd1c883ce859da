/*
 * Gives RongCloud the conversation-list summary for feed reminders and nothing else. No item view
 * is created, and binding and clicks do nothing.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Feed reminders arrive in the conversation "10", which opens DynamicMessageListActivity
 * (RongCloudEvent), so only the summary is drawn: the friend's name and the comment (whatToDynamic
 * 3) or a like (4).
 */
@ProviderTag(messageContent = DynamicListMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class DynamicListMessageProvider extends IContainerItemProvider.MessageProvider<DynamicListMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return null;
    }

    @Override
    public void bindView(View v, int position, DynamicListMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(DynamicListMessage content) {
        if (content == null) {
            return new SpannableString("");
        }
        // A missing name becomes empty text, so the summary never starts with the word null.
        String name = TextUtils.isEmpty(content.friendName) ? "" : content.friendName;
        switch (content.whatToDynamic) {
            case 3:
                // For example, friendName "A" and message "nice" give "A:nice", and a null comment
                // leaves just "A:".
                return new SpannableString(name + ":" + (content.message == null ? "" : content.message));
            case 4:
                // The fixed text after the name says that the friend liked your feed post.
                return new SpannableString(name + " 赞了你的动态");
            default:
                // Unknown action codes show only the name, which may be empty.
                return new SpannableString(name);
        }
    }

    @Override
    public void onItemClick(View view, int position, DynamicListMessage content, UIMessage message) {
    }
}
