/*
 * Gson model of one menu option: the label shown and an integer action code.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 动态的操作项
 */
public class OperateOption extends DataItem {
    @SerializedName("label")
    public String label;
    @SerializedName("action")
    public int action;
}
