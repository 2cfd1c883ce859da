/*
 * Gson model of one business plan record, holding several ids, the plan's name and file url, an
 * int status code and its creation time as sent.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 商业计划书（BP）
 */
public class BPEntity extends DataItem {
    @SerializedName("bpname")
    public String bpName;
    @SerializedName("extrainfo")
    public String extraInfo;
    /**
     * statusText has no SerializedName, unlike the fields around it, so it is not bound to a
     * response key and is left for other code to fill.
     */
    public String statusText;
    @SerializedName("id")
    public int id;
    @SerializedName("bpid")
    public int bpId;
    @SerializedName("pid")
    public int pid;
    @SerializedName("shareid")
    public int shareId;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("status")
    public int status;
    @SerializedName("created")
    public String created;
}
