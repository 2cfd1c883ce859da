/*
 * Holds one person shown in the radar, read from JSON by uid, type, name and avatar.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 雷达中的人
 */
public class RadarFriend extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("type")
    public int type;
    /**
     * section has no SerializedName, so Gson fills it only from a key spelled section; otherwise
     * code must assign it.
     */
    public String section;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
}
