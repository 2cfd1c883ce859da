/*
 * Gson model of a card inside a feed: ids, type and related id, display texts, logo and link, plus
 * nested models for where a tap leads, its media content and its text lines. Numbers missing from
 * the JSON stay 0 and nested objects stay null.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 动态中的卡片
 */
public class CardEntity extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("cid")
    public int cid;
    @SerializedName("type")
    public int type;
    @SerializedName("relationid")
    public int relationid;
    @SerializedName("title")
    public String title;
    @SerializedName("intro")
    public String intro;
    @SerializedName("logo")
    public String logo;
    @SerializedName("url")
    public String url;
    @SerializedName("target")
    public CardTarget target;
    @SerializedName("content")
    public CardContent content;
    @SerializedName("data")
    public CardData data;
}
