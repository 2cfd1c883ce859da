/*
 * Holds one carousel entry as read by Gson, with a title and a photo string. Java serialization of
 * a Banner also writes classification, so ProjectCollectionEntity must stay Serializable.
 */
package com.mibetec.welian.entity;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.ProjectCollectionEntity;

import java.io.Serializable;

/**
 * One picture of the older discovery page's carousel and where a tap leads: type 0 a web page
 * (url), 1 a project (bid), 2 an activity (bid), 3 a project collection (classification).
 */
public class Banner implements Serializable {

    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("bid")
    public int bid;
    @SerializedName("classification")
    public ProjectCollectionEntity classification;
    @SerializedName("photo")
    public String photo;
}
