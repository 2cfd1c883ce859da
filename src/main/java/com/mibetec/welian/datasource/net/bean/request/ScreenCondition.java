/*
 * Gson-mapped holder for one selected screening value under the key value.
 */
package com.mibetec.welian.datasource.net.bean.request;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 选中的筛选值
 */
public class ScreenCondition extends DataItem {
    @SerializedName("value")
    public String value;
}
