/*
 * Gson-mapped project member; id and uid are read from separate JSON keys, alongside the member's
 * name and avatar.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目成员
 */
public class ProjectMember extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
}
