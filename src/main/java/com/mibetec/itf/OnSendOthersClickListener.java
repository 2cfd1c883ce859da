/*
 * Reports a click on one of ChatActivity's SendOthersType options, together with a CallbackInfo.
 */
package com.mibetec.itf;

import com.mibetec.welian.activity.friend.ChatActivity;
import com.solrebex.utilities.CallbackInfo;

public interface OnSendOthersClickListener {

    void onSendOthersClick(ChatActivity.SendOthersType clickType, CallbackInfo callbackInfo);
}
