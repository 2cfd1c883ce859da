/*
 * A feed row in t_chat filled from JSON, with a generated local id beside the server's fid. The
 * nested user and isFriendAdded are parsed but not stored, so a row read from the table has user
 * null and isFriendAdded false.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 动态（列表项）
 */
@DatabaseTable(tableName = "t_chat")
public class ChatEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("fid")
    @DatabaseField
    public int fid;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("circleid")
    @DatabaseField
    public int circleid;
    @SerializedName("circlename")
    @DatabaseField
    public String circlename;
    /**
     * Kept as an int rather than a boolean, exactly as the server sends it.
     */
    @SerializedName("iszan")
    @DatabaseField
    public int iszan;
    @SerializedName("content")
    @DatabaseField
    public String content;
    @SerializedName("isfriendadded")
    public boolean isFriendAdded;
    @SerializedName("user")
    public UserEntity user;
}
