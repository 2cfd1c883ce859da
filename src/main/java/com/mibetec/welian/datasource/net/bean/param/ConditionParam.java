/*
 * Gson-mapped screening parameter carrying a condition type, a feedback type, a search keyword and
 * the picked values.
 */
package com.mibetec.welian.datasource.net.bean.param;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 筛选的参数
 */
public class ConditionParam extends DataItem {
    @SerializedName("type")
    public int type;
    @SerializedName("feedbacktype")
    public int feedbackType;
    @SerializedName("keyword")
    public String keyword;
    /** The options picked for the condition on the screening page. */
    @SerializedName("values")
    public java.util.ArrayList<String> values;
}
