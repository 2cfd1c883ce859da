/*
 * Gson model of one comment: its id, text, creation time kept as a string, the author and, in
 * replyUser, the user replied to, null when absent.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 动态的评论
 */
public class FeedItemComment extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
    @SerializedName("created")
    public String created;
    @SerializedName("user")
    public UserEntity user;
    @SerializedName("replyuser")
    public UserEntity replyUser;
}
