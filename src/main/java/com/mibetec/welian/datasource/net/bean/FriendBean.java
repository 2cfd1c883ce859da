/*
 * Gson-mapped summary of a friend of a friend, with user id, name, avatar, company and position
 * bound to lowercase keys.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 好友的好友
 */
public class FriendBean extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("company")
    public String company;
    @SerializedName("position")
    public String position;
}
