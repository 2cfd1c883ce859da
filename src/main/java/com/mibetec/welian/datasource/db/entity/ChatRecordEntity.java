/*
 * One row of the chat_record table, which Gson can also fill from JSON through the key names on
 * each field.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 聊天记录
 */
@DatabaseTable(tableName = "chat_record")
public class ChatRecordEntity extends DataItem {
    /**
     * ORMLite assigns this key on insert, so an unsaved object keeps 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("targetid")
    @DatabaseField
    public int targetid;
    @SerializedName("content")
    @DatabaseField
    public String content;
    @SerializedName("time")
    @DatabaseField
    public long time;
}
