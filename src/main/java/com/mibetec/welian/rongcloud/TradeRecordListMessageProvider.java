/*
 * Supplies RongCloud with the list summary for trade-record content and handles taps on it. No
 * item view is created and binding does nothing.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.ui.activity.WebDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * A trade record shows its summary (the text its notification shows too); a click opens its
 * jump_url page.
 */
@ProviderTag(messageContent = TradeRecordListMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class TradeRecordListMessageProvider extends IContainerItemProvider.MessageProvider<TradeRecordListMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // This type has no view of its own; only the summary and the tap matter.
        return null;
    }

    @Override
    public void bindView(View v, int position, TradeRecordListMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(TradeRecordListMessage content) {
        // A null content or an empty summary shows as empty text.
        if (content == null || TextUtils.isEmpty(content.summary)) {
            return new SpannableString("");
        }
        return new SpannableString(content.summary);
    }

    @Override
    public void onItemClick(View view, int position, TradeRecordListMessage content, UIMessage message) {
        // All three checks must pass: content is present, jump_url is non-empty, and the view's
        // context is a CommonBaseActivity, which WebDetailActivity.jumpToCurrentPage takes.
        // Otherwise the tap does nothing.
        if (content != null && !TextUtils.isEmpty(content.jumpUrl) && view.getContext() instanceof CommonBaseActivity) {
            WebDetailActivity.jumpToCurrentPage((CommonBaseActivity) view.getContext(), content.jumpUrl);
        }
    }
}
