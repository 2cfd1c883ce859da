/*
 * Callback that delivers a String, a UserInfo and an integer position in a single call.
 */
package com.mibetec.itf;

import com.mibetec.entity.UserInfo;

public interface OnSendButtonClickListener1 {
    void onSendButtonClick(String str, UserInfo userInfo, int position);
}
