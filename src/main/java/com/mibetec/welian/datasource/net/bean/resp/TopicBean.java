/*
 * Extends Topic with the keys a topic detail response adds: name, description, cover image and
 * links, follow and join states, and pinned feeds. It maps the same t_topic table, but its own
 * fields have no DatabaseField, so only the inherited Topic columns are stored.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;

/**
 * 话题
 */
@DatabaseTable(tableName = "t_topic")
public class TopicBean extends Topic {
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("coverimage")
    public String coverImage;
    @SerializedName("url")
    public String url;
    @SerializedName("linkurl")
    public String linkUrl;
    /**
     * joinState and joinStatus read separate keys, joinstate and joinstatus.
     */
    @SerializedName("followstate")
    public int followState;
    @SerializedName("joinstate")
    public int joinState;
    @SerializedName("joinstatus")
    public int joinStatus;
    @SerializedName("feeds")
    public ArrayList<TopFeedItem> feeds;
}
