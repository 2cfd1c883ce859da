/*
 * Describes one item shared with the user as Gson reads it: share id and share type, title and
 * info text, view and unread counts, a FeedbackTag list and the FeedbackUser under the user key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 被分享的项目
 */
public class SharedItem extends DataItem {
    @SerializedName("shareid")
    public int shareId;
    @SerializedName("sharetype")
    public int shareType;
    @SerializedName("title")
    public String title;
    @SerializedName("info")
    public String info;
    @SerializedName("viewcount")
    public int viewCount;
    @SerializedName("unreadcount")
    public int unreadCount;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
    @SerializedName("user")
    public FeedbackUser user;
}
