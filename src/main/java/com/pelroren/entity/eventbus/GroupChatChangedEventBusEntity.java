/*
 * Pairs a cached group chat with the kind of change made to it: add, delete or revise. Both fields
 * are public and are set by the constructor.
 */
package com.pelroren.entity.eventbus;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;

public class GroupChatChangedEventBusEntity {

    public GroupChatEntity groupChat;
    public GroupChatChangeType changeType;

    static {
        fixHelper.fixfunchotfix(new int[]{1025, 1026});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Deprecated
    public enum GroupChatChangeType{
        Add,
        Delete,
        Reivse;
    }

    /**
     * Neither argument is checked, so a null group chat or a null change type is stored as given.
     */
    public GroupChatChangedEventBusEntity(GroupChatEntity groupChat, GroupChatChangeType changeType){
        this.groupChat = groupChat;
        this.changeType = changeType;
    }

    public native GroupChatEntity a();

    public native GroupChatChangeType b();
}
