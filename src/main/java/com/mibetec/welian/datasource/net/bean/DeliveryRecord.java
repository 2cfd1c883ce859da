/*
 * Gson-mapped record of one BP delivery; id and recordId come from separate JSON keys, and created
 * is kept as the raw string the server sends.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * BP 投递记录
 */
public class DeliveryRecord extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("recordid")
    public int recordId;
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("title")
    public String title;
    @SerializedName("projectname")
    public String projectName;
    @SerializedName("created")
    public String created;
}
