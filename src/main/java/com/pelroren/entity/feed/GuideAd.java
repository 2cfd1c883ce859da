/*
 * Gson model of a guide banner: title, subtitle and action texts, each with its colour kept as the
 * raw string from the server, plus a background colour or image and the link it opens.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 动态列表中的引导广告
 */
public class GuideAd extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("titlecolor")
    public String titleColor;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitlecolor")
    public String subtitleColor;
    @SerializedName("actiontext")
    public String actionText;
    @SerializedName("actioncolor")
    public String actionColor;
    @SerializedName("bgcolor")
    public String bgColor;
    @SerializedName("bgimageurl")
    public String bgImageUrl;
    @SerializedName("url")
    public String url;
}
