package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 评论
 */
public class CommentItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
    @SerializedName("user")
    public UserEntity user;
}
