/*
 * Summary of feedback on a delivered business plan: count and total as ints, and rate, score and
 * readTime as server strings, plus two lists.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.FeedbackItem;
import java.util.ArrayList;

/**
 * BP 投递的反馈
 */
public class BpFeedbackInfo extends DataItem {
    @SerializedName("count")
    public int count;
    @SerializedName("total")
    public int total;
    /**
     * rate and score arrive as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("rate")
    public String rate;
    @SerializedName("score")
    public String score;
    @SerializedName("readtime")
    public String readTime;
    @SerializedName("feedbacks")
    public ArrayList<String> feedbacks;
    @SerializedName("items")
    public ArrayList<FeedbackItem> items;
}
