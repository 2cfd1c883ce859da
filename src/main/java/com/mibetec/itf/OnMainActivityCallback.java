/*
 * Callback to the main activity. It is tagged with which of the four fragments sent it and carries
 * a CallbackInfo.
 */
package com.mibetec.itf;

import com.solrebex.utilities.CallbackInfo;

public interface OnMainActivityCallback {

    void onActivityCallback(FragmentType sendType, CallbackInfo callbackInfo);

    enum FragmentType {
        Dynamic,
        Conversation,
        Discovery,
        Me;
    }
}
