/*
 * Group member with uid, name, avatar and an int role code as the server sends it.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 群成员
 */
public class GroupMemberResp extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("role")
    public int role;
}
