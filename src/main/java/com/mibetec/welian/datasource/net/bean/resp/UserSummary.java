/*
 * Summarizes a user: name, avatar and subtitle text, a count of new items, FeedbackTag labels and
 * a FeedbackUser under the user key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 用户摘要
 */
public class UserSummary extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("newcount")
    public int newCount;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
    @SerializedName("user")
    public FeedbackUser user;
}
