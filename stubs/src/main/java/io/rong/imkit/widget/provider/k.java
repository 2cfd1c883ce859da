/*
 * Stand-in for RongCloud's conversation item template (IContainerItemProvider.ConversationProvider,
 * shrunk to io.rong.imkit.widget.provider.k): a(Context, ViewGroup) makes the item view,
 * a(View, int, UIConversation) binds a conversation to it.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;

public interface k {

    View a(Context context, ViewGroup group);

    void a(View view, int position, UIConversation data);
}
