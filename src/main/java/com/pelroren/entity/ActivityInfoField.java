/*
 * Gson model of one field a sign-up form asks for, read from the server's JSON keys key, fieldkey,
 * name and title.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 活动报名需要填写的字段
 */
public class ActivityInfoField extends DataItem {
    @SerializedName("key")
    public String key;
    @SerializedName("fieldkey")
    public String fieldKey;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
}
