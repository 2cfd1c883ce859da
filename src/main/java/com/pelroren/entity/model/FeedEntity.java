/*
 * Gson model of a shared feed, smaller than com.pelroren.entity.feed.FeedEntity: id, title, text,
 * author, pictures and a card, reusing CardEntity from the feed package.
 */
package com.pelroren.entity.model;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.pelroren.entity.feed.CardEntity;
import java.util.ArrayList;

/**
 * 分享的动态
 */
public class FeedEntity extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("author")
    public UserEntity author;
    @SerializedName("images")
    public ArrayList<FeedPicture> images;
    @SerializedName("card")
    public CardEntity card;
}
