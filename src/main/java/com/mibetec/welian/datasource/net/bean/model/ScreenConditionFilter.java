/*
 * Gson-mapped state of one screening condition: its type, enabled flag and chosen text, plus a
 * values list or a nested numeric range.
 */
package com.mibetec.welian.datasource.net.bean.model;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 筛选条件的取值
 */
public class ScreenConditionFilter extends DataItem {
    @SerializedName("extra")
    public String extra;
    @SerializedName("selectedtext")
    public String selectedText;
    @SerializedName("type")
    public int type;
    /**
     * enabled is an int, not a boolean, so the server's numeric flag is kept as sent.
     */
    @SerializedName("enabled")
    public int enabled;
    @SerializedName("values")
    public ArrayList<String> values;
    /**
     * range is a nested ScreenConditionRange and stays null when the JSON has no range key.
     */
    @SerializedName("range")
    public ScreenConditionRange range;
    /** The value of the single option chosen (check-box conditions). */
    @SerializedName("value")
    public String value;
}
