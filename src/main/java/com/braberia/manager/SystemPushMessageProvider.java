/*
 * Supplies the RongCloud IMKit list-item provider for SystemPushMessage content, registered for
 * that type through the ProviderTag annotation. The main work is in getContentSummary, which
 * builds the one-line preview text from the message's view type. The bind and long-click hooks are
 * empty, and an item click only writes a debug log.
 */
package com.braberia.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.utility.StringUtils;
import com.solrebex.utilities.LogUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = SystemPushMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class SystemPushMessageProvider extends IContainerItemProvider.MessageProvider<SystemPushMessage> {

	@Override
	public void bindView(View v, int position, SystemPushMessage system, UIMessage message) {

	}

	@Override
	public Spannable getContentSummary(SystemPushMessage systemPushMessage) {
		Spannable spannable;
		// A null message gets an empty summary instead of failing.
		if (systemPushMessage == null) {
			spannable = new SpannableString("");
			return spannable;
		}
		// View type 0 puts a fixed label before the message text, and type 1 names the friend
		// returned by getUser(). Any other value, or type 1 with no user, gives an empty summary.
		switch (systemPushMessage.getViewType()) {
			// system notification
			case 0:
				spannable = new SpannableString("系统消息:" + StringUtils.getText(systemPushMessage.getMsg()));
				break;
			// a friend joined
			case 1:
				if (systemPushMessage.getUser() == null) {
					spannable = new SpannableString("");
					break;
				} else {
					spannable = new SpannableString("您的好友 " + systemPushMessage.getUser().getName() + " 加入了微链,快去打个招呼吧");
					break;
				}
			default:
				spannable = new SpannableString("");
		}
		return spannable;
	}

	@Override
	public void onItemClick(View view, int i, SystemPushMessage systemPushMessage, UIMessage uiMessage) {
		LogUtil.setLogWithD("SystemPushMessageProvider onItemClick");
	}

	@Override
	public void onItemLongClick(View view, int i, SystemPushMessage systemPushMessage, UIMessage uiMessage) {

	}

	@Override
	public View newView(Context context, ViewGroup viewGroup) {
		View view = null;

		return view;
	}
}
