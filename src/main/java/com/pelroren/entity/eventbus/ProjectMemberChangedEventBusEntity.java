/*
 * Reports a friend being added to or removed from a project's members. The constructor sets both
 * fields, and the getters return them unchanged, although the fields are public as well.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.FriendEntity;

public class ProjectMemberChangedEventBusEntity {

    public ProjectChangeType changeType;
    public FriendEntity member;

    @Deprecated
    public enum ProjectChangeType{
        ADD_MEMBER,
        DELETE_MEMBER;
    }

    public ProjectMemberChangedEventBusEntity(ProjectChangeType changeType, FriendEntity member){
        this.changeType = changeType;
        this.member = member;
    }

    public FriendEntity getMember() {
        return member;
    }

    public ProjectChangeType getChangeType() {
        return changeType;
    }
}
