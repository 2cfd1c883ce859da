/*
 * Gson-mapped record of an activity signup or ticket, with each field bound to its lowercase JSON
 * key through @SerializedName.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 活动的报名（票）记录
 */
public class ActivityRecord extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("applytime")
    public String applyTime;
    @SerializedName("applycount")
    public int applyCount;
    @SerializedName("id")
    public int id;
    /**
     * ticketId is read as a String here, while ActivitySignResult reads its ticketid as an int.
     */
    @SerializedName("ticketid")
    public String ticketId;
    @SerializedName("status")
    public int status;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public double price;
    @SerializedName("count")
    public int count;
}
