/*
 * Describes one shared project for display: the share id and project id, name, title, subtitle and
 * info text, an avatar, a view count and its FeedbackTag list.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 分享的项目
 */
public class ProjectShareItem extends DataItem {
    @SerializedName("shareid")
    public int shareId;
    /**
     * The JSON key is pid, while the field is named projectId, so search for either name.
     */
    @SerializedName("pid")
    public int projectId;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("info")
    public String info;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("viewcount")
    public int viewCount;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
}
