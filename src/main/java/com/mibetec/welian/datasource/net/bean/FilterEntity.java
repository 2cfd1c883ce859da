/*
 * Gson-mapped filter option: an id and a display name read from the keys id and name.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 筛选条件项
 */
public class FilterEntity extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
