/*
 * Serves as both a Gson response type and an ORMLite row in table t_topic: annotated fields are
 * read from JSON by their SerializedName and stored under the given column names.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题（最近用过的话题存在 t_topic 表中）
 */
@DatabaseTable(tableName = "t_topic")
public class Topic extends DataItem {
    /**
     * generatedId makes the database assign id on insert; the topic's own id lives in topicId.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * uid and useTime have no SerializedName, so Gson fills them only from keys spelled uid or
     * useTime; otherwise code must set them before saving.
     */
    @DatabaseField
    public int uid;
    @SerializedName("topicid")
    @DatabaseField(columnName = "topic_id")
    public int topicId;
    @SerializedName("topicname")
    @DatabaseField(columnName = "topic_name")
    public String topicName;
    @SerializedName("type")
    @DatabaseField
    public int type;
    /**
     * The column is named topic_from rather than from, which is a reserved SQL word.
     */
    @SerializedName("from")
    @DatabaseField(columnName = "topic_from")
    public int from;
    @SerializedName("backgroundimage")
    @DatabaseField(columnName = "background_image")
    public String backgroundImage;
    @SerializedName("backgroundcolor")
    @DatabaseField(columnName = "background_color")
    public String backgroundColor;
    @SerializedName("feedcount")
    @DatabaseField(columnName = "feed_count")
    public int feedCount;
    @SerializedName("followcount")
    @DatabaseField(columnName = "follow_count")
    public int followCount;
    @DatabaseField(columnName = "use_time")
    public long useTime;
}
