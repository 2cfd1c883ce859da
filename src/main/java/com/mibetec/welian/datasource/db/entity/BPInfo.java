package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索到的 BP
 */
public class BPInfo extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("bpid")
    public int bpId;
    @SerializedName("pid")
    public int pid;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
