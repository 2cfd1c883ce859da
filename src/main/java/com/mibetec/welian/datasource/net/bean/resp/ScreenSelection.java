/*
 * Records a choice inside a screen condition: a label to show, a value string, and an optional
 * ScreenConditionRange read from the range key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionRange;

/**
 * 筛选的选择
 */
public class ScreenSelection extends DataItem {
    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;
    @SerializedName("range")
    public ScreenConditionRange range;
}
