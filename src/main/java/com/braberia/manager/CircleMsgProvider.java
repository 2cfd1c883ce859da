/*
 * Registers a provider for circle messages that shows the sender's portrait but draws nothing:
 * newView returns null, bindView is empty, the summary is a single space, and a tap only writes a
 * debug log.
 */
package com.braberia.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.entity.CircleMsgEntity;
import com.solrebex.utilities.LogUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = CircleMsgEntity.class, showProgress = false, centerInHorizontal = false, showPortrait = true)
public class CircleMsgProvider extends IContainerItemProvider.MessageProvider<CircleMsgEntity> {

    @Override
    public void bindView(View view, int i, CircleMsgEntity circleMsgEntity, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(CircleMsgEntity circleMsgEntity) {
        // A single space rather than an empty string, so the summary is never empty.
        return new SpannableString(" ");
    }

    @Override
    public void onItemClick(View view, int i, CircleMsgEntity circleMsgEntity, UIMessage uiMessage) {
        // Logging is the only effect of a tap.
        LogUtil.setLogWithD("CircleMsgProvider onItemClick");
    }

    @Override
    public void onItemLongClick(View view, int i, CircleMsgEntity circleMsgEntity, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // No view is created for these messages.
        return null;
    }
}
