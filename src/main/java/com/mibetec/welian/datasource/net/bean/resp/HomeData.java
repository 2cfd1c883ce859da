/*
 * Home page feed data: ads, top items, feeds of note with feedInfo text, topics and recommended
 * users, each parsed from its own key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 动态首页的数据
 */
public class HomeData extends DataItem {
    @SerializedName("ads")
    public ArrayList<AdEntity> ads;
    /**
     * tops and feeds share the TopFeedItem type but come from different keys.
     */
    @SerializedName("tops")
    public ArrayList<TopFeedItem> tops;
    /** The feeds of note shown above the home list, with a line about them. */
    @SerializedName("feeds")
    public ArrayList<TopFeedItem> feeds;
    @SerializedName("feedinfo")
    public String feedInfo;
    /** Hot topics and people to follow. */
    @SerializedName("topics")
    public ArrayList<TopicBean> topics;
    @SerializedName("users")
    public ArrayList<RecommendUser> users;
}
