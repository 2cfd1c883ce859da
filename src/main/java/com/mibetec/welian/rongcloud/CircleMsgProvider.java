/*
 * Supplies RongCloud's item provider for circle-notice content. Nothing is drawn in the chat list
 * for this type, since newView gives no view and bindView leaves the view untouched. The
 * conversation list gets a blank summary, a tap only writes a debug log and a long press does
 * nothing.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.LogUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers a provider for CircleMsgMessgeContent (circle notices) with the portrait shown.
 */
@ProviderTag(messageContent = CircleMsgMessgeContent.class, showProgress = false, centerInHorizontal = false, showPortrait = true)
public class CircleMsgProvider extends IContainerItemProvider.MessageProvider<CircleMsgMessgeContent> {

    /**
     * Binding does nothing, so this message type shows no content of its own.
     */
    @Override
    public void bindView(View view, int i, CircleMsgMessgeContent circleMsgContent, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(CircleMsgMessgeContent circleMsgContent) {
        // A single space rather than an empty string is returned as the summary.
        return new SpannableString(" ");
    }

    /**
     * A tap is only logged, so no screen opens from this item.
     */
    @Override
    public void onItemClick(View view, int i, CircleMsgMessgeContent circleMsgContent, UIMessage uiMessage) {
        LogUtil.d("CircleMsgProvider onItemClick");
    }

    /**
     * Long presses are ignored by this provider.
     */
    @Override
    public void onItemLongClick(View view, int i, CircleMsgMessgeContent circleMsgContent, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // No item view is created for this type, and null is returned.
        return null;
    }
}
