/*
 * Investor in a feedback list: title, content, image url, a newCount and the investor's tags and
 * FeedbackUser, each from its own key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 投资人反馈列表中的投资人
 */
public class InvestorItem extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("imageurl")
    public String imageUrl;
    @SerializedName("newcount")
    public int newCount;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
    @SerializedName("user")
    public FeedbackUser user;
}
