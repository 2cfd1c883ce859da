/*
 * Gson-mapped pair of a day number and its read count, taken from the keys day and value.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 某天的阅读数
 */
public class DayCountEntity extends DataItem {
    @SerializedName("day")
    public int day;
    @SerializedName("value")
    public int value;
}
