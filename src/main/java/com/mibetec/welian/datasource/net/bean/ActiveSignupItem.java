package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 活动报名记录
 */
public class ActiveSignupItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("applytime")
    public String applyTime;
    @SerializedName("applycount")
    public int applyCount;
    @SerializedName("status")
    public int status;
}
