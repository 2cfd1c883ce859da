/*
 * Wraps the single UserEntity that a user-info response carries under its user key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 用户信息
 */
public class UserInfoResponse extends DataItem {
    @SerializedName("user")
    public UserEntity user;
}
