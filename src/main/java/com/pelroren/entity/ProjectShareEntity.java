/*
 * Gson model of what a project share needs: the project id, the title and the link.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目的分享
 */
public class ProjectShareEntity extends DataItem {
    @SerializedName("pid")
    public int pid;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
