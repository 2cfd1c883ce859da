/*
 * Result of a project conversation request: the conversationId, the plan's id and url, an int
 * amount, the project's basic info and a list of FeedbackTag.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 项目对接
 */
public class ConnectResponse extends DataItem {
    @SerializedName("conversationid")
    public int conversationId;
    @SerializedName("bpid")
    public int bpId;
    @SerializedName("bpurl")
    public String bpUrl;
    @SerializedName("amount")
    public int amount;
    @SerializedName("projectinfo")
    public ProjectBasicInfo projectInfo;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
}
