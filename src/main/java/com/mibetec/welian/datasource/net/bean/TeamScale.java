/*
 * Gson-mapped team size option with an id and a name read from id and name.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 团队规模
 */
public class TeamScale extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
