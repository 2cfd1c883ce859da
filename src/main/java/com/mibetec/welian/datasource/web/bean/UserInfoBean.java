/*
 * Holds a uid, name and avatar in the shape sent to a web page, either left empty or copied from a
 * UserEntity.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 回给网页的用户信息
 */
public class UserInfoBean extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;

    public UserInfoBean() {
    }

    /**
     * The logged-in user as the page sees it.
     */
    public UserInfoBean(UserEntity user) {
        // A null user throws NullPointerException here; only these three fields are copied.
        uid = user.uid;
        name = user.name;
        avatar = user.avatar;
    }
}
