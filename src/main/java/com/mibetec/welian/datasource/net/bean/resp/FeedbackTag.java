/*
 * Tag attached to feedback and listed by several responses here; it carries an id, name, text,
 * three image strings and a color string as sent.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈的标签
 */
public class FeedbackTag extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("text")
    public String text;
    @SerializedName("icon")
    public String icon;
    @SerializedName("iconurl")
    public String iconUrl;
    @SerializedName("logo")
    public String logo;
    @SerializedName("color")
    public String color;
}
