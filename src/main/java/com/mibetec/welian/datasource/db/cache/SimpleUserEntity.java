package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 简单的用户信息
 */
public class SimpleUserEntity extends DataItem {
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
    @SerializedName("friendstatus")
    public int friendStatus;
}
