/*
 * Holds one view record of a share as Gson reads it: a title, a view count, the record id, a time
 * string kept as sent, and the UserEntity attached to it.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 分享的查看记录
 */
public class ShareDetailItem extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("viewcount")
    public int viewCount;
    @SerializedName("id")
    public int id;
    @SerializedName("time")
    public String time;
    @SerializedName("user")
    public UserEntity user;
}
