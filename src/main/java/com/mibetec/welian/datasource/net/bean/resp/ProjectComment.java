/*
 * Holds one comment on a project as Gson reads it, with the comment's author text and three
 * UserEntity slots: the commenting user, the user replied to and the replying user.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 项目的评论
 */
public class ProjectComment extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("commentid")
    public int commentId;
    /**
     * requestId has no SerializedName, so Gson's default naming matches it only to a key spelled
     * requestId.
     */
    public int requestId;
    @SerializedName("content")
    public String content;
    @SerializedName("created")
    public String createTime;
    @SerializedName("author")
    public String author;
    @SerializedName("user")
    public UserEntity user;
    @SerializedName("replyto")
    public UserEntity replyTo;
    @SerializedName("replyuser")
    public UserEntity replyUser;
}
