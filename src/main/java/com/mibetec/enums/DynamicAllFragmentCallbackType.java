/*
 * Callback kinds: update the unread count, or show or hide the bottom tab.
 */
package com.mibetec.enums;

public enum DynamicAllFragmentCallbackType {

    /**
     * 更新动态未读信息个数
     */
    UpdateDynamicUnreadCount,

    UpdateBottomTabVisible,

    UpdateBottomTabGone

}
