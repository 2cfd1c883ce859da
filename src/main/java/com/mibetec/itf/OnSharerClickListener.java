/*
 * Callback that delivers the UserInfo of the clicked entry to the implementer.
 */
package com.mibetec.itf;

import com.mibetec.entity.UserInfo;

/**
 * 点击某个分享者
 */
public interface OnSharerClickListener {
    public void onSharerClick(UserInfo mainUser);
}
