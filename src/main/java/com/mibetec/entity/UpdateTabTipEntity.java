/*
 * Pairs a number with an UpdateTabType so one object can say which tab indicator to change and by
 * what value.
 */
package com.mibetec.entity;

public class UpdateTabTipEntity {
    /**
     * Value carried with updateTabType; this class does not check it against the type.
     */
    public int count;
    public UpdateTabType updateTabType;

    public enum UpdateTabType {
        UpdateConversationFriendRequestUnreadCount,
        UpdateConversationPrivateUnreadCount,
        UpdateDiscoveryTip,
        UpdateInvestorAuthTip,
        UpdateDynamicUnreadCount,
        UpdateBottomTabVisible,
        UpdateBottomTabGone
    }

    /**
     * Leaves count at 0 and updateTabType null until set.
     */
    public UpdateTabTipEntity() {
    }

    public UpdateTabTipEntity(int count, UpdateTabType updateTabType) {
        this.count = count;
        this.updateTabType = updateTabType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public UpdateTabType getUpdateTabType() {
        return updateTabType;
    }

    public void setUpdateTabType(UpdateTabType updateTabType) {
        this.updateTabType = updateTabType;
    }
}
