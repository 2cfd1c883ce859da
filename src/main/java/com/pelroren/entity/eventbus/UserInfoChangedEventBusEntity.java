/*
 * Pairs a cached user with a change type: add, modify, delete, refresh, get, request or
 * recommend-add. Both fields are public and are stored as given by the constructor, with no null
 * check on either.
 */
package com.pelroren.entity.eventbus;

import a.does.not.Exists2;

import android.os.Build;

import com.mibetec.welian.datasource.db.cache.UserEntity;

public class UserInfoChangedEventBusEntity {

    public UserInfoChangeType changeType;
    public UserEntity user;

    @Deprecated
    public enum UserInfoChangeType{
        ADD,
        MODIFY,
        DELETE,
        REFRESH,
        GET,
        REQUEST,
        RECOMMEND_ADD;
        UserInfoChangeType(){
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    public UserInfoChangedEventBusEntity(UserInfoChangeType changeType, UserEntity user){
        this.changeType = changeType;
        this.user = user;
    }
}
