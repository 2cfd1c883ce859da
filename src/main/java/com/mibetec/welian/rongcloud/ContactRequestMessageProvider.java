/*
 * Renders friend-request content for RongCloud only as a conversation-list summary. newView yields
 * no view, and bindView and onItemClick do nothing. getContentSummary returns the request's
 * message text.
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
 * Friend requests arrive in the conversation "8", which opens the request list instead of a chat
 * (RongCloudEvent), so only the summary is drawn: the request's message text.
 */
@ProviderTag(messageContent = ContactRequestMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class ContactRequestMessageProvider extends IContainerItemProvider.MessageProvider<ContactRequestMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return null;
    }

    @Override
    public void bindView(View v, int position, ContactRequestMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(ContactRequestMessage content) {
        // A null content and a null or empty message both fall back to an empty summary rather
        // than passing null on.
        if (content == null || TextUtils.isEmpty(content.message)) {
            return new SpannableString("");
        }
        return new SpannableString(content.message);
    }

    /**
     * A tap on the item does nothing here.
     */
    @Override
    public void onItemClick(View view, int position, ContactRequestMessage content, UIMessage message) {
    }
}
