/*
 * One investor's feedback on a business plan, tied to the plan through bpId; tags and user are
 * nested FeedbackTag and FeedbackUser objects that Gson builds in the same pass.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 投资人对 BP 的反馈
 */
public class BpFeedback extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("ruletext")
    public String ruleText;
    @SerializedName("bpid")
    public int bpId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("info")
    public String info;
    @SerializedName("newcount")
    public int newCount;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
    @SerializedName("user")
    public FeedbackUser user;
}
