/*
 * Gson-mapped numeric range; min and max are boxed Integer, so a missing bound stays null rather
 * than becoming 0.
 */
package com.mibetec.welian.datasource.net.bean.model;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 范围筛选
 */
public class ScreenConditionRange extends DataItem {
    @SerializedName("min")
    public Integer min;
    @SerializedName("max")
    public Integer max;
    @SerializedName("selected")
    public String selected;
}
