/*
 * Pairs a count with one of five tab update kinds in a plain value object. Its public fields are
 * set by the two-argument constructor, or directly after the no-argument one.
 */
package com.pelroren.entity;

import a.does.not.Exists2;

import android.os.Build;

public class UpdateTabTipEntity {

    /**
     * count has no range check, so a negative or zero value is stored as given.
     */
    public int count;
    public UpdateTabType tabType;

    public UpdateTabTipEntity(){}
    public UpdateTabTipEntity(int count, UpdateTabType tabType){
        this.count = count;
        this.tabType = tabType;
    }

    public enum UpdateTabType{
        UpdateConversationFriendRequestUnreadCount,
        RemoveConversationFriendRequestUnreadCount,
        UpdateConversationPrivateUnreadCount,
        UpdateConversationProjectInboxUnreadCount,
        UpdateConversationInvestorFeedbackUnreadCount;

        UpdateTabType(){
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }


}
