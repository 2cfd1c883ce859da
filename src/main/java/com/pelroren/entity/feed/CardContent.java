/*
 * Gson model of a card's image, icon and video links and its lists of title and description lines;
 * each list is null when its key is missing.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 卡片显示的内容
 */
public class CardContent extends DataItem {
    @SerializedName("imageurl")
    public String imageUrl;
    @SerializedName("iconurl")
    public String iconUrl;
    @SerializedName("videourl")
    public String videoUrl;
    @SerializedName("titles")
    public ArrayList<String> titles;
    @SerializedName("descriptions")
    public ArrayList<String> descriptions;
}
