/*
 * Maps one feed topic to t_feed_topic, with column names given explicitly and equal to the JSON
 * keys. FeedEntity keeps whole lists of these inside one serialized column instead of as rows of
 * this table.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 动态所属的话题
 */
@DatabaseTable(tableName = "t_feed_topic")
public class DeviceEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("topic_id")
    @DatabaseField(columnName = "topic_id")
    public int topic_id;
    @SerializedName("topic_name")
    @DatabaseField(columnName = "topic_name")
    public String topic_name;
}
