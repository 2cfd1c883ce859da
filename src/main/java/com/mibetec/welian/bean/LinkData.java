/*
 * Gson model of a link's parameters. Each field is filled from the key named in its
 * SerializedName, so a Java name such as userId reads the key uid.
 */
package com.mibetec.welian.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 链接跳转的数据（由链接中的参数解析得到）
 */
public class LinkData extends DataItem {
    @SerializedName("code")
    public int code;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("tab")
    public String tab;
    /**
     * Ids are plain ints, so an absent id reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("uid")
    public int userId;
    @SerializedName("pid")
    public int projectId;
    @SerializedName("projectextra")
    public String projectExtra;
    @SerializedName("activeid")
    public int activityId;
    @SerializedName("circleid")
    public int circleId;
    @SerializedName("fid")
    public int feedId;
    @SerializedName("groupid")
    public int groupId;
    @SerializedName("itemid")
    public int itemId;
    @SerializedName("investortype")
    public int investorType;
}
