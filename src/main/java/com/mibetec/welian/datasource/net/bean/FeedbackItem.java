/*
 * Gson-mapped feedback entry holding an id, a title and its content text, each read from the
 * matching key.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈项
 */
public class FeedbackItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
